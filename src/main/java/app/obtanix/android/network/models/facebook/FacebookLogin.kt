/*
 * Holds email, username, token and id as mutable strings; every field has a default, so it can be
 * built with no arguments.
 */
package app.obtanix.android.network.models.facebook

data class FacebookLogin(
    var email: String = "",
    var username: String = "",
    var token: String = "",
    var id: String = ""
)
