/*
 * Stores and reads both menus through one column layout. insertSql builds the same INSERT OR
 * REPLACE for either table, and each adapter binds the eight values in that order. readMenu maps a
 * row of either table into a PrimaryMenuEntity.
 */
package app.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.entity.PrimaryMenuEntity
import app.entity.SecondaryMenuEntity
import app.obtanix.android.utililty.CommonTypeConverter

/**
 * Room implementation of [CategoryDao2]: a menu item replaces the stored one with the same id;
 * its sub-items are stored as JSON.
 */
class DashboardDaoImpl(private val db: RoomDatabase) : CategoryDao2 {
    private val converter = CommonTypeConverter()

    /**
     * SQLite placeholders count from 1, so list item 0 goes to the first ?.
     */
    private fun bindMenu(s: SupportSQLiteStatement, values: List<String>) =
        values.forEachIndexed { i, v -> s.bindString(i + 1, v) }

    /**
     * The eight values follow insertSql's column order, with children last as the converter's
     * text.
     */
    private val primaryAdapter = db.insertAdapter<PrimaryMenuEntity>(insertSql("primary_menu")) { s, e ->
        bindMenu(s, listOf(e.menuId, e.title, e.type, e.`object`, e.objectId, e.postType, e.url, converter.fromMenuItems(e.children)))
    }

    private val secondaryAdapter = db.insertAdapter<SecondaryMenuEntity>(insertSql("secondary_menu")) { s, e ->
        bindMenu(s, listOf(e.menuId, e.title, e.type, e.`object`, e.objectId, e.postType, e.url, converter.fromMenuItems(e.children)))
    }

    private fun insertSql(table: String) =
        "INSERT OR REPLACE INTO `$table` (`menu_id`,`title`,`type`,`object`,`object_id`,`post_type`,`url`,`children`) VALUES (?,?,?,?,?,?,?,?)"

    /**
     * Both tables are read through this function, which is why getSecondaryMenu also yields
     * PrimaryMenuEntity.
     */
    private fun readMenu(c: Cursor) = PrimaryMenuEntity(c.text("menu_id"), c.text("title"), c.text("type"), c.text("object"),
        c.text("object_id"), c.text("post_type"), c.text("url"), converter.toMenuItems(c.text("children")))

    /**
     * Each insert runs as one transaction over the whole list.
     */
    override suspend fun insertPrimaryMenu(menu: List<PrimaryMenuEntity>) = db.write { primaryAdapter.insert(menu) }

    override suspend fun insertSecondaryMenu(menu: List<SecondaryMenuEntity>) = db.write { secondaryAdapter.insert(menu) }

    override suspend fun getPrimaryMenu() = db.read { db.queryRows("SELECT * FROM primary_menu") { readMenu(it) } }

    override suspend fun getSecondaryMenu() = db.read { db.queryRows("SELECT * FROM secondary_menu") { readMenu(it) } }
}
