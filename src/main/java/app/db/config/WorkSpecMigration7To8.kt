/*
 * Version 7-to-8 step. IF NOT EXISTS lets the SQL succeed even when the index already exists.
 */
package app.db.config

/**
 * Create Index `index_WorkSpec_period_start_time`
 */
val WorkSpecMigration7To8: t4.a_2 = object : t4.a_2(7, 8) {
    override fun a(db: y4.c_2) {
        db.p(
            "\n    CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `workspec`(`period_start_time`)\n    ",
        )
    }
}
