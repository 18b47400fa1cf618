/*
 * Fragment that shows a web page from its "url" argument in the bound simple web view and handles
 * back presses by removing itself. onViewCreated stores the web view, then sets a fixed heading
 * and this fragment as the view's listener. It then normalizes the URL and loads it with the
 * progress bar shown. Failures are caught and printed, and the view is then left unloaded.
 */
package app.product

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.activity.OnBackPressedCallback
import app.network.ApiInterface as ApiService
import app.base.BaseFragment
import app.base.BaseRepository
import app.obtanix.android.databinding.FragmentSimpleWebViewBinding
import app.obtanix.android.ui.activities.HomeActivity
import app.listeners.WebViewListener
import app.state.ServiceLocator as ApiClient
import app.repository.SplashRepository
import logging.Logger2
import app.viewmodel.SplashViewModel
import com.obvomex.baselibrary.webview.AMSSimpleWebView

/**
 * This  WebViewFragment class is used to display the website Content.
 */
class WebViewFragment :
    BaseFragment<SplashViewModel, FragmentSimpleWebViewBinding, BaseRepository>(), WebViewListener {

    /** Web view that loads the page passed in the "url" argument */
    lateinit var amsSimpleWebview: AMSSimpleWebView

    /**
     * Goes back through the activity's back-press dispatcher
     */
    override fun navigateBack() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override val application: Application get() {
        return requireActivity().application
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) =
        FragmentSimpleWebViewBinding.inflate(inflater, container, false)

    /**
     * Because this is a getter, each read builds a new SplashRepository over an API created with
     * the fragment's disposables.
     */
    override val navigator get() =
        SplashRepository(ApiClient.createApi(disposables) as ApiService)

    override fun getViewModelClass() =
        SplashViewModel::class.java


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is started and is dropped when it is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // Inside a HomeActivity the fragment removes itself through the activity; in
                    // any other activity the fragment manager's back stack is popped instead.
                    if (requireActivity() is HomeActivity)
                        (requireActivity() as HomeActivity).removeFragment(this@WebViewFragment)
                    else requireActivity().supportFragmentManager.popBackStack()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        try {
            Logger2.log("WebviewMain", "ActivityCreated")
            val webArguments = arguments
            with(binding.simpleWebview) {
                amsSimpleWebview = this
                setTitleHeading("Terms & Conditions")
                setListener(this@WebViewFragment)
                try {
                    // Missing arguments throw here, and a missing url throws at url!! below; both
                    // end in the inner catch without loading anything.
                    val webUrl = webArguments!!.getString("url")
                    val url = if (!webUrl.isNullOrEmpty() && !URLUtil.isNetworkUrl(webUrl)) "http://$webUrl" else webUrl
                    with (amsSimpleWebview) {
                        // An empty url skips loading, so the progress bar keeps its previous
                        // visibility.
                        if (url!!.isNotEmpty()) {
                            this.url = url
                            progressBar!!
                                .visibility = View.VISIBLE
                            webView!!.loadUrl(url)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
