package com.obvomex.baselibrary.composeview

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import model.toDrawable
import model.GradientBackground

/**
 * The library's slot for composable content in a layout or a list row: shows what [setContent]
 * gives it, over the builder's colour style that [applyTheme] gives it.
 */
class AmsComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AbstractComposeView(context, attrs, defStyleAttr) {

    private val content = mutableStateOf<(@Composable () -> Unit)?>(null)

    fun setContent(content: @Composable () -> Unit) {
        this.content.value = content
        if (isAttachedToWindow) createComposition()
    }

    fun applyTheme(background: GradientBackground) {
        this.background = background.toDrawable()
    }

    @Composable
    override fun Content() {
        content.value?.invoke()
    }
}
