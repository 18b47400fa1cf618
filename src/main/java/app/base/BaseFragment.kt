/*
 * Provides the common base for the app's fragments. onCreate registers a back-press callback and
 * opens the database and a network monitor, and onCreateView builds the binding with
 * getViewBinding and the view model through a ViewModelFactory given navigator and application.
 * The back callback is added on resume and when the fragment is shown, and removed on pause, hide
 * and destroy; each press goes to handleBackPress, which pops the fragment or exits depending on
 * the fromBottom argument. In a HomeActivity host, onViewCreated passes the activity's network
 * state to onNetworkAvailable and onNetworkLost.
 */
package app.base

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ThemeHelper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.config.AppConfig
import androidx.viewbinding.ViewBinding
import app.obtanix.android.base.AppDatabase
import app.obtanix.android.network.ApiData
import app.obtanix.android.ui.activities.AuthActivity
import app.obtanix.android.ui.activities.HomeActivity
import app.obtanix.android.ui.activities.MainActivity
import app.viewmodel.HomeViewModel
import logging.Logger2
import app.network.NetworkMonitor
import app.product.BottomNavFragment
import app.product.DefaultErrorFragment
import app.state.ServiceLocator
import q6.AppUtils
import app.visibility.VisibilityAware
import com.obvomex.baselibrary.titlebar.AMSTitleBar

@Suppress("UNCHECKED_CAST")

abstract class BaseFragment<VM : ViewModel, B : ViewBinding, out R : BaseRepository> : Fragment() , VisibilityAware{


    /**
     * Assigned in onCreateView, and reading it earlier throws. The JvmName keeps the generated
     * getter from clashing with the explicit getBinding below.
     */
    @get:JvmName("binding")
    lateinit var binding: B

    /**
     * Assigned in onCreateView from a fragment-scoped ViewModelProvider; the JvmName avoids a
     * clash with getViewModel.
     */
    @get:JvmName("viewModel")
    lateinit var viewModel: VM

    /** [binding] as the Java-style callers read it. */
    fun getBinding(): B = binding

    /**
     * [viewModel] for Java-style callers, which fails the same way as the property until
     * onCreateView has run.
     */
    fun getViewModel(): VM = viewModel

    /**
     * Set in onCreate from AppDatabase.getInstance with this fragment's context.
     */
    lateinit var database: AppDatabase

    /**
     * Set true by a post on the view in onViewCreated. The network observer calls the hooks only
     * while this is true, so values delivered before that post runs are ignored.
     */
    var observingNetwork = false

    /**
     * Created once in onCreate; the same instance is then removed from and re-added to the
     * activity's back dispatcher as the fragment pauses, resumes, hides, shows or is destroyed.
     */
    var backCallback: BackPressCallback? = null

    /**
     * Created in onCreate from the fragment's context.
     */
    lateinit var networkManager: NetworkMonitor

    val disposables = ServiceLocator ()


    /**
     * The class that onCreateView requests from ViewModelProvider.
     */
    abstract fun getViewModelClass (): Class<VM>

    /**
     * Called on every onCreateView; parent is the container supplied by the fragment manager and
     * may be null.
     */
    abstract fun getViewBinding (

            layoutInflater: LayoutInflater,

            parent: ViewGroup?

    ): B

    /**
     * Passed with application to ViewModelFactory the first time the view model is requested, so
     * it must be ready by the time onCreateView runs.
     */
    abstract val navigator: R

    abstract val application: Application


    /**
     * Final so that every subclass keeps this chat-float rule.
     */
    final override fun onVisibleToUser()
    {
        Log.d(javaClass.name, "Visible-------------------------------")

        // In a HomeActivity host, BottomNavFragment instances hide the chat float and every other
        // subclass shows it; other hosts are left alone.
        if (this is BottomNavFragment)
        {
            if (requireActivity() is HomeActivity)
            {
                (requireActivity() as HomeActivity).updateChatFloatVisibility(View.GONE)
            }
        } else
        {
            if (requireActivity() is HomeActivity)
            {
                (requireActivity() as HomeActivity).updateChatFloatVisibility(View.VISIBLE)
            }
        }
    }


    /**
     * Hook run by the onViewCreated observer when availability turns true, only in HomeActivity
     * hosts and once observingNetwork is set.
     */
    open fun onNetworkAvailable() {

    }

    /**
     * Hook run by the same observer when availability turns false, under the same conditions.
     */
    open fun onNetworkLost() {

    }


    companion object {

        const val DEFAULT_ARG = 0

    }


    /**
     * Shows [fragment] in whichever activity hosts this fragment
     */
    public fun showFragment(fragment: Fragment) {
        // An exception thrown while showing is printed and swallowed, so the caller gets no sign
        // that nothing was shown.
        try {
            if (isAdded) {
                // HomeActivity shows the fragment through its own showFragment, MainActivity adds
                // it over the container and onto the back stack, and AuthActivity replaces its
                // current fragment; any other host does nothing.
                if (requireActivity() is HomeActivity) {
                    (requireActivity() as HomeActivity).showFragment(
                        fragment,
                        true
                    )
                } else {
                    if (requireActivity() is MainActivity) {
                        val supportFragmentManager =
                            (requireActivity() as MainActivity).supportFragmentManager
                        val transaction = supportFragmentManager.beginTransaction()
                        // add, not replace, so this fragment stays underneath the new one.
                        transaction.add(app.obtanix.android.R.id.container, fragment)
                        transaction.addToBackStack(null)
                        // Once the manager has saved its state, commit would throw
                        // IllegalStateException, so the transaction is dropped instead and the
                        // fragment is not shown.
                        if (!supportFragmentManager.isStateSaved) {
                            transaction.commit()
                        }
                    } else {
                        if (requireActivity() is AuthActivity) {
                            (requireActivity() as AuthActivity).replaceFragment(fragment)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The back callback is registered with this fragment as lifecycle owner, so the dispatcher
     * also drops it when the fragment is destroyed.
     */
    override fun onCreate(savedInstance: Bundle?) {

        super.onCreate(savedInstance)

        // Kept in a field so later lifecycle steps can remove and re-add this same instance.
        backCallback = BackPressCallback(this as BaseFragment<out ViewModel, out ViewBinding, out BaseRepository>)

        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback!!)

        database = AppDatabase.getInstance(requireContext())

        networkManager = NetworkMonitor(requireContext())


    }


    /**
     * Final so that subclasses supply their layout only through getViewBinding and always get the
     * view model set up.
     */
    final override fun onCreateView(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = getViewBinding(layoutInflater, parent)

        // The provider is scoped to this fragment, so re-creating the view returns the same view
        // model, and the factory runs only on the first request.
        viewModel = ViewModelProvider(this, ViewModelFactory(navigator, application)).get(getViewModelClass())

        return binding.root
    }


    final override fun onDestroy() {

        super.onDestroy()

        Logger2.w("BaseFragment", "${javaClass.name} -> DESTROYED")

        backCallback?.remove()

    }


    override fun onDetach() {

        super.onDetach()

        Logger2.w("BaseFragment", "${javaClass.name} -> DETACHED")

    }


    /**
     * A hidden fragment must not take back presses, so its callback is removed on hide and added
     * again on show.
     */
    override fun onHiddenChanged(hidden: Boolean) {

        super.onHiddenChanged(hidden)

        if (!hidden)

            backCallback?.let { callback ->

                requireActivity().onBackPressedDispatcher

                        .addCallback(this, callback)
            }

        else

            backCallback?.remove()

    }


    override fun onPause() {

        super.onPause()

        // AppUtils.currentValue holds only the resumed fragment's class name and is cleared when it
        // pauses.
        AppUtils.currentValue = ""

        Logger2.w("BaseFragment", "${javaClass.name} -> PAUSED")

        // Paired with the re-add in onResume, so a paused fragment's callback no longer receives
        // back presses.
        backCallback?.remove()
    }


    override fun onResume() {

        super.onResume()

        // Records this class as the current fragment; onPause clears it again.
        AppUtils.currentValue = this.javaClass.name

        Logger2.w("BaseFragment", "${javaClass.name} -> RESUMED")

        // The dispatcher tries the most recently added enabled callback first, so the fragment
        // resumed last handles the next back press.
        backCallback?.let { callback ->

            requireActivity().onBackPressedDispatcher

                    .addCallback(this, callback)

        }

    }


    override fun onStart() {

        super.onStart()

        Logger2.w("BaseFragment", "${javaClass.name} -> STARTED")

    }


    override fun onStop() {

        super.onStop()

        Logger2.w("BaseFragment", "${javaClass.name} -> STOPPED")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        Logger2.w("BaseFragment", "${javaClass.name} -> VIEW CREATED")


        // Only a HomeActivity host supplies network changes. HomeViewModel is scoped to the
        // activity, so every fragment in that host observes the same LiveData.
        if (isAdded && requireActivity() is HomeActivity)
        {
            val homeViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
            // Observed with viewLifecycleOwner so the observer ends with the view. Null values,
            // and values arriving while the fragment is detached or observingNetwork is false, are
            // dropped.
            homeViewModel.networkAvailable?.observe(viewLifecycleOwner) { isAvailable ->
                if (isAvailable != null) {
                    if (isAvailable && isAdded && observingNetwork) {
                        Logger2.w("Base Library", "------- Network monitor")
                        onNetworkAvailable()
                    } else if (!isAvailable && isAdded && observingNetwork) {
                        onNetworkLost()
                    }
                }
            }
            view.post { observingNetwork = true }
        }
    }

    fun ensureNetwork ( context: Context , fragment: BaseFragment<*, *, *>): Boolean {

        // Creates the shared ApiData instance on first use, before the network is checked.
        if (ApiData.instance == null)
            ApiData.instance = ApiData()
        if (!AppUtils.isNetworkAvailable(context))
        {
            // The error screen appears only in HomeActivity, and only while both ThemeHelper.offlineMode and AppConfig.launchedWithCredentials
            // are false. false is returned either way.
            if (requireActivity() is HomeActivity && !ThemeHelper.offlineMode && !AppConfig.launchedWithCredentials)
            {
                (requireActivity() as HomeActivity).showFragment(DefaultErrorFragment(), true)
                (requireActivity() as HomeActivity).hideBottomBar()
            }
            return false
        }
        return true

    }

    /**
     * ensureNetwork always runs first, so ApiData is created even when offlineMode alone would
     * make the result true.
     */
    public fun hasNetworkAccess ( context: Context, fragment: BaseFragment<*, *, *>  ): Boolean {

        // Returns true even without network whenever ThemeHelper.offlineMode is set.
        return ensureNetwork(context, fragment) || ThemeHelper.offlineMode

    }

    /**
     * Updates the left button on title-bar
     */
    fun setTitleBarButton
            (leftButton: AMSTitleBar.LeftButton, fragment: Fragment) {
        // The host is cast to HomeActivity; any other host throws ClassCastException, which is
        // caught and printed, so the call does nothing there.
        try {
            if (isAdded)
                (requireActivity() as HomeActivity).onTitleBarLeftClick(leftButton, fragment)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Subclass hook that handleBackPress calls after its pop or exit step, unless an exception
     * escapes that step.
     */
    open fun onBackHandled () {} // DO NOTHING

    /**
     * When there is no fromBottom argument, or it is false, the fragment is popped. When it is
     * true, a HomeActivity host is asked to confirm exit and a MainActivity host calls
     * finishAffinity. For example, arguments {fromBottom=true} in HomeActivity lead to confirmExit
     * and then onBackHandled. With fromBottom false and the fragment not added, only onBackHandled
     * runs.
     */
    open fun handleBackPress () {

        try {

            val bundle = arguments

            if (bundle?.containsKey("fromBottom") == true) {
                val fromBottom = bundle.getBoolean("fromBottom")
                if (isAdded) {
                    if (!fromBottom) {
                        popFragment() } else {
                        try {
                            // For a host of neither type, the MainActivity cast throws, and the
                            // same cast in the catch throws again; the outer catch prints it and
                            // onBackHandled is not called.
                            if (requireActivity() is HomeActivity) {
                                (requireActivity() as HomeActivity).confirmExit()
                            } else {
                                (requireActivity() as MainActivity)
                                        .finishAffinity()
                        } } catch (e: Exception) {
                            (requireActivity() as MainActivity)
                                    .finishAffinity() }
                    }
                }
            } else {
                popFragment() }
            onBackHandled()

        } catch (e: Exception) {

            e.printStackTrace()
        }
    }


    /**
     * Passes this fragment to [HomeActivity] for removal when it is the host
     **/
    fun popFragment() {
        // Does nothing when the fragment is not added to an activity.
        if (isAdded) {
            // A HomeActivity host removes the fragment. Other hosts pop their back stack.
            if (requireActivity() is HomeActivity)
                (requireActivity() as HomeActivity).removeFragment(this)
            else
                requireActivity().supportFragmentManager.popBackStack()
        }
    }

    /**
     * Asks [HomeActivity] to refresh
     */
    fun notifyActivityRefresh(context: Context) {

        // The context argument is checked rather than this fragment's activity, so the refresh
        // happens only when the caller passes the HomeActivity itself.
        if (isAdded) {
            if (context is HomeActivity) {
                context.refresh()
        } }
    }


    /**
     * Asks [HomeActivity] to hide its bottom bar
     */
    fun notifyActivity(context: Context) {

        // As in notifyActivityRefresh, only a HomeActivity passed as context has its bottom bar
        // hidden.
        if (isAdded) {
            if (context is HomeActivity) {
                (context).hideBottomBar()
        } }
    }

}
