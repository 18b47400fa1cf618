/*
 * Version 8-to-9 step. DEFAULT 0 gives existing rows a value for the new non-null column.
 */
package app.db.config

/**
 * Adds the `run_in_foreground` column.
 */
val WorkSpecMigration8To9: t4.a_2 = object : t4.a_2(8, 9) {
    override fun a(db: y4.c_2) {
        db.p("ALTER TABLE workspec ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0")
    }
}
