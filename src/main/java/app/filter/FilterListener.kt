package app.filter

import model.ContentItem

/** The filter screen's side of the filter view: the picked terms, and the clear actions. */
interface FilterListener {
    fun onFilterChanged(filters: List<ContentItem>)
    fun onFilterCleared()
    fun onFilterListCleared()
    fun applyFiltersToView()
}
