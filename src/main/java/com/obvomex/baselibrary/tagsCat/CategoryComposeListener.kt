package com.obvomex.baselibrary.tagsCat

import model.CategoryItem

/**
 * What a category view (AMSCategoryComposeView) reports to its host: a tapped category, a reload
 * (the host clears what it keeps of the old list) and the retry after a timeout.
 */
interface CategoryComposeListener {
    fun onCategoryClick(item: CategoryItem)
    fun onClear()
    fun onTimeOut()
}
