package com.obvomex.baselibrary.custompages

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.page.ItemListSection
import model.ContentItem

/**
 * The maker's tag list of a custom page: the terms that [setTags] hands it as a wrapping row of
 * rounded chips, drawn by app.page's [ItemListSection] and ItemTextList; a tapped chip reaches the
 * listener's onTagClick with the term's id and name.
 */
class AMSCustomPageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** What a custom page's tag list reports: the tapped term, and whether it is a custom API's. */
    fun interface TagListener {
        fun onTagClick(id: String, name: String, isCustomApi: Boolean)
    }

    val composeView = ComposeView(context)
    var listener: TagListener? = null
    var tagBackgroundColor = 0xFFEEEEEE.toInt()
    var tagTextColor = 0xFF000000.toInt()
    var tagTextStyle = TextStyle(fontSize = 13.sp)
    private var tags by mutableStateOf(ArrayList<ContentItem>())

    init {
        addView(composeView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        composeView.setContent { ItemListSection(tags, this)() }
    }

    fun setTags(items: List<ContentItem>) {
        tags = ArrayList(items)
    }
}
