package app.dao

import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import app.entity.PostListEntity
import java.util.concurrent.Callable

/**
 * Runs the query of [PostListDaoImpl.getPostsByIds] on Room's query executor and maps its rows;
 * the statement is released once read.
 */
class GetPostsByIdsCallable(
    private val dao: PostListDaoImpl,
    private val statement: RoomSQLiteQuery
) : Callable<List<@JvmSuppressWildcards PostListEntity>> {
    override fun call(): List<PostListEntity> {
        val cursor = query(dao.__db, statement, false, null)
        try {
            val result = ArrayList<PostListEntity>(cursor.count)
            while (cursor.moveToNext()) result.add(dao.readPost(cursor))
            return result
        } finally {
            cursor.close()
            statement.release()
        }
    }
}
