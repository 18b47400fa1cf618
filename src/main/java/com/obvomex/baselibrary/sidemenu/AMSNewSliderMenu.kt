package com.obvomex.baselibrary.sidemenu

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import app.menumodels.MenuItem2
import app.sidemenu.MenuAdapter
import app.sidemenu.MenuState
import model.argbColors
import model.toDrawable
import model.AppColor
import model.GradientBackground

/**
 * The slider menu: the side menu with a primary and a secondary list of entries, styled by the
 * builder's [MenuState] (background, text colours, header text) and ending in social links that
 * open their pages.
 */
class AMSNewSliderMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AMSSideMenuView(context, attrs) {

    private val secondaryAdapter = MenuAdapter(emptyList()) { item -> onEntryClick(item) }
    private val socialRow = LinearLayout(context)

    init {
        list.adapter = ConcatAdapter(menuAdapter, secondaryAdapter)
        addView(socialRow, indexOfChild(versionView))
    }

    fun setMenuItems(primary: List<MenuItem2>, secondary: List<MenuItem2>) {
        menuAdapter.children = primary
        menuAdapter.refresh()
        secondaryAdapter.children = secondary
        secondaryAdapter.refresh()
    }

    fun setMenuStyle(state: MenuState) {
        menuState = state
        state.menuBackground?.let { background = it.toDrawable() }
        state.menuTextColor.argb()?.let { titleView.setTextColor(it) }
        state.menuText?.takeIf { it.isNotEmpty() }?.let { titleView.text = it }
        state.primaryTextColor.argb()?.let { menuAdapter.textColor = it }
        state.secondaryTextColor.argb()?.let { secondaryAdapter.textColor = it }
        menuAdapter.haptic = state.hapticOnTouch
        secondaryAdapter.haptic = state.hapticOnTouch
        menuAdapter.refresh()
        secondaryAdapter.refresh()
        socialRow.removeAllViews()
        val pad = (16 * density).toInt()
        for (social in state.socialLinks) {
            socialRow.addView(TextView(context).apply {
                text = Uri.parse(social.link).host ?: social.link
                setPadding(pad, pad / 2, pad / 2, pad / 2)
                setOnClickListener {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(social.link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            })
        }
    }

    private fun AppColor?.argb(): Int? = this?.let { GradientBackground().apply { colors = listOf(it) }.argbColors().first() }
}
