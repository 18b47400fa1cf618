package app.sidemenu

import android.graphics.Color
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.menumodels.MenuItem2

/**
 * The rows of a side menu: one line per entry, in [textColor]; a tap gives haptic feedback when
 * [haptic] is on and goes to [itemClickCallback].
 */
class MenuAdapter(
    @JvmField var children: List<MenuItem2>,
    @JvmField var itemClickCallback: ItemClickCallback?,
) : RecyclerView.Adapter<MenuAdapter.RowHolder>() {

    var textColor: Int = Color.rgb(26, 26, 26)
    var haptic: Boolean = false

    /** A row's view: the entry's title. */
    class RowHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /** Shows [children] again after they were replaced. */
    fun refresh() {
        notifyDataSetChanged()
    }

    override fun getItemCount() = children.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val density = parent.resources.displayMetrics.density
        val text = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding((16 * density).toInt(), (14 * density).toInt(), (16 * density).toInt(), (14 * density).toInt())
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
        return RowHolder(text)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = children[position]
        holder.text.text = item.title.orEmpty()
        holder.text.setTextColor(textColor)
        holder.text.setOnClickListener { view ->
            if (haptic) view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            itemClickCallback?.onItemClick(item)
        }
    }
}
