/*
 * Builds a two-row toolbar and a progress bar over one RecyclerView that swaps between a list
 * adapter and a grid adapter of paged apps. The screen feeds each adapter its own paging data
 * through the two getters, while searching or clearing calls the callback first and then refreshes
 * both adapters so either form shows the new results. The progress bar follows the adapters'
 * refresh load state and is also shown by the sign-out tap. Both adapters use one diff callback
 * keyed on app id.
 */
package com.obvomex.baselibrary.myapp

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.AppItem
import app.myapps.MyAppsCallback
import app.obtanix.android.R

/**
 * The builder's apps: a search field with its clear button, and a row of list/grid switches, sign-out
 * and website buttons, over the paged apps, shown by [getMainListAdapter] or [getMainGridAdapter]. Taps go to [myAppsCallback].
 * The sign-out button shows the progress bar and calls [MyAppsCallback.refreshData], which the
 * screen answers by signing the builder out.
 */
class AMSMyAppsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    @JvmField
    var myAppsCallback: MyAppsCallback? = null

    val searchField = EditText(context).apply { setSingleLine(); imeOptions = EditorInfo.IME_ACTION_SEARCH }
    val clearButton = Button(context).apply { text = "×" }
    val listButton = Button(context).apply { text = "☰" }
    val gridButton = Button(context).apply { text = "▦" }
    val logoutButton = Button(context).apply { text = "Log out" }
    val websiteButton = Button(context).apply { text = "www" }
    val progressBar = ProgressBar(context)
    val recyclerView = RecyclerView(context)
    /**
     * Two adapters, not one, so switching form keeps each one's loaded pages and only swaps which
     * is attached.
     */
    private val listAdapter = AppsAdapter(grid = false)
    private val gridAdapter = AppsAdapter(grid = true)

    init {
        orientation = VERTICAL
        val bar = LinearLayout(context)
        bar.addView(searchField, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(clearButton)
        addView(bar)
        // The switches and buttons share a second row, so that on a narrow screen all show and the field keeps its width.
        val buttons = LinearLayout(context)
        // Width 0 with weight 1 splits the row into four equal columns.
        listOf(listButton, gridButton, logoutButton, websiteButton).forEach { buttons.addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
        addView(buttons)
        addView(progressBar)
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        // Starts in list form; the callback is not told, since none is set yet.
        showList()
        searchField.setOnEditorActionListener { _, action, _ ->
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                myAppsCallback?.onSearchTextChanged(searchField.text.toString())
                // Both adapters reload, not just the shown one, so a later switch does not show
                // results from the old search.
                reload()
            }
            // Returning true only for the search action leaves every other editor action to the
            // default handling.
            action == EditorInfo.IME_ACTION_SEARCH
        }
        clearButton.setOnClickListener {
            searchField.setText("")
            myAppsCallback?.clearSearch()
            reload()
        }
        listButton.setOnClickListener { showList(); myAppsCallback?.setupListView() }
        gridButton.setOnClickListener { showGrid(); myAppsCallback?.setupGridView() }
        logoutButton.setOnClickListener {
            // Shown before the callback runs, so the bar is up even if the callback returns at
            // once.
            progressBar.visibility = View.VISIBLE
            myAppsCallback?.refreshData()
        }
        websiteButton.setOnClickListener { myAppsCallback?.openWebsite() }
        // Each adapter updates the bar whether or not it is shown, so the latest event from either
        // one decides its visibility.
        listOf(listAdapter, gridAdapter).forEach { adapter ->
            adapter.addLoadStateListener { states ->
                progressBar.visibility = if (states.refresh is LoadState.Loading) View.VISIBLE else View.GONE
            }
        }
    }

    fun setListener(callback: MyAppsCallback?) {
        myAppsCallback = callback
    }

    fun getMainListAdapter(): PagingDataAdapter<AppItem, *> = listAdapter

    fun getMainGridAdapter(): PagingDataAdapter<AppItem, *> = gridAdapter

    /** Loads the apps again, so that a new search (which the screen's view model holds) applies. */
    private fun reload() {
        listAdapter.refresh()
        gridAdapter.refresh()
    }

    private fun showList() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = listAdapter
    }

    private fun showGrid() {
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.adapter = gridAdapter
    }

    /** One app a row (layout app_item): its list half or its grid half. */
    private inner class AppsAdapter(private val grid: Boolean) :
        PagingDataAdapter<AppItem, RecyclerView.ViewHolder>(SAME_APP) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = LayoutInflater.from(parent.context).inflate(R.layout.app_item, parent, false)
            // One layout holds both halves; the half for the other form is hidden once, when the
            // row is created.
            row.findViewById<View>(R.id.cl_list_view).visibility = if (grid) View.GONE else View.VISIBLE
            row.findViewById<View>(R.id.cl_grid_view).visibility = if (grid) View.VISIBLE else View.GONE
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // A null item has no data yet, so its row keeps whatever it showed before.
            val item = getItem(position) ?: return
            val row = holder.itemView
            // The name has a view in each half; the id and technology views are looked up by a
            // single id for both forms.
            row.findViewById<TextView>(if (grid) R.id.tv_app_name_grid else R.id.tv_app_name_list).text = item.name
            row.findViewById<TextView>(R.id.tv_app_id).text = item.id?.toString().orEmpty()
            row.findViewById<TextView>(R.id.tv_technology).text = item.technology.orEmpty()
            // Set on every bind because recycled holders move between apps, so the tap must report
            // the app now bound.
            row.setOnClickListener { myAppsCallback?.onAmsItemClick(item) }
        }
    }

    private companion object {
        val SAME_APP = object : DiffUtil.ItemCallback<AppItem>() {
            // Rows match by id; a matching row is rebound only when its name, clientId or image
            // changes.
            override fun areItemsTheSame(oldItem: AppItem, newItem: AppItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: AppItem, newItem: AppItem) =
                oldItem.name == newItem.name && oldItem.clientId == newItem.clientId && oldItem.image == newItem.image
        }
    }
}
