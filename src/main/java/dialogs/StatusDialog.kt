package dialogs

import android.app.Dialog
import android.content.Context

/** The status dialog that AnimationActivity may hold while a download runs. */
class StatusDialog(context: Context) : Dialog(context)
