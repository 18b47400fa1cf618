/*
 * Screen that shows the language list and handles picking a language. onViewCreated sets up the
 * title bar, the theme colours and the Compose content of the bound language view, and the
 * fragment itself receives the title-bar and language callbacks. When the network is available, a
 * selection opens the settings bottom sheet with a LanguageChangeCallback. Otherwise it shows a
 * translated offline toast.
 */
package app.product

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment
import app.base.BaseRepository
import app.databinding.LanguageBinding
import app.obtanix.android.R
import app.language.AppTheme
import app.language.LanguageUtils
import app.language.ThemeColors
import app.languageview.AMSLanguageListener
import app.languageview.AMSTitleBarData
import app.languageview.LanguageTitleBarListener
import app.languageview.LanguageViewContent
import app.repository.SplashRepository
import app.state.ServiceLocator
import com.obvomex.baselibrary.titlebar.TitleBarListener
import q6.AppUtils
import app.viewmodel.SplashViewModel
import com.obvomex.baselibrary.language.AMSLanguageView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import app.product.BottomSheetDialog as SettingsBottomSheet

class LanguageFragment : BaseFragment<SplashViewModel, LanguageBinding, BaseRepository>(), AnimationListener, AMSLanguageListener, TitleBarListener {

    /**
     * This is resolved through requireActivity on each access, so it must only be read while the
     * fragment is attached.
     */
    override val application get() = getApplicationInstance()

    /**
     * Each access builds a new SplashRepository tied to the fragment's disposables.
     */
    override val navigator get() = createPresenter()

    override fun getViewModelClass() = getPresenterClass()

    /**
     * The cast holds because createBinding always returns a LanguageBinding.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        createBinding(inflater, container) as LanguageBinding

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = getBinding() as LanguageBinding
        
        // Setup Title
        val params = AMSTitleBarData().apply {
            this.listener = this@LanguageFragment
            this.leftButton = AMSTitleBar.LeftButton.BACK
            this.heading = resources.getString(R.string.language)
            this.language = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString("language", "").toString()
        }

        val languageView = binding.languageView
        val titleBar = languageView.amsTitleBar
        titleBar.initialize()
        // The NONE fallback covers a null leftButton, although the apply block above always sets
        // BACK.
        titleBar.setLeftButton(params.leftButton ?: AMSTitleBar.LeftButton.NONE)
        titleBar.setTitleBarStaticHeading(params.heading)
        // Title-bar events go through LanguageTitleBarListener, which gets params and so reaches
        // this fragment as its listener.
        titleBar.setTitleBarListener(LanguageTitleBarListener(params))
        
        // Setup Theme Colors for AMSComponents
        val dark = AppTheme.ThemeMode.DARK
        // Each colour is picked from the current theme. Only DARK selects the dark palette, and
        // any other theme value uses the light one.
        languageView.primaryTextColor =
            if (ThemeColors.theme == dark) ThemeColors.white else ThemeColors.grey26
        languageView.secondaryTextColor =
            if (ThemeColors.theme == dark) ThemeColors.grey82 else ThemeColors.grey176
        languageView.surfaceColor =
            if (ThemeColors.theme == dark) ThemeColors.grey30 else ThemeColors.grey249

        val composeView = languageView.amsComposeView
        // The Compose content gets the same params object, so the language view and the title bar
        // share one listener and one language value.
        composeView.setContent { LanguageViewContent(languageView, params) }
    }

    override fun onLanguageSelected(
        languageName: String,
        languageCode: String,
        languageTitle: String,
        onCancel: (() -> Unit)?,
        onLanguageChangeConfirm: () -> Unit
    ) {
        // Without a network connection no sheet is shown, and neither the confirm callback nor the
        // cancel callback is invoked.
        if (AppUtils.isNetworkAvailable(requireContext())) {
            val settingBottom = SettingsBottomSheet()
            // Arguments are set before show, so they are in place when the sheet is created.
            settingBottom.arguments = Bundle().apply {
                putString("bottom_sheet_screen", "language")
            }
            settingBottom.show(requireActivity().supportFragmentManager, settingBottom.tag)
            // The callback is attached right after show. It carries the language code, the
            // language name and both callbacks, so the outcome of the sheet can finish the change.
            settingBottom.dismissListener = LanguageChangeCallback(
                onLanguageChangeConfirm,
                settingBottom,
                this,
                languageCode,
                languageName,
                onCancel
            )
        } else {
            LanguageUtils.translateFromEnglish(getString(R.string.network_offline)) {
                // The translation result arrives later and the fragment may have been detached by
                // then, and requireContext would throw in that case.
                if (!isAdded) return@translateFromEnglish
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            }
        }

    }

    fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_language_compose, container, false)
        // A missing ams_language_view makes inflation fail at once, with the resource name in the
        // exception message.
        val ams_language_view_id = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.ams_language_view) as AMSLanguageView?
        if (ams_language_view_id == null) throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.ams_language_view)}")
        return LanguageBinding(
            view as ConstraintLayout,
            ams_language_view_id
        )
    }

    override fun onSetupComplete() {
    }

    override fun onTextChanged(textValue: String) {

    }

    fun createPresenter(): BaseRepository {

        return SplashRepository(ServiceLocator.create(disposables))
    }

    fun getPresenterClass(): Class<SplashViewModel> {

        return SplashViewModel::class.java
    }

    /**
     * The body is empty, so back presses through this hook do nothing in this fragment.
     */
    override fun onBackPressed() {}

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        setTitleBarButton(button, this)
    }

    override fun onRightButtonClick(actionType: AMSTitleBar.RightButton) {}

    /**
     * This forwards to onLeftButtonClick, so both left-button entry points end in
     * setTitleBarButton.
     */
    override fun onLeftButtonClicked(buttonType: AMSTitleBar.LeftButton) {
        onLeftButtonClick(buttonType)
    }

    fun getApplicationInstance(): Application {

        return requireActivity().application
    }
}
