/*
 * Shows paged AppItem entries in an AMSMyAppsView, with BaseFragment drawing its binding, view
 * model and repository from the overrides here. onViewCreated makes this fragment the listener of
 * both the view model and the view, sizes the divider and starts collecting logoutState into the
 * list adapter. setupGridView does the same for the grid. Picking an item saves that item's
 * credentials and opens MainActivity. A successful logoutLiveData result or a login error runs
 * logout, which clears tokens and credentials and restarts MainActivity in a new task.
 */
package app.product

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.base.BaseFragment
import app.cart.related.LogoutListener
import app.databinding.MyAppsBinding
import app.obtanix.android.BaseApplication
import app.obtanix.android.R
import app.obtanix.android.base.BaseActivity
import app.obtanix.android.ui.activities.AuthActivity
import app.obtanix.android.ui.activities.MainActivity
import q6.AppUtils
import logging.Logger2
import app.model.AppItem as AmsItem
import app.myapps.MyAppsCallback
import app.network.ApiInterface as CmsApiService
import app.network.Resource
import app.state.ServiceLocator as RetrofitClient
import app.config.ApiConfig
import app.repository.MyAppsRepository
import app.config.AppConfig as SessionData
import app.utils.ScreenMetrics
import app.viewmodel.MyAppsViewModel
import com.obvomex.baselibrary.myapp.AMSMyAppsView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MyAppsFragment :
    BaseFragment<MyAppsViewModel, MyAppsBinding, MyAppsRepository>(), LogoutListener, MyAppsCallback {
    /**
     * These jobs track the running list and grid collections; each setup call cancels its previous
     * job, so one adapter never has two collectors.
     */
    private var listJob: Job? = null
    private var gridJob: Job? = null

    override fun onBackClicked() {
    }

    /**
     * Saves the in-memory SessionData credentials with an empty app id only when both the stored
     * client id and the stored secret are empty or "0", the value logout saves. MainActivity opens
     * either way.
     */
    override fun onLoginSuccess() {
        val clientId: String = this.requireContext()
            .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .getString("client_id", "").toString()

        if (clientId == "0" || clientId.isEmpty()) {
            val secretid: String = this.requireContext()
                .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .getString("client_secret", "").toString()

            // No stored credentials yet: persist the ones held in memory
            if (secretid == "0" || secretid.isEmpty()) {
                AppUtils.saveCredentials(this.requireContext(), SessionData.clientId, SessionData.clientSecret, "")
            }
        }
        startActivity(Intent(context, MainActivity::class.java))
    }

    override fun onLoginError() {
        Logger2.w(MyAppsFragment::class.java.name, "-------------inside on login error------------------")
        logout()
    }

    /**
     * Clears the host's session data first, then saves this item's client id, secret and app id
     * and opens MainActivity; if any of the three is null, the !! throws after the clear but
     * before anything is saved.
     */
    override fun onAmsItemClick(amsItem: AmsItem) {

        if (requireActivity() is BaseActivity) {
            (requireActivity() as BaseActivity).clearSessionData()
        }

        AppUtils.saveCredentials(this.requireContext(), amsItem.clientId!!, amsItem.clientSecret!!, amsItem.appId!!)
        this.requireContext().startActivity(Intent(context, MainActivity::class.java))
    }

    /**
     * The keyboard is hidden only while both the view and the host activity exist; the email text
     * is emptied in every case.
     */
    override fun clearSearch() {
        val currentView = view
        if (currentView != null) {
            val activity: Context? = activity
            if (activity != null) {
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(currentView.windowToken, 0)
            }
        }
        viewModel.email = ""
    }

    override fun openWebsite() {
        AppUtils.openUrl(this.requireContext(), "https://app.platform.example/")
    }

    /**
     * The network check wraps the cancel too, so when offline the earlier grid job keeps running
     * and no new one starts.
     */
    override fun setupGridView() {
        if (AppUtils.isNetworkAvailable(this.requireContext())) {
            gridJob?.cancel()
            // The job lives in the view lifecycle scope, so collection stops when the fragment's
            // view is destroyed.
            gridJob = viewLifecycleOwner.lifecycleScope.launch {
                viewModel.logoutState.collect(GridItemsCollector(this@MyAppsFragment))
            }
        }
    }

    override val application: Application
        get() = getAppInstance()

    fun getAppInstance(): Application {
        return requireActivity().application
    }

    /**
     * Inflates the layout without attaching it and looks up each required child in turn. missingId
     * holds the id being checked, so the exception names the first one not found: if ams_my_app
     * exists but view_status does not, the message names view_status.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): MyAppsBinding {
        val view = inflater.inflate(R.layout.fragment_my_apps, container, false)
        var missingId = R.id.ams_my_app
        val myAppsView = ViewBindings.findChildViewById<AMSMyAppsView>(view, R.id.ams_my_app)
        if (myAppsView != null) {
            missingId = R.id.view_status
            val viewStatus = ViewBindings.findChildViewById<View>(view, R.id.view_status)
            if (viewStatus != null) {
                // The root is cast to ConstraintLayout, so a layout with any other root type
                // throws ClassCastException here.
                return MyAppsBinding(view as ConstraintLayout, myAppsView, viewStatus)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override val navigator: MyAppsRepository
        get() = createViewModel()

    /**
     * Each read of navigator builds a new repository on the service for the CMS base URL.
     */
    fun createViewModel(): MyAppsRepository {
        val baseUrl = ApiConfig.cmsBaseUrl
        return MyAppsRepository(RetrofitClient.getService(baseUrl) as CmsApiService)
    }

    override fun getViewModelClass(): Class<MyAppsViewModel> {
        return MyAppsViewModel::class.java
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both listeners are set before the list collection starts below, so callbacks reach this
        // fragment from the first emission.
        viewModel.sharedListener = this
        binding.myAppsView.setListener(this)

        val params: ViewGroup.LayoutParams = binding.divider.getLayoutParams()
        // The divider takes the status bar height, truncated by toInt().
        params.height = ScreenMetrics.statusBarHeight.toInt()
        binding.divider.layoutParams = params
        setupListView()

        // The floating view is hidden only when the host is an AuthActivity and the network is
        // available.
        if (requireActivity() is AuthActivity) {
            val authActivity = requireActivity() as AuthActivity
            if (AppUtils.isNetworkAvailable(authActivity)) {
                authActivity.mBinding.floatingView.visibility = View.GONE
            }
        }

        // Only a Success result leads to logout; all other Resource states are ignored.
        viewModel.logoutLiveData.observe(viewLifecycleOwner) { result ->
            if (result is Resource.Success<*>) {
                logout()
            }
        }
    }

    /**
     * Unlike setupGridView there is no network check: any earlier list job is always cancelled and
     * a new one started.
     */
    override fun setupListView() {
        listJob?.cancel()
        listJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.logoutState.collect(ListItemsCollector(this@MyAppsFragment))
        }
    }

    /**
     * getLogout runs in the view model's own scope, which outlives this fragment's view.
     */
    override fun refreshData() {
        val myAppsViewModel = viewModel
        myAppsViewModel.viewModelScope.launch { myAppsViewModel.getLogout() }
    }

    /**
     * The text becomes the view model's email before the keyboard is hidden, as clearSearch does
     * with an empty value.
     */
    override fun onSearchTextChanged(text: String) {
        viewModel.email = text
        val currentView = view
        if (currentView != null) {
            val activity: Context? = activity
            if (activity != null) {
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(currentView.windowToken, 0)
            }
        }
    }

    /**
     * Clears the in-memory token and credentials, removes the cookie and token entries from the
     * plain preferences and the token from the encrypted ones, then saves "0" credentials, which
     * onLoginSuccess reads as missing.
     */
    fun logout() {
        Logger2.w(MyAppsFragment::class.java.name, "Inside logout success")

        SessionData.adminToken = ""
        SessionData.clientId = ""
        SessionData.clientSecret = ""

        this.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .edit().remove("auth_cookies").apply()
        this.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .edit().remove("admin_token").apply()
        (getAppInstance() as BaseApplication).encryptedSharedPrefs.editor?.remove("admin_token")?.apply()

        context?.let { AppUtils.saveCredentials(it, "0", "0", "") }

        val intent = Intent(this.requireContext(), MainActivity::class.java)
        // NEW_TASK together with CLEAR_TASK removes the existing task's activities, so back
        // navigation cannot come back here.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)

        requireActivity().finish()
    }

    companion object {
        const val initialIndex: Int = 0
    }
}
