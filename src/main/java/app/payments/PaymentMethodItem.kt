package app.payments

/** One payment method as the payments view lists it: its gateway id and plain-text title. */
class PaymentMethodItem {
    var id: String? = null
    var title: String? = null
}
