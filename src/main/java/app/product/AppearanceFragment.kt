/*
 * Builds the appearance settings screen. It inflates the layout by hand into an AppearanceBinding
 * and fills an AppearanceState from the stored theme preference. It styles the appearance view and
 * its title bar, then hosts AppearanceContent in a Compose view with three theme options and their
 * localized titles. onViewCreated casts getBinding() to AppearanceBinding, so it relies on the
 * binding built in getViewBinding. Theme choices go to AnimatedRestartHandler and title-bar
 * actions go to TitleBarActionHandler, and both receive this fragment.
 */
package app.product

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.toArgb
import androidx.viewbinding.ViewBinding
import app.network.ApiInterface
import app.base.BaseFragment
import app.base.BaseRepository
import app.databinding.AppearanceBinding
import app.obtanix.android.R
import app.language.AppTheme
import app.language.LanguageUtils
import app.language.ThemeColors
import app.repository.SplashRepository
import app.state.ServiceLocator
import app.viewmodel.SplashViewModel
import com.obvomex.baselibrary.appearance.AMSAppearanceView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import ui.appearance.AppearanceContent
import ui.appearance.AppearanceState
import ui.appearance.TitleBarListener
import ui.appearance.VersionTextLambda

class AppearanceFragment : BaseFragment<SplashViewModel, ViewBinding, BaseRepository>() {

    override fun getViewModelClass(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }

    /**
     * Inflates without attaching to the container. The layout root must be a FrameLayout, or the
     * cast when building the binding throws ClassCastException.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_appearance, container, false)
        // A missing appearance view comes back as null here and becomes a NullPointerException
        // naming the resource id, so a layout without that child fails at inflation.
        val appearanceView =
            androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.ams_appearance_view) as AMSAppearanceView?
        if (appearanceView == null) {
            val resourceName = view.resources.getResourceName(R.id.ams_appearance_view)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return AppearanceBinding(view as FrameLayout, appearanceView)
    }

    /**
     * Calls requireActivity on each read, so reading it while the fragment is detached throws
     * IllegalStateException.
     */
    override val application: Application get() {
        return requireActivity().getApplication()
    }

    /**
     * Has no backing field, so each read builds a new SplashRepository around an ApiInterface
     * created from disposables. The cast throws if ServiceLocator.create returns another type.
     */
    override val navigator: BaseRepository get() {
        return SplashRepository(ServiceLocator.create(disposables) as ApiInterface)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = getBinding() as AppearanceBinding
        val state = AppearanceState()
        state.titleBarConfig = AMSTitleBar.LeftButton.BACK
        state.titleText = "Appearance"
        val prefs =
            requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        // toString turns a null preference into the text "null". That value, a missing key (which
        // gives empty text) and any unknown value all fall to LIGHT. For example, Dark maps to
        // DARK and 0 maps to LIGHT.
        val currentTheme = prefs.getString("api_theme", "").toString()
        state.appearanceMode = when (currentTheme) {
            "0", "Light" -> AppTheme.ThemeMode.LIGHT
            "Dark" -> AppTheme.ThemeMode.DARK
            "Default" -> AppTheme.ThemeMode.DEFAULT
            else -> AppTheme.ThemeMode.LIGHT
        }
        state.subtitleText = "Version 2.5.0"

        // themeOptions and themeTitles are in matching order: LIGHT with appearance_light, DEFAULT
        // with appearance_device_theme, DARK with appearance_dark. Change both lists together.
        val themeOptions = listOf(
            AppTheme.ThemeMode.LIGHT,
            AppTheme.ThemeMode.DEFAULT,
            AppTheme.ThemeMode.DARK
        )
        val themeTitles = listOf(
            getString(R.string.appearance_light),
            getString(R.string.appearance_device_theme),
            getString(R.string.appearance_dark)
        )
        val onTitleBarAction = TitleBarActionHandler(this)
        val onThemeSelected = AnimatedRestartHandler(this)

        // These colours follow ThemeColors.theme, the applied theme, not the stored choice, so
        // DEFAULT and LIGHT both get the light palette here.
        binding.appearanceView.backgroundColor = if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.grey30 else ThemeColors.grey249
        binding.appearanceView.borderColor = if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.grey65 else ThemeColors.grey235
        binding.appearanceView.primaryTextColor = if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.white else ThemeColors.grey26
        binding.appearanceView.cardColor = if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.black else ThemeColors.white

        val amsTitleBar = binding.appearanceView.amsTitleBar;
        amsTitleBar.initialize();

        // titleBarConfig was set to BACK above, so the NONE fallback applies only if that field is
        // null.
        amsTitleBar.setLeftButton(state.titleBarConfig ?: AMSTitleBar.LeftButton.NONE);

        amsTitleBar.setTitleBarStaticHeading(state.titleText);
        amsTitleBar.setTitleBarListener(TitleBarListener(onTitleBarAction));

        val versionText = binding.appearanceView.tvVersion
        versionText.visibility = View.VISIBLE
        versionText.text = state.subtitleText

        // The English subtitle is shown first, and the translation call gets a VersionTextLambda
        // bound to the appearance view to handle its result.
        val version = state.subtitleText; LanguageUtils.translateFromEnglish(
            version, VersionTextLambda(binding.appearanceView)
        )
        versionText.setTextColor(
            binding.appearanceView.versionTextColor.toArgb()
        )

        // Reads the backgroundColor assigned above, so this call must stay after those colour
        // assignments for the Compose area to match the view.
        binding.appearanceView.amsComposeView.setBackgroundColor(
            binding.appearanceView.backgroundColor.toArgb()
        )


        binding.appearanceView.amsComposeView.setContent {
                AppearanceContent(
                    binding.appearanceView,
                    state,
                    themeOptions,
                    themeTitles,
                    onThemeSelected
                )
        }
    }
}
