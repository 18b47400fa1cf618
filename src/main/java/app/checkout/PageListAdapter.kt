/*
 * Lists pages as plain-text titles in a RecyclerView and passes a tapped page to onPageSelected.
 * onCreateViewHolder gives each row a hand-built SectionBinding. onBindViewHolder sets the title,
 * starts a translation, applies theme colours and attaches a PageClickListener.
 */
package app.checkout

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SectionBinding
import app.obtanix.android.R
import app.obtanix.android.network.models.asyncDashboard.Value
import app.language.LanguageUtils
import app.language.ThemeColors

class PageListAdapter(
    private val pages: List<Value>,
    private val onPageSelected: (Value) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * binding.rootLayout is the item view that RecyclerView recycles; onCreateViewHolder passes
     * the same LinearLayout as both root and contentLayout.
     */
    class PageViewHolder(val binding: SectionBinding) : RecyclerView.ViewHolder(binding.rootLayout)

    override fun getItemCount(): Int = pages.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PageViewHolder
        val page = pages[position]
        with(viewHolder.binding) {
            titleText.text = Html.fromHtml(page.title.rendered ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
            titleText.tag = page

            LanguageUtils.translate(Html.fromHtml(page.title.rendered ?: "", Html.FROM_HTML_MODE_LEGACY).toString()) {
                // The tag identity check keeps a late translation from overwriting a row that has
                // already been rebound to another page.
                if (titleText.tag === page) titleText.text = it
            }
            titleText.setTextColor(ThemeColors.getDefaultTextColor().toArgb())
            divider.setBackgroundColor(ThemeColors.getMutedColor().toArgb())
            contentLayout.setBackgroundColor(ThemeColors.getInverseTextColor().toArgb())
            contentLayout.setOnClickListener(PageClickListener(page, onPageSelected))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_page, parent, false)
        // The root must be a LinearLayout; any other type throws ClassCastException before any
        // lookup runs.
        val layout = view as LinearLayout
        var missingId = R.id.tv_page_name
        val titleText: TextView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_page_name)
        if (titleText != null) {
            missingId = R.id.view_seperator
            val divider: View? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.view_seperator)
            if (divider != null) {
                val binding = SectionBinding(layout, layout, titleText, divider)
                return PageViewHolder(binding)
            }
        }
        // missingId names the first id not found: tv_page_name if the title is absent, otherwise
        // view_seperator.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
