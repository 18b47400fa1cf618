/*
 * Sets up the app's entry activity. On creation it reads launch extras or saved preferences to
 * choose an environment and credentials, points the shared ApiUrls and AppConfig objects at
 * matching endpoints, and starts Sentry tagged with that environment. It then either blocks a
 * rooted device with a closing error sheet or adds the start fragment. A deep link carrying an
 * access token, handled in both onCreate and onNewIntent, saves the token and hands over to
 * AuthActivity. Notification extras are copied into AppSession, and connectivity callbacks swap in
 * an error fragment or clear a pending update; the view fields are lateinit and set in onCreate,
 * so every other callback depends on it having run.
 */
package app.obtanix.android.ui.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.RelativeLayout
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import app.config.AppConfig
import app.obtanix.android.R
import app.obtanix.android.base.BaseActivity
import app.obtanix.android.network.models.notifications.NotificationHandler
import bottomsheet.BottomSheetFragmentError
import bottomsheet.ErrorSheetUIData
import com.obvomex.baselibrary.floatingIcon.AMSFloatingView
import app.config.ApiConfig as ApiUrls
import device.SystemProps
import com.obvomex.baselibrary.floating.FloatingIconConfig
import app.product.DefaultErrorFragment as NoInternetFragment
import app.product.DefaultDataFragment as StartFragment
import io.sentry.android.core.AndroidLogger
import io.sentry.android.core.SentryAndroid
import io.sentry.Sentry
import kotlinx.coroutines.delay
import listeners.CloseAppListener
import logging.Logger2 as Logger
import app.util.AppUtils
import q6.AppUtils as AppSession
import util.SecurePreferences as PreferenceStore
import app.store.DashboardStore as PendingUpdate
import app.language.AppFonts as Fonts
import utils.SplashImages
import app.language.AppTheme as ThemeManager
import app.language.LanguageUtils as Translator
import java.io.File
import java.util.Locale

/**
 * Hosts the fragment container, the splash views and the floating all-apps button, and overrides
 * onConnected and onDisconnected, the connectivity hooks inherited from BaseActivity.
 */
class MainActivity : BaseActivity() {

    /**
     * Set by handleDeepLink when a token arrives; handleDeepLink runs before the fragment decision
     * in onCreate, so a true value stops the start fragment from being added.
     */
    var tokenReceived: Boolean = false
    /**
     * True unless the launch extras supplied a non-empty client ID and secret; it gates both the
     * rooted-device check and the offline fragment.
     */
    val needsSetup get() = !AppConfig.launchedWithCredentials
    /**
     * In this class it is only read by onConnected, which asks it to remove the default fragment;
     * while it is null, reconnecting does nothing here.
     */
    var pendingUpdate: PendingUpdate? = null
    /**
     * These views are looked up in onCreate; setupSystemBars, onDisconnected and hideSplashViews
     * touch them, so calling those earlier would throw on lateinit access.
     */
    lateinit var mImagesGroup: Group
    lateinit var clParent: ConstraintLayout
    lateinit var splashView: ComposeView
    lateinit var allAps: AMSFloatingView

    @Composable
    fun SplashContent(showImage: Boolean = false) {
        // Progress target in the range 0 to 0.9, advanced by the LaunchedEffect below and smoothed
        // by animateFloatAsState.
        var progress by remember { mutableStateOf(0f) }

        // 45000 ms spread over 100 steps gives waits = 450 ms, so the ring reaches 90% after about
        // 45 seconds.
        val progressDuration = 45000L
        val waits = progressDuration / 100
        // Checked before each step; once it is true the loop returns and progress stays at its
        // last value.
        var isCanceled by remember { mutableStateOf(false) }
        val textStyle = TextStyle(
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = Fonts.axiformaFont
        )

        // Step the progress up to 90% in 100 increments
        LaunchedEffect(Unit) {
            // Keyed on Unit, so the loop starts once when the composable enters the composition,
            // not again on each recomposition.
            repeat(100) {
                if (isCanceled) return@LaunchedEffect
                // The step index runs from 0 to 99: it = 0 gives 0.009, it = 49 gives 0.45 and it
                // = 99 gives 0.9, so this loop never takes the bar to 1.
                progress = 0.9f * (it + 1) / 100
                delay(waits)
            }
        }

        // Animate progress bar
        val animatedProgress by animateFloatAsState(
            targetValue = progress,
            animationSpec = tween(
                durationMillis = 100,
                easing = LinearEasing
            )
        )

// Theme-based colors
        val isDarkTheme = androidx.activity.ThemeHelper.themeMode == ThemeManager.ThemeMode.DARK
        // These strings are parsed by toColorInt at each use, and a malformed string throws there,
        // so any new value must be a valid colour string.
        val bgCol = if (isDarkTheme) "#1E1E1E" else "#FFFFFF"
        val progressTracColor = if (isDarkTheme) "#000000" else "#F9F9F9"
        val progressIndicatorColor = if (isDarkTheme) "#808080" else "#DEDEDE"
        // googleText colours both the progress arc and the icon tint, while progressIndicatorColor
        // is used as the arc's track colour.
        val googleText = if (isDarkTheme) "#CFCFCF" else "#6F6F6F"
        val googleTextLight = if (isDarkTheme) "#808080" else "#B0B0B0"

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(bgCol.toColorInt()))
                .padding(horizontal = 0.dp, vertical = 40.dp)
        ) {
            // showImage chooses between a static logo and the progress ring; the footer below is
            // drawn in both cases.
            if (showImage) {
                Image(
                    painter = painterResource(SplashImages.splashLogo()),
                    contentDescription = "",
                    modifier = Modifier.size(160.dp).align(Alignment.Center),
                )
            } else {
                // Circular progress with the download icon in its centre
                Box(
                    modifier = Modifier
                        .size(160.dp)
                        .clip(CircleShape)
                        .background(Color(progressTracColor.toColorInt()))
                        .align(Alignment.Center)
                ) {
                    // Progress Bar
                    CircularProgressIndicator(
                        progress = { animatedProgress },
                        modifier = Modifier
                            .size(80.dp)
                            .align(Alignment.Center),
                        color = Color(googleText.toColorInt()),
                        trackColor = Color(progressIndicatorColor.toColorInt())
                    )

                    // Drawn after the indicator in the same Box, so it sits on top of the ring's
                    // centre; SrcIn keeps the drawable's shape and replaces its colour with the
                    // tint.
                    Image(
                        painter = painterResource(R.drawable.ic_language_download),
                        contentDescription = "",
                        modifier = Modifier
                            .size(30.dp)
                            .align(Alignment.Center),
                        colorFilter = ColorFilter.tint(Color(googleText.toColorInt()), BlendMode.SrcIn)
                    )

                }
            }

// Footer Google ML Kit Text
            Column(
                modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 23.dp)
            ) {

                Image(
                    painterResource(R.drawable.ic_ml_kit),
                    "",
                    modifier = Modifier.size(30.dp).align(Alignment.CenterHorizontally)
                )

                // This literal is shown as written and is not passed through Translator, unlike
                // the rooted-device texts in onCreate.
                Text(
                    text = "Powered by Google Machine Learning",
                    modifier = Modifier.align(alignment = Alignment.CenterHorizontally)
                        .padding(top = 5.dp),
                    color = Color(googleTextLight.toColorInt()),
                    style = textStyle
                )
            }
        }


    }

    /**
     * Writes the endpoint and app key settings for one environment into the shared ApiUrls and
     * AppConfig objects, where later network code reads them, so it must run before any request.
     * The product key is the constant "wordpress", so the environment string alone decides which
     * set of values is written.
     */
    fun configureServerForProduct(environment: String) {
        when ("wordpress".lowercase(Locale.ROOT)) {

            "shopify" -> {
                // Maps the environment name to a v2 base URL; any other name gives an empty base,
                // and the derived URLs below then begin with "/api".
                when (environment) {
                    "dev" ->
                        ApiUrls.v2BaseUrl = "https://dev.shopify.api.builder.example"
                    "live" ->
                        ApiUrls.v2BaseUrl = "https://shopify.api.builder.example"
                    "test" ->
                        ApiUrls.v2BaseUrl = "https://test.shopify.api.builder.example"
                    "stage" ->
                        ApiUrls.v2BaseUrl = "https://stage.shopify.api.builder.example"
                    else ->
                        ApiUrls.v2BaseUrl = ""
                }
                ApiUrls.baseUrl = "${ApiUrls.v2BaseUrl}/api"
                ApiUrls.v2ApiUrl = "${ApiUrls.v2BaseUrl}/api"
                // The live environment drops the prefix: "live" gives the host label "admin",
                // while "dev" gives "dev.admin"; the app host follows the same rule.
                val adminDomain = if (environment == "live") "admin" else "$environment.admin"
                val appDomain = if (environment == "live") "app" else "$environment.app"
                ApiUrls.adminApiUrl = "https://$adminDomain.builder.example/api/"
                AppConfig.webAppUrl = "https://$appDomain.builder.example/"
                AppConfig.appKey = "YOUR_NONPROD_APP_KEY"
            }
            "wordpress", "woocommerce" -> {
                // Each known environment writes all six settings together, so no hosts from a
                // previous environment are left mixed in.
                when (environment) {
                    "dev" -> {
                        ApiUrls.v2BaseUrl = "https://dev.v2.wordpress.api.builder.example"
                        ApiUrls.baseUrl = "https://dev.wordpress.api.builder.example"
                        ApiUrls.v2ApiUrl = "https://dev.v2.wordpress.api.builder.example/api"
                        ApiUrls.adminApiUrl = "https://dev.admin.builder.example/api/"
                        AppConfig.webAppUrl = "https://dev.app.builder.example/"
                        AppConfig.appKey = "YOUR_NONPROD_APP_KEY"
                    }
                    "live" -> {
                        ApiUrls.v2BaseUrl = "https://v2.wordpress.api.builder.example"
                        ApiUrls.baseUrl = "https://wordpress.api.builder.example"
                        ApiUrls.v2ApiUrl = "https://v2.wordpress.api.builder.example/api"
                        ApiUrls.adminApiUrl = "https://admin.builder.example/api/"
                        AppConfig.webAppUrl = "https://app.builder.example/"
                        AppConfig.appKey = "YOUR_LIVE_APP_KEY"
                    }
                    "test" -> {
                        ApiUrls.v2BaseUrl = "https://test.v2.wordpress.api.builder.example"
                        ApiUrls.baseUrl = "https://test.wordpress.api.builder.example"
                        ApiUrls.v2ApiUrl = "https://test.v2.wordpress.api.builder.example/api"
                        ApiUrls.adminApiUrl = "https://test.admin.builder.example/api/"
                        AppConfig.webAppUrl = "https://test.app.builder.example/"
                        AppConfig.appKey = "YOUR_NONPROD_APP_KEY"
                    }
                    "stage" -> {
                        ApiUrls.v2BaseUrl = "https://stage.v2.wordpress.api.builder.example"
                        ApiUrls.baseUrl = "https://stage.wordpress.api.builder.example"
                        ApiUrls.v2ApiUrl = "https://stage.v2.wordpress.api.builder.example/api"
                        ApiUrls.adminApiUrl = "https://stage.admin.builder.example/api/"
                        AppConfig.webAppUrl = "https://stage.app.builder.example/"
                        AppConfig.appKey = "YOUR_NONPROD_APP_KEY"
                    }
                    // The stand-in backend (stubs/server) on this machine: AMSEnvironment is its address.
                    else -> if (environment.startsWith("http://127.0.0.1:")) {
                        // A local address is used as the base exactly as given, with "/api",
                        // "/api/" or "/app/" appended for the other settings; an unknown name that
                        // is not such an address matches nothing, and the values set before this
                        // call stay in place.
                        ApiUrls.v2BaseUrl = environment
                        ApiUrls.baseUrl = environment
                        ApiUrls.v2ApiUrl = "$environment/api"
                        ApiUrls.adminApiUrl = "$environment/api/"
                        AppConfig.webAppUrl = "$environment/app/"
                        AppConfig.appKey = "YOUR_NONPROD_APP_KEY"
                    }
                }
            }

            else -> throw IllegalArgumentException("Unsupported AppProductType: wordpress")
        }


    }

    /**
     * The order of steps matters. The environment and endpoints are settled before Sentry starts,
     * so the Sentry tag matches them. The content view is set before handleDeepLink and the view
     * lookups. handleDeepLink runs before the fragment decision, so a received token can skip the
     * start fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Safely check if intent and bundle exist before accessing them
        try {
            // An AmsClientID extra marks a launch that brings its own credentials; without it, the
            // environment and credentials are restored from preferences saved by an earlier launch
            // of that kind.
            when {
                intent != null -> {
                    val bundle = intent.extras
                    when {
                        bundle?.containsKey("AmsClientID") == true -> {
                            val clientID = intent.getStringExtra("AmsClientID")
                            val clientSecret = intent.getStringExtra("AmsClientSecret")
                            // The !! throws if AMSEnvironment is absent, and the surrounding catch
                            // swallows the exception, so in that case neither credentials nor
                            // environment are saved.
                            val productType = intent.getStringExtra("AMSEnvironment")!!

                            // Validate client ID and secret
                            when {
                                // Both values must be non-empty; otherwise nothing is saved,
                                // launchedWithCredentials stays false and needsSetup remains true.
                                !clientID.isNullOrEmpty() && !clientSecret.isNullOrEmpty() -> {
                                    AppSession.saveCredentials(this, clientID, clientSecret, "")

                                    AppConfig.environment = productType
                                    // Stored under "environment" so that a later launch without
                                    // extras reads it back in the else branch.
                                    AppUtils.putStringPref(this, "environment", productType)
                                    AppConfig.launchedWithCredentials = true

                                    // Configure server based on the environment
                                    configureServerForProduct(productType)
                                }
                            }
                        }
                        else -> {
                            // No AmsClientID, use the saved environment
                            AppConfig.environment = AppUtils.getPrefString(this, "environment").ifEmpty { AppConfig.environment }
                            // and the client credentials that the extras' launch saved, where they are a real pair
                            // (AppUtils.saveCredentials' rule: the builder's logout saves "0")
                            val clientId = AppUtils.getPrefString(this, "client_id")
                            val clientSecret = AppUtils.getPrefString(this, "client_secret")
                            // Both stored values must be neither empty nor "0"; for example, a
                            // client_id of "0" leaves AppConfig's current credentials untouched.
                            if (clientId != "" && clientId != "0" && clientSecret != "" && clientSecret != "0") {
                                AppConfig.clientId = clientId
                                AppConfig.clientSecret = clientSecret
                            }
                            // Runs even when no environment was ever saved, using whatever
                            // AppConfig.environment already held.
                            configureServerForProduct(AppConfig.environment)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Failures while reading the launch extras are ignored
        }

        // Maps the environment to the Sentry tag: "live" becomes "production", the other three
        // known names pass through unchanged, and any other value, such as a local address, is
        // used as it is.
        val productType = run {
            var type = AppConfig.environment
            when (AppConfig.environment) {
                "dev" -> {
                    type = "dev"
                }
                "live" -> {
                    type = "production"
                }
                "test" -> {
                    type = "test"
                }
                "stage" -> {
                    type = "stage"
                }
            }
            type
        }
        // Initialised only after the launch extras are handled, so the tag reflects the chosen
        // environment.
        SentryAndroid.init(this, AndroidLogger()) { options ->
            options.environment = productType
        }

        Sentry.configureScope { }
        val instance = io.sentry.ScopeCallback { }
        Sentry.configureScope(instance)

        // Install the splash screen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On API 31 and above, the starting theme is applied before installSplashScreen, and
            // both happen before setContentView.
            setTheme(R.style.Theme_App_Starting)
            installSplashScreen()
        }

        setContentView(R.layout.activity_main)

        // On a token this starts AuthActivity and calls finish, but onCreate still runs to the
        // end, so the view fields below are still assigned.
        handleDeepLink(intent)
        ThemeManager.applyThemeMode(androidx.activity.ThemeHelper.loadThemeMode(this@MainActivity))
        mImagesGroup = findViewById(R.id.images_group)
        clParent = findViewById(R.id.cl_parent)
        splashView = findViewById(R.id.cv_splash)
        val progressBar = findViewById<RelativeLayout>(R.id.progress_bar)
        // Needs clParent, so it must follow the findViewById calls above.
        setupSystemBars()

        // The rooted-device sheet appears only when credentials did not come with the launch; a
        // launch with credentials goes straight to the start-fragment branch.
        if (needsSetup && isDeviceRooted()) {
            var errorText = getString(R.string.rooted_device_found)
            // Each label starts as the untranslated resource string and is replaced only if the
            // translate callback runs before the sheet data is filled in below.
            Translator.translate(getString(R.string.rooted_device_found)) { errorText = it }
            var buttonText = getString(R.string.closeapp)
            Translator.translate(getString(R.string.closeapp)) { buttonText = it }
            var titleText = getString(R.string.rooted_device_popup_title)
            Translator.translate(getString(R.string.rooted_device_popup_title)) { titleText = it }
            val bottomSheetFragment = BottomSheetFragmentError()
            val args = Bundle()
            args.putString("bottom_sheet", "root")
            bottomSheetFragment.arguments = args
            val data = ErrorSheetUIData()
            data.title = titleText
            data.message = errorText
            data.buttonText = buttonText
            data.isOkButton = false //if is it close button or ok button
            bottomSheetFragment.sheetData = data //to pass the data to bottom sheet fg.
            bottomSheetFragment.show(
                supportFragmentManager,
                bottomSheetFragment.tag
            )
            bottomSheetFragment.buttonClickListener = CloseAppListener()
        } else if (!tokenReceived && savedInstanceState == null) {
            // The fragment is added only on a fresh start. After a configuration change,
            // savedInstanceState is non-null and the fragment manager restores the existing
            // fragment, so adding it again would stack a second copy.
            val fm = supportFragmentManager
            val transaction = fm.beginTransaction()
            transaction.add(R.id.container, StartFragment())
            transaction.commit()
        }

        androidx.activity.ThemeHelper.secondaryEnabled = true

        val launcherBundle = intent.extras

        // Notification taps arrive with item fields in the extras, and item_title is the key that
        // marks such a launch.
        if (launcherBundle != null && launcherBundle.containsKey("item_title")) {
            val item = NotificationHandler()
            // getString returns null for a missing key, and toString turns that into the text
            // "null", so later readers see "null" rather than a null field.
            item.item_title = launcherBundle.getString("item_title").toString()
            item.item_id = launcherBundle.getString("item_id").toString()
            item.slug = launcherBundle.getString("slug").toString()
            item.item_type = launcherBundle.getString("item_type").toString()
            item.web_view_url = launcherBundle.getString("web_view_url").toString()
            item.post_type = launcherBundle.getString("post_type").toString()
            item.rest_base = launcherBundle.getString("rest_base").toString()

            if ((launcherBundle.containsKey("item_title")
                        || launcherBundle.containsKey("item_id")
                        || launcherBundle.containsKey("slug")
                        || launcherBundle.containsKey("item_type")
                        || launcherBundle.containsKey("web_view_url")
                        || launcherBundle.containsKey("post_type"))
                || launcherBundle.containsKey("rest_base")
            ) {
                // Stored in AppSession so that later screens can open the notified item.
                AppSession.isFromNotification = true
                AppSession.notificationHandler = item
            }
        } else if (AppSession.isFromMultiSite) {
            // A multi-site switch keeps whatever notification state AppSession already holds; only
            // a plain launch clears isFromNotification.
            Logger.log("IsFromMultiSite", "do not do anything------------>")
        } else {
            AppSession.isFromNotification = false
        }

        // Hidden from the start; hideSplashViews and onDisconnected also set it to GONE.
        allAps = findViewById<AMSFloatingView>(R.id.img_all_apps)
        allAps.setVisibility(View.GONE)

        val widgetData = FloatingIconConfig()
        val hex = androidx.activity.ThemeHelper.solidGradient("#3064F9", "0.8")
        widgetData.backgroundColor = hex

        allAps.setIcon(widgetData, R.drawable.all_app_img)

        // Each click gives a long-press haptic pulse and then calls handleAppClick.
        allAps.attachTo(clParent, this) {
            allAps.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            handleAppClick()
        }

        var ccc = AppUtils.getPrefString(
            this, "def_client_id"
        )
        var css = AppUtils.getPrefString(this, "def_client_secret")
        // The def_ pair is written only when both stored values are empty or "0", so later
        // launches do not overwrite defaults that are already set. If AppConfig holds empty
        // values, empty strings are stored and the check passes again on the next launch.
        if ((ccc == "" || ccc == "0") && (css == "" || css == "0")) {
            AppUtils.putStringPref(
                this, "def_client_id", AppConfig.clientId
            )

            AppUtils.putStringPref(
                this, "def_client_secret", AppConfig.clientSecret
            )
        }

    }

    /**
     * Only URIs whose scheme equals the login_app_type string are handled; a URI without an
     * access_token query parameter is logged as null and ignored.
     */
    fun handleDeepLink(intent: Intent?) {
        val uri: Uri? = intent?.data
        uri?.let {
            if (it.scheme == getString(R.string.login_app_type)) {
                val accessToken = it.getQueryParameter("access_token")
                Logger.log("ValueOfToken", if (accessToken != null) "received" else "null")

                accessToken?.let { token ->
                    tokenReceived = true
                    // The token is placed in the extras and also saved in AppConfig and
                    // preferences, so AuthActivity and later code can read it either way.
                    val intent = Intent(applicationContext, AuthActivity::class.java)

                    val bundle = Bundle().apply {
                        putBoolean("FromStartUp", false)
                        putString("token", token)
                    }
                    intent.putExtras(bundle)

                    AppConfig.adminToken = token

                    // Save the token to SharedPreferences
                    PreferenceStore(applicationContext).editor?.putString("admin_token", token)?.apply()

                    // finish then removes this activity, so pressing back from AuthActivity does
                    // not return here.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    finish()

                }
            }
        }
    }

    /**
     * A deep link delivered to the running instance goes through the same token handling as one
     * received in onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLink(intent)
    }

    /**
     * Runs the checks in order and returns true at the first hit; it returns false only when every
     * check finds nothing. The checks cover files, installed packages, granted permissions,
     * starting a su process and system properties.
     */
    private fun isDeviceRooted(): Boolean {
        // Check for SU binary
        val paths =
            arrayOf("/system/bin/su", "/system/xbin/su", "/system/app/Superuser.apk", "/data/local/bin/su", "/data/local/xbin/su")
        for (path in paths) {
            if (File(path).exists()) return true
        }

        // Check if any common rooting packages are installed
        val packages = arrayOf("eu.chainfire.supersu", "com.topjohnwu.magisk")
        for (packageName in packages) {
            try {
                val tp = "-----------trying to find package name: $packageName --------------------"
                Logger.log("Base Library", tp)
                // getApplicationInfo returns only if the package is installed;
                // NameNotFoundException means it is absent, so the loop logs and moves on.
                packageManager.getApplicationInfo(packageName, 0)
                return true
            } catch (e: PackageManager.NameNotFoundException) { // Package not found, continue
                val tp =
                    "-----------unable to find package name: $packageName --------------------"
                Logger.log("Base Library", tp)
            }
        }

        // Check for potentially dangerous permissions
        val permissions =
            arrayOf("android.permission.ACCESS_SUPERUSER", "android.permission.MOUNT_UNMOUNT_FILESYSTEMS")
        for (permission in permissions) {
            // A granted result for either permission counts as rooted.
            if (ContextCompat.checkSelfPermission(
                    this,
                    permission
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                return true
            }
        }

        // Check whether the su command can be run
        var isRooted = false
        try {
            // Success is judged only by exec not throwing; the process is destroyed at once and
            // its output is never read.
            val process = Runtime.getRuntime().exec("su")
            isRooted = true
            process.destroy()
        } catch (e: Exception) {
            isRooted = false
        }
        if (isRooted) return true

        val bins = arrayOf(
            "/system/app/Superuser.apk",
            "/data/data/com.superuser",
            "/data/local/bin/su"
        )
        for (bin in bins) {
            val file = File(bin)
            if (file.exists()) {
                return true
            }
        }

        // Check for system paths associated with Magisk
        val magiskPaths = arrayOf(
            "/system/xbin/magisk",
            "/data/adb/magisk",
            "/sbin/.magisk/",
            "/data/adb/modules/"
        )
        for (path in magiskPaths) {
            val file = File(path)
            if (file.exists()) {
                return true
            }
        }
        // Any non-empty value for the property counts as a hit.
        val magiskVersion = SystemProps.get("ro.magisk.version")
        if ((magiskVersion.length > 0)) {
            return true
        }

        // Check if Xposed Framework is installed or running
        val xposedPaths =
            arrayOf(
                "/data/data/de.robv.android.xposed.installer/",
                "/system/framework/XposedBridge.jar",
                "/system/xposed/"
            )
        for (path in xposedPaths) {
            val xposedFile = File(path)
            if (xposedFile.exists()) {
                return true
            }
        }
        val xposedVersion = SystemProps.get("ro.xposed.version.sdk")
        if ((xposedVersion.length > 0)) {
            return true
        }

        // Check the build tags to see if it is a custom ROM
        val buildTags = SystemProps.get("ro.build.tags")
        val debuggable = SystemProps.get("ro.debuggable")
        val secureMode = SystemProps.get("ro.secure")
        // For example, a build whose ro.build.tags contains "test-keys", or with ro.debuggable "1"
        // or ro.secure "0", is reported as rooted even when no su binary exists.
        if (buildTags.contains("test-keys")
            || debuggable == "1"
            || secureMode == "0"
        ) {
            return true
        }
        return false
    }

    /**
     * Reapplies the bar flags each time the activity returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        setupSystemBars()

    }

    fun setupSystemBars() {
        // The flags are OR-ed onto the current value, so bits set elsewhere are kept.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = android.graphics.Color.TRANSPARENT
        // With decor fitting turned off, content draws behind the bars, and the listener below
        // supplies the padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)

        // Top padding is forced to 0 so content stays under the transparent status bar, while
        // left, right and bottom take the system bar insets; the insets are returned so child
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(clParent) { view, insets ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(
                left = systemInsets.left,
                top = 0,
                right = systemInsets.right,
                bottom = systemInsets.bottom
            )
            insets
        }

    }

    /**
     * Shows the error fragment only when the launch came without credentials and the fragment
     * manager is not destroyed. addToBackStack lets back restore the previous fragment, and
     * commitAllowingStateLoss lets the swap go through even after state has been saved.
     */
    override fun onDisconnected() {
        allAps.setVisibility(View.GONE)
        if (!supportFragmentManager.isDestroyed && !AppConfig.launchedWithCredentials) {
            val fragment: Fragment = NoInternetFragment()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.container, fragment)
            transaction.addToBackStack(null)
            transaction.commitAllowingStateLoss()

        }
    }

    /**
     * runOnUiThread keeps removeDefaultFragment on the main thread, whatever thread reports the
     * connection.
     */
    override fun onConnected() {
        if (pendingUpdate != null) runOnUiThread { pendingUpdate?.removeDefaultFragment { } }
    }


    /**
     * Hides the splash image group and the all-apps button.
     */
    fun hideSplashViews() {
        mImagesGroup.setVisibility(View.GONE)
        if (AppSession.isMultiSiteEnabled(this)) {
            allAps.setVisibility(View.GONE)
        } else {
            allAps.setVisibility(View.GONE)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

    }

}
