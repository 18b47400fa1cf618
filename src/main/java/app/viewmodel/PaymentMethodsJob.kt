/*
 * Fetches payment methods with token and puts them into paymentMethods.
 */
package app.viewmodel

class PaymentMethodsJob(
    private val viewModel: PaymentsViewModel,
    private val token: String,
) {
    suspend fun run() {
        viewModel.paymentMethods.value = viewModel.repository.paymentMethodsFetch(
            token
        )
    }
}
