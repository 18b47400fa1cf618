/*
 * A forgot-password response with a code, a message and a data field typed Any, so it can hold any
 * shape.
 */
package app.obtanix.android.network.models.forgotPassword

data class ForgotPasswordData(
    val code: String,
    val `data`: Any,
    val message: String
)
