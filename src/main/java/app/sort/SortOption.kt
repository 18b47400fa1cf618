package app.sort

/** One choice of the product list's sort dialog: its label, its place in the list and whether it is the current order. */
data class SortOption(val name: String, val position: Int, val checked: Boolean)
