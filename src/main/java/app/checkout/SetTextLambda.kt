/*
 * Writes the string it receives into an order row's date text view.
 */
package app.checkout

class SetTextLambda(
    private val holder: MyOrdersAdapter.OrderViewHolder
) : Function1<String, kotlin.Unit> {

    override fun invoke(s: String) {
        holder.orderDateView.setText(s)
    }
}
