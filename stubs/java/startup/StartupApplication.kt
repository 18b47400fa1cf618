package startup

import android.app.Application

/**
 * Stand-in for the application base class that BaseApplication extends (a library's, not in the tree):
 * the platform's Application, with nothing added.
 */
open class StartupApplication : Application()
