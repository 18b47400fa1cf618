/*
 * Returns the app's no-backup files directory, which Android excludes from automatic backup.
 */
package app.db.config

import android.content.Context
import java.io.File

object DbDirectory {

    fun resolveNoBackupDir(context: Context): File = context.noBackupFilesDir
}
