/*
 * Version 11-to-12 step whose SQL adds a non-null out_of_quota_policy column, giving existing rows
 * 0.
 */
package app.db.config

val WorkSpecMigration11To12: t4.a_2 = object : t4.a_2(11, 12) {
    override fun a(db: y4.c_2) {
        db.p(
            "ALTER TABLE workspec ADD COLUMN `out_of_quota_policy` " +
                "INTEGER NOT NULL DEFAULT 0",
        )
    }
}
