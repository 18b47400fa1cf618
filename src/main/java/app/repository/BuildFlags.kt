package app.repository

import app.obtanix.android.BuildConfig

/** The build's debug flag (the generated [BuildConfig.DEBUG]) as the repositories read it. */
val DEBUG: Boolean get() = BuildConfig.DEBUG
