package app.checkout

/**
 * Puts b_2.g(result) into the order row's status view.
 */
class OrderTextBinder(private val holder: MyOrdersAdapter.OrderViewHolder): (String) -> Unit {
    override fun invoke(result: String) {

        val currentOrderStatus = com.bumptech.glide.manager.b_2.g(result)
        holder.orderStatusView.text = currentOrderStatus

    }
}
