package utils

import app.obtanix.android.R

/**
 * The images of MainActivity's splash: the logo it shows once the language model is there.
 */
object SplashImages {
    fun splashLogo(): Int = R.drawable.splash_logo
}
