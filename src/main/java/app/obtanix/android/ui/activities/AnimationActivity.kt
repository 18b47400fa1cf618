/*
 * Shows a language download screen, saves the chosen language code and name from the launching
 * intent into shared preferences, and then sends the user on to HomeActivity. onCreate reads the
 * extras, sets up ApiData's language and translates the bottom title. It then picks which Compose
 * screen cvMain shows from the network state and the "offline_mode" preference, once at start and
 * again on every isOnline change. renderDownloadStatus runs a timed progress ring that ends by
 * calling navigateToHome, which the close buttons also call. Once onCreate takes the short spinner
 * path, contentEnabled stays false so later network updates cannot replace that spinner.
 */
package app.obtanix.android.ui.activities

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.ThemeHelper
import androidx.activity.viewModels
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.lifecycle.Observer
import app.obtanix.android.R
import app.obtanix.android.base.AppDatabase
import app.obtanix.android.base.BaseActivity
import app.base.ViewModelFactory
import app.network.NetworkMonitor
import app.repository.HomeRepository
import app.state.ServiceLocator
import app.obtanix.android.network.ApiData
import app.language.AppFonts
import app.language.HomeViewModel
import common.ThemeResources
import app.language.AppTheme.ThemeMode as AppTheme
import app.language.LanguageUtils as Translator
import dialogs.StatusDialog
import app.product.DefaultErrorFragment as LogoutFragment
import app.store.DashboardStore
import app.ui.animation.AnimationContentAction
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import q6.AppUtils as NetworkUtils
import unnamed.ConnectivityHandler

/**
 * onConnected and onDisconnected override callbacks declared in BaseActivity.
 */
class AnimationActivity :
    BaseActivity() {

    /**
     * The factory builds a HomeRepository from ServiceLocator, the app database and a
     * NetworkMonitor on this activity. viewModels creates the model lazily, and its first use is
     * the ConnectivityHandler call in onCreate.
     */
    private val viewModel: HomeViewModel by viewModels {
        ViewModelFactory(HomeRepository(ServiceLocator.create(), AppDatabase.getInstance(this), NetworkMonitor(this)), application)
    }

    var loaded: Boolean = false

    /** The language picked on the language screen, stored as the chosen language that the start and ApiData.initLanguage read. */
    var selectedLanguageCode: String = ""
        set(value) {
            // The setter writes through to "selected_language_code" in CMS_SHARED_PREFERENCES with
            // apply(), so other readers of the in-memory preferences see the value at once while
            // the disk write finishes in the background.
            field = value
            getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE).edit().putString("selected_language_code", value).apply()
        }

    /** Its name, stored as the language that the settings and language screens show. */
    private var selectedLanguageName: String = ""
        set(value) {
            // One edit stores the same name under two keys, "selected_language_name" and
            // "language".
            field = value
            getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE).edit()
                .putString("selected_language_name", value).putString("language", value).apply()
        }

    /**
     * When false, no network branch may call cvMain.setContent. onCreate clears it only on the
     * path that shows the spinner and leaves after 500 ms.
     */
    var contentEnabled: Boolean = true

    lateinit var cvMain: ComposeView

    /**
     * Readers fall back to defaultTitle when this is null; onCreate first sets it to defaultTitle,
     * and the translate callback then replaces it.
     */
    private var titleText: String? = null

    private val defaultTitle: String = "Powered by Google Machine Learning"

    var statusDialog: StatusDialog? = null

    /** The retry screen shown in the container while offline (DefaultErrorFragment). */
    var pendingCallback: DashboardStore? = null

    /**
     * The bottom title in both the failed screen and the status screen uses this style.
     */
    private val textStyle: TextStyle = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.Light,
        fontFamily = AppFonts.axiformaFont
    )

    companion object {
        const val ZERO = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_animation)

        val root = findViewById<ConstraintLayout>(R.id.root_view)
        cvMain = findViewById(R.id.cv_animation)
        val container  = findViewById<FrameLayout>(R.id.container)
        // extras is null when the intent carries none; both checks then fail and the else branch
        // takes the short redirect path.
        val extras = intent.extras
        try {
            if (extras != null && extras.containsKey("selected_language_code")) {
                // The status screen is set before the code is stored. If the intent has a code but
                // no name, this content is replaced right away by the spinner in the else branch
                // below.
                cvMain.setContent(content = {
                    renderDownloadStatus(false)
                })
                // A missing or null string is stored as "" through the elvis operator.
                this.selectedLanguageCode = extras.getString("selected_language_code") ?: ""
            }

            if (extras != null && extras.containsKey("selected_language_name")) {
                // A null name is stored as "", which still counts as present, so the redirect
                // branch is skipped.
                this.selectedLanguageName = extras.getString("selected_language_name") ?: ""
            } else {
                // Example: an intent with no "selected_language_name" key lands here, turns off
                // every later setContent from network checks, and leaves after the delay.
                this.contentEnabled = false

                cvMain.setContent(content = {

                    renderLoadingContent()
                })

                // The runnable is posted to the main looper, and after 500 ms it builds the same
                // intent with the same flags that navigateToHome uses.
                Handler(Looper.getMainLooper()).postDelayed({

                    val intent = Intent(this@AnimationActivity, HomeActivity::class.java)

                    intent.flags = 805339136

                    this@AnimationActivity.startActivity(intent)
                    this@AnimationActivity.finish()

                }, 500)

            }
        } catch (exception: Exception) {
            // Any exception from reading extras or setting content is only printed, and onCreate
            // goes on with the ApiData setup below.
            exception.printStackTrace()
        }

        // The shared ApiData instance is created only when none exists, so an earlier one is
        // reused; the !! on the next call depends on this check.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }

        // This runs after the language extras have been written to preferences above.
        ApiData.instance!!.initLanguage(this@AnimationActivity)

        this@AnimationActivity.titleText = defaultTitle
        // The translated text arrives in the callback. Until it does, or if it never does,
        // titleText keeps the default text.
        Translator.translate(defaultTitle) {

            this@AnimationActivity.titleText = it
        }

        // The handler gets the activity and the view model, and the instance is not kept in a
        // field.
        ConnectivityHandler(this@AnimationActivity, viewModel)

        // The observer runs for each isOnline value while the activity is at least started. It
        // re-reads the preference each time, so a change to "offline_mode" takes effect at the
        // next emission.
        this@AnimationActivity.viewModel.isOnline.observe(this@AnimationActivity, Observer {

            val sp = getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)

            // The default "" means a missing key is treated the same as "true" in the check below.
            val forceOffline = sp.getString("offline_mode", "").toString()

            // For "true" or a missing key: offline shows a translated toast and the failed screen,
            // online shows the status screen, and a null value does nothing.
            if (forceOffline == "true" || forceOffline == "") {
                if (it != null) {
                    if (it == false) {
                        Translator.translate(getString(R.string.network_offline)) {
                            Toast.makeText(this@AnimationActivity, it, Toast.LENGTH_SHORT).show()
                        }

                        if (contentEnabled) {
                            cvMain.setContent(content = {

                                renderDownloadFailed()

                            })
                        }
                    } else {
                        if (contentEnabled) {
                            cvMain.setContent(content = {

                                renderDownloadStatus(false)

                            })
                        }
                    }
                }
            } else {
                // For any other stored value, false adds the fragment to the container. True or
                // null goes to the else branch and shows the status screen.
                if (it == false) {
                    val fragmentManager = supportFragmentManager
                    val fragElement = fragmentManager.beginTransaction()
                    fragElement.add(R.id.container, LogoutFragment())
                    fragElement.commit()
                } else {
                    if (contentEnabled) {
                        cvMain.setContent(content = {

                            renderDownloadStatus(false)

                        })
                    }
                }
            }
            // This is set after every emission, whichever branch ran.
            ThemeHelper.primaryEnabled = false
        })

        // The same preference check runs once at start, with NetworkUtils.isNetworkAvailable in
        // place of waiting for the first isOnline value.
        val sp = getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)

        val forceOffline = sp.getString("offline_mode", "").toString()

        if (forceOffline == "true" || forceOffline == "") {
            // In this branch both outcomes show the status screen; being offline only adds the
            // translated toast.
            if (NetworkUtils.isNetworkAvailable(this) == false) {
                Translator.translate(getString(R.string.network_offline)) {
                    Toast.makeText(this@AnimationActivity, it, Toast.LENGTH_SHORT).show()
                }

                if (contentEnabled) {
                    cvMain.setContent(content = {

                        renderDownloadStatus(false)

                    })
                }
            } else {
                if (contentEnabled) {
                    cvMain.setContent(content = {

                        renderDownloadStatus(false)

                    })
                }
            }
        } else {
            // For other preference values, offline adds the fragment to the container and online
            // shows the status screen when contentEnabled allows.
            if (NetworkUtils.isNetworkAvailable(this) == false) {
                val fragmentManager = supportFragmentManager
                val fragElement = fragmentManager.beginTransaction()
                fragElement.add(R.id.container, LogoutFragment())
                fragElement.commit()
            } else {
                if (contentEnabled) {
                    cvMain.setContent(content = {

                        renderDownloadStatus(false)

                    })
                }
            }
        }


    }

    @Composable
    private fun renderDownloadFailed() {
        // Colours are chosen from ThemeHelper.themeMode each time this composes, with one set for
        // dark mode and one for any other mode.
        val isDark = ThemeHelper.themeMode == AppTheme.DARK
        val iconColor = if (isDark) "#808080" else "#A1A1A1"
        val backgroundColor = if (isDark) "#1E1E1E" else "#FFFFFF"
        val closeBackgroundColor = if (isDark) "#1AFFFFFF" else "#1A1A1A1A"
        val textColor = if (isDark) "#808080" else "#B0B0B0"

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ComposeColor(Color.parseColor(backgroundColor)))
        ) {
            // The round close button sits at the top end and goes home at once, without waiting
            // for any progress.
            Box(
                modifier = Modifier
                    .padding(start = 0.dp, top = 14.dp, end = 24.dp, bottom = 0.dp)
                    .size(32.dp)
                    .clip(CircleShape)
                    .background(ComposeColor(Color.parseColor(closeBackgroundColor)))
                    .align(Alignment.TopEnd)
                    .clickable { navigateToHome() }
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_cross),
                    contentDescription = "",
                    modifier = Modifier
                        .size(12.dp)
                        .align(Alignment.Center),
                    colorFilter = ColorFilter.tint(ComposeColor(Color.parseColor(iconColor)))
                )
            }

            // The circle behind the failure icon uses a fixed colour that does not follow the
            // theme.
            Box(
                modifier = Modifier
                    .size(160.dp)
                    .clip(CircleShape)
                    .background(ComposeColor(Color.parseColor("#FFF6F7")))
                    .align(Alignment.Center)
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_language_download_fail),
                    contentDescription = "",
                    modifier = Modifier
                        .size(80.dp)
                        .align(Alignment.Center)
                )
            }

            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 23.dp)
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_ml_kit),
                    contentDescription = "",
                    modifier = Modifier
                        .size(30.dp)
                        .align(Alignment.CenterHorizontally)
                )
                Text(
                    text = titleText ?: defaultTitle,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 5.dp),
                    color = ComposeColor(Color.parseColor(textColor)),
                    style = textStyle
                )
            }
        }
    }

    @Composable
    fun renderLoadingContent() {
        // The spinner is white in dark mode and black otherwise, over the background from
        // ThemeResources.
        val isDark = ThemeHelper.themeMode == AppTheme.DARK
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ThemeResources.backgroundColor()),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                color = if (isDark) ComposeColor.White else ComposeColor.Black
            )
        }
    }

    @Composable
    fun renderDownloadStatus(showAnimation: Boolean = false) {
        // remember keeps progress and isFinished across recompositions of this composable.
        val progress = remember { mutableStateOf(0f) }
        val totalSteps = 100
        val targetProgress = 0.9f
        // 45000 / 100 = 450 ms per step, so the 100 steps take about 45 seconds in all.
        val stepDelay = 45000L / totalSteps
        val isFinished = remember { mutableStateOf(false) }

        // Both effects are keyed on Unit, so each starts once when this composable enters
        // composition and is cancelled if it leaves. This one suspends until isFinished turns
        // true, then fills the ring and navigates.
        LaunchedEffect(Unit) {
            // Completes the progress and opens the home screen once the steps are done.
            snapshotFlow { isFinished.value }.first { it }
            progress.value = 1f
            navigateToHome()
        }

        LaunchedEffect(Unit) {
            // Moves the progress towards the target in equal steps.
            for (step in 1..totalSteps) {
                delay(stepDelay)
                // Example: step 50 gives 0.9 * 50 / 100 = 0.45, and step 100 gives 0.9, so the
                // ring stops at 90% until the other effect sets it to 1.
                progress.value = targetProgress * step / totalSteps
            }
            isFinished.value = true
        }

        // Each 450 ms jump of 0.009 is animated over 100 ms with linear easing, so the ring moves
        // briefly and then rests until the next step.
        val animatedProgress = animateFloatAsState(
            targetValue = progress.value,
            animationSpec = tween(durationMillis = 100, easing = LinearEasing)
        )

        val isDark = ThemeHelper.themeMode == AppTheme.DARK
        val iconColor = if (isDark) "#808080" else "#A1A1A1"
        val backgroundColor = if (isDark) "#1E1E1E" else "#FFFFFF"
        val closeBackgroundColor = if (isDark) "#1AFFFFFF" else "#1A1A1A1A"
        val trackColor = if (isDark) "#808080" else "#DEDEDE"
        val textColor = if (isDark) "#808080" else "#B0B0B0"
        val circleColor = if (isDark) "#000000" else "#F9F9F9"
        val progressColor = if (isDark) "#CFCFCF" else "#6F6F6F"

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ComposeColor(Color.parseColor(backgroundColor)))
                .padding(horizontal = 0.dp, vertical = 40.dp)
        ) {
            Box(
                modifier = Modifier
                    .padding(start = 0.dp, top = 14.dp, end = 24.dp, bottom = 0.dp)
                    .size(32.dp)
                    .clip(CircleShape)
                    .background(ComposeColor(Color.parseColor(closeBackgroundColor)))
                    .align(Alignment.TopEnd)
                    .clickable { navigateToHome() }
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_cross),
                    contentDescription = "",
                    modifier = Modifier
                        .size(12.dp)
                        .align(Alignment.Center),
                    colorFilter = ColorFilter.tint(ComposeColor(Color.parseColor(iconColor)))
                )
            }

            // When true, the theme's animation drawable replaces the ring and icon, while both
            // timers still run and navigate. Every call in this activity passes false.
            if (showAnimation) {
                Image(
                    painter = painterResource(ThemeResources.animationDrawable()),
                    contentDescription = "",
                    modifier = Modifier
                        .size(160.dp)
                        .align(Alignment.Center)
                )
            } else {
                Box(
                    modifier = Modifier
                        .size(160.dp)
                        .clip(CircleShape)
                        .background(ComposeColor(Color.parseColor(circleColor)))
                        .align(Alignment.Center)
                ) {
                    // The progress lambda reads the animated value, so the ring follows the
                    // smoothed progress and not the raw steps.
                    CircularProgressIndicator(
                        progress = { animatedProgress.value },
                        modifier = Modifier
                            .size(80.dp)
                            .align(Alignment.Center),
                        color = ComposeColor(Color.parseColor(progressColor)),
                        trackColor = ComposeColor(Color.parseColor(trackColor))
                    )
                    Image(
                        painter = painterResource(R.drawable.ic_language_download),
                        contentDescription = "",
                        modifier = Modifier
                            .size(30.dp)
                            .align(Alignment.Center),
                        colorFilter = ColorFilter.tint(ComposeColor(Color.parseColor(progressColor)))
                    )
                }
            }

            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 23.dp)
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_ml_kit),
                    contentDescription = "",
                    modifier = Modifier
                        .size(30.dp)
                        .align(Alignment.CenterHorizontally)
                )
                Text(
                    text = titleText ?: defaultTitle,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 5.dp),
                    color = ComposeColor(Color.parseColor(textColor)),
                    style = textStyle
                )
            }
        }
    }

    /**
     * This uses the same intent and flags as the delayed redirect in onCreate. finish() removes
     * this screen after HomeActivity starts.
     */
    fun navigateToHome() {
        val intent = Intent(this@AnimationActivity, HomeActivity::class.java)

        intent.flags = 805339136

        this@AnimationActivity.startActivity(intent)
        this@AnimationActivity.finish()
    }

    override fun onResume() {
        super.onResume()
        // A transparent status bar with decor fitting turned off lets content draw behind the
        // system bars, which the 40 dp vertical padding in the status screen makes room for.
        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.setDecorFitsSystemWindows(window, false)

        if (ThemeHelper.themeMode == AppTheme.DARK) {
            // The dark branch assigns only the layout flags and drops any earlier bits, including
            // a light-status-bar flag from a previous light resume. The light branch ORs in the
            // existing bits plus the light status bar flag so the icons are drawn dark.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }


    override fun onConnected() {

        // The action runs only when statusDialog has been set, and it is posted to the UI thread
        // with runOnUiThread.
        if (statusDialog != null) {
            this@AnimationActivity.runOnUiThread {
                AnimationContentAction(this@AnimationActivity)()
            }
        }

    }

    override fun onDisconnected() {

        // This reads the same "offline_mode" preference as onCreate. The block runs only for
        // stored values other than "true" or a missing key.
        val sp = getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)

        val forceOffline = sp.getString("offline_mode", "").toString()

        if (!(forceOffline == "true" || forceOffline == "")) {
            this@AnimationActivity.runOnUiThread {

            }
        }

    }


}
