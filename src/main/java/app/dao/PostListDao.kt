package app.dao

/**
 * The name under which [PostListDaoImpl] implements the post-list DAO, [BookmarkDao2].
 */
interface PostListDao : BookmarkDao2
