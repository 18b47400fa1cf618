/*
 * Starts downloading the translation model for the activity's selected language and reports the
 * outcome through an OnAnimationStateChanged built from the two states. Success navigates home,
 * failure shows the loading content. Though declared suspend, the function awaits nothing and
 * returns as soon as the download task is started.
 */
package app.ui.animation

import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import app.obtanix.android.ui.activities.AnimationActivity
import logging.Logger2 as Logger
import androidx.compose.runtime.MutableState

suspend fun AnimationActivity.loadLanguageModelsAndId(
    visibleState: MutableState<Boolean>,
    progressState: MutableState<Float>,
) {
    Logger.w("ML Kit", "Language *********************- $selectedLanguageCode")
    // Captured before the download, so the success handler restores the requested code even if
    // selectedLanguageCode changes in the meantime.
    val activeLanguage = selectedLanguageCode
    val onAnimationStateChanged = OnAnimationStateChanged(visibleState, progressState, this)
    val modelManager = RemoteModelManager.getInstance()
    modelManager
        .download(TranslateRemoteModel.Builder(activeLanguage).build(), DownloadConditions.Builder().build())
        .addOnSuccessListener {
            // Set active language
            selectedLanguageCode = activeLanguage
            onAnimationStateChanged(true)
        }
        .addOnFailureListener { onAnimationStateChanged(false) }
}
