package app.categories.compose

import model.CategoryItem

/**
 * What a category view (AMSCategoryComposeView.loadData) shows: the categories, as a grid or as
 * a list, whether pull-to-refresh reloads them, and whether their images are cropped to the cell
 * (else fitted).
 */
class CategoryValue {
    var categories: List<CategoryItem> = emptyList()
    var showAsGrid = true
    var showRefresh = true
    var cropImage = true
}
