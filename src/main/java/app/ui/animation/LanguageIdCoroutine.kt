package app.ui.animation

import ae.b_2
import ae.d_2
import app.obtanix.android.ui.activities.AnimationActivity
import logging.Logger2 as Logger
import s0.h1_2

suspend fun AnimationActivity.loadLanguageModelsAndId(
    visibleState: h1_2<Boolean>,
    progressState: h1_2<Float>,
) {
    Logger.w("ML Kit", "Language *********************- $selectedLanguageCode")
    // Captured first so that success restores this code even if it changed meanwhile.
    val activeLanguage = selectedLanguageCode
    val onAnimationStateChanged = OnAnimationStateChanged(visibleState, progressState, this)
    val modelManager = d_2.b()
    // Not awaited: the outcome reaches the activity only through the listeners.
    modelManager
        .a(ge.b_2(activeLanguage), b_2())
        .addOnSuccessListener {
            // Set active language
            selectedLanguageCode = activeLanguage
            onAnimationStateChanged(true)
        }
        .addOnFailureListener { onAnimationStateChanged(false) }
}
