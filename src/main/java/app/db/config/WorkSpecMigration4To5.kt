package app.db.config

/**
 * A [t4.a_2] from version 4 (V4) to version 5 (V5) used to express
 * triggers.
 */
val WorkSpecMigration4To5: t4.a_2 = object : t4.a_2(4, 5) {
    // Existing rows get -1 in both columns, because an added NOT NULL column needs a DEFAULT.
    override fun a(db: y4.c_2) {
        db.p(
            "ALTER TABLE workspec ADD COLUMN `trigger_content_update_delay` INTEGER NOT NULL DEFAULT -1",
        )
        db.p(
            "ALTER TABLE workspec ADD COLUMN `trigger_max_content_delay` INTEGER NOT NULL DEFAULT -1",
        )
    }
}
