package com.obvomex.baselibrary.posts

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.filter.FilterListener
import model.ContentItem

/**
 * The product filters: each filter of [items] with a check box for each of its values. Apply hands
 * the filters, their depth set (1 at the top) and their picked values marked, to the listener;
 * clear unmarks every value.
 */
class AMSFilterComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    var items: MutableList<ContentItem> = ArrayList()
    val termList = LinearLayout(context).apply { orientation = VERTICAL }
    val clearButton = Button(context).apply { text = "Clear" }
    val applyButton = Button(context).apply { text = "Apply" }
    private var listener: FilterListener? = null

    init {
        orientation = VERTICAL
        addView(ScrollView(context).apply { addView(termList) }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        val buttons = LinearLayout(context)
        buttons.addView(clearButton, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        buttons.addView(applyButton, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(buttons)
        clearButton.setOnClickListener {
            items.forEach { filter -> filter.children?.forEach { it.selected = false } }
            refresh()
            listener?.onFilterCleared()
        }
        applyButton.setOnClickListener { listener?.onFilterChanged(items) }
    }

    fun setFilterListener(listener: FilterListener?) {
        this.listener = listener
    }

    /** Shows [items] again. */
    fun refresh() {
        termList.removeAllViews()
        items.forEach { filter ->
            filter.level = 1
            termList.addView(TextView(context).apply { text = filter.label ?: filter.name })
            filter.children?.forEach { value ->
                value.level = 2
                termList.addView(CheckBox(context).apply {
                    text = value.label ?: value.name
                    isChecked = value.selected
                    setOnCheckedChangeListener { _, checked -> value.selected = checked }
                })
            }
        }
    }
}
