package app.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

/*
 * What the DAO implementations of AppDatabase share, in place of the code Room's annotation
 * processor writes for each @Dao: insert statements, reads of a query's rows and the suspend
 * calls run on Room's executors.
 */

/** An insert statement of [sql] whose values [binder] binds from one entity. */
internal fun <T> RoomDatabase.insertAdapter(sql: String, binder: (SupportSQLiteStatement, T) -> Unit) =
    object : EntityInsertionAdapter<T>(this) {
        override fun createQuery() = sql
        override fun bind(statement: SupportSQLiteStatement, entity: T) = binder(statement, entity)
    }

/** Runs [sql] with [args] bound in order and maps each row with [row]. */
internal fun <T> RoomDatabase.queryRows(sql: String, vararg args: Any?, row: (Cursor) -> T): List<T> {
    val cursor = query(this, SimpleSQLiteQuery(sql, args), false, null)
    try {
        val result = ArrayList<T>(cursor.count)
        while (cursor.moveToNext()) result.add(row(cursor))
        return result
    } finally {
        cursor.close()
    }
}

/** A suspend read on Room's query executor. */
internal suspend fun <T> RoomDatabase.read(block: () -> T): T =
    CoroutinesRoom.execute(this, false, createCancellationSignal(), Callable { block() })

/** A suspend write in one transaction. */
internal suspend fun RoomDatabase.write(block: () -> Unit) =
    CoroutinesRoom.execute(this, true, Callable { block() })

internal fun Cursor.text(column: String): String = getString(getColumnIndexOrThrow(this, column))

internal fun Cursor.textOrNull(column: String): String? =
    getColumnIndexOrThrow(this, column).let { if (isNull(it)) null else getString(it) }

internal fun Cursor.long(column: String): Long = getLong(getColumnIndexOrThrow(this, column))

internal fun SupportSQLiteStatement.bindText(index: Int, value: String?) =
    if (value == null) bindNull(index) else bindString(index, value)
