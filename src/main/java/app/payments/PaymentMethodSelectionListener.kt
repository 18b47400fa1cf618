package app.payments

/**
 * Told which payment method the user continues with (null when none is picked), and whether the
 * list can be used or the device is offline.
 */
interface PaymentMethodSelectionListener {
    fun onPaymentMethodSelected(item: PaymentMethodItem?)
    fun showNoInternet()
    fun showPaymentMethods()
}
