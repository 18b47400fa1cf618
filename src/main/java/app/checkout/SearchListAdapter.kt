package app.checkout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.obtanix.android.R
import app.language.AppTheme
import app.language.ThemeColors
import androidx.compose.ui.graphics.toArgb

/**
 * Adapter for a simple search list showing text suggestions. - Displays a list of search
 * suggestion strings in menu_search_list layout. - The suggestion text and the trailing icon
 * (iv_search_end) each get a click listener. - Applies basic theme colors to text and icons using
 * ThemeColors and AppTheme.ThemeMode.
 *
 * @param items mutable list of suggestion strings to display.
 * @param context Android context passed in by the caller.
 * @param hint additional string passed in by the caller.
 * @param onSearchSelected callback receiving a selected string.
 */
class SearchListAdapter(
    @JvmField var items: ArrayList<String>,
    @JvmField val context: Context,
    @JvmField val hint: String,
    @JvmField val onSearchSelected: (String) -> Unit
// RecyclerView adapter for a simple search list.
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // ViewHolder for search TextView
    class SearchViewHolder(itemView: View)
        // Initialize base ViewHolder with item view
        : RecyclerView.ViewHolder(itemView) {
        // TextView displaying search text
        val searchText: TextView = itemView.findViewById(R.id.tv_search)
        // ImageView for the end icon in the search item
        val endIcon: ImageView = itemView.findViewById(R.id.iv_search_end)
        // ImageView for the left search icon in the search item
        val leftIcon: ImageView = itemView.findViewById(R.id.iv_search_left)
    }

    // Return total number of search suggestions in the items list.
    override fun getItemCount() = items.size

    // Bind suggestion string to ViewHolder, attach click listeners and apply theme colors.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Cast holder to SearchViewHolder to access its views
        val searchHolder = holder as SearchViewHolder
        // The text listener captures the string and the end-icon listener captures the position,
        // both as of this bind.
        val searchText = searchHolder.searchText
        val endIcon = searchHolder.endIcon
        val leftIcon = searchHolder.leftIcon
        // Get the search string at the current position
        val name = items[position]
        // Set the search string to the text view
        searchText.text = name
        // handle click of search text item
        searchText.setOnClickListener(
            ItemNameClickListener(this, name)
        )

        //two click listeners exist:
        //- ItemNameClickListener applied to the suggestion text.
        //- ItemClickListener applied to endIcon.

        // handle click of search icon of each search item
        endIcon.setOnClickListener(
            AdapterItemClickListener(this, position, 0)
        )

        //get text color according to AppTheme
        val textColor = (
            when (ThemeColors.theme) {
                // The theme is re-read on every bind, so a rebind picks up a theme change.
                AppTheme.ThemeMode.DARK -> ThemeColors.white
                else -> ThemeColors.grey26
            }
        ).toArgb()

        searchText.setTextColor(textColor)

        //colorfilter to change ic_arrow_end color according to AppTheme
        endIcon.setColorFilter(
            (
                when (ThemeColors.theme) {
                    // The end icon uses a dimmer palette than the text in both themes.
                    AppTheme.ThemeMode.DARK -> ThemeColors.grey128
                    else -> ThemeColors.grey176
                }
            ).toArgb()
        )

        // The left icon has its own palette, separate from the end icon's grey128/grey176.
        leftIcon.setColorFilter(
            (
                when (ThemeColors.theme) {
                    AppTheme.ThemeMode.DARK -> ThemeColors.white
                    else -> ThemeColors.grey111
                }
            ).toArgb()
        )
    }

    // Inflate the layout for each search item and return a SearchViewHolder.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.menu_search_list, parent, false)
        return SearchViewHolder(itemView)
    }
}
