package app.viewmodel

class CreateOrderJob2(
    private val viewModel: WishListViewModel,
    private val userId: String,
    private val params: HashMap<String, Any>,
    private val couponCode: String
) {
    suspend fun run() {
        // The repository takes couponCode before params, unlike the constructor order.
        viewModel.orderResult.value = viewModel.repository.createOrderContinuation(
            userId, couponCode, params
        )
    }
}
