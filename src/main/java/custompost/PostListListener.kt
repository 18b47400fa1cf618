package custompost

/** Hears a PostListAdapter row's action: 0 opens the row's item, 1 toggles its wishlist heart, 2 changes its cart quantity. */
interface PostListListener {
    fun onItemAction(item: PostListValue, action: Int)
}
