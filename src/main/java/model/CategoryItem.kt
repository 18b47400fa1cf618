package model

/**
 * A category as the maker's category views (AMSCategoryComposeView) show it: its id, its name and
 * the name the builder translated (localizedName is the same), its image and its sub-categories.
 */
class CategoryItem {
    var id: String? = null
    var name: String? = null
    var translatedName: String? = null
    var localizedName: String?
        get() = translatedName
        set(value) { translatedName = value }
    var imageUrl: String? = null
    var children: List<CategoryItem>? = null
}
