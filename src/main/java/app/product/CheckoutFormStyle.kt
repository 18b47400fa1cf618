package app.product

/** The checkout form's look as default data names it (checkout_form_fields.physical). */
enum class CheckoutFormStyle(private val content: String) {
    General("general"),
    Minimal("minimal"),
    Starter("starter");

    fun getContent() = content
}
