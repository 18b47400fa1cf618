package app.myapps

import app.model.AppItem

/** What the builder's "my apps" view asks of its screen. */
interface MyAppsCallback {
    fun onBackClicked()
    fun onAmsItemClick(amsItem: AppItem)
    fun clearSearch()
    fun openWebsite()
    fun setupGridView()
    fun setupListView()
    fun refreshData()
    fun onSearchTextChanged(text: String)
    /** The my-apps button of the view was tapped. */
    fun onMyAppsClick() {}
}
