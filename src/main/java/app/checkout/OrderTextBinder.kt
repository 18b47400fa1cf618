package app.checkout

/**
 * Puts AppHelpers.fromHtml(result) into the order row's status view.
 */
class OrderTextBinder(private val holder: MyOrdersAdapter.OrderViewHolder): (String) -> Unit {
    override fun invoke(result: String) {

        val currentOrderStatus = q6.AppHelpers.fromHtml(result)
        holder.orderStatusView.text = currentOrderStatus

    }
}
