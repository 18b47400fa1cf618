/*
 * Holds a log tag and the suffixes of SQLite's companion files.
 */
package app.db.config

object DbPathHelper {
    val TAG: String = l5.m_2.f("WrkDbPathHelper")

    val SUFFIXES = arrayOf("-journal", "-shm", "-wal")
}
