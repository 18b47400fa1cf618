package app.listener

/**
 * A post list screen, told by its paging source when the first page could not be loaded for want
 * of a network.
 */
interface PostListListener {
    fun onNoInternet()
}
