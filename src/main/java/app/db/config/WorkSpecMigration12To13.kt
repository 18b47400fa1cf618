/*
 * Version 12-to-13 step whose SQL fills NULL required_network_type and NULL content_uri_triggers
 * values in workspec with non-null values.
 */
package app.db.config

val WorkSpecMigration12To13: t4.a_2 = object : t4.a_2(12, 13) {
    override fun a(db: y4.c_2) {
        db.p(
            "UPDATE workspec SET required_network_type = 0 WHERE required_network_type IS NULL ",
        )
        db.p(
            "UPDATE workspec SET content_uri_triggers = x'' WHERE content_uri_triggers is NULL",
        )
    }
}
