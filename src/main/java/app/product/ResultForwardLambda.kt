package app.product

import we.g_2

class ResultForwardLambda(private val owner: BillingFragment, private val flag: Boolean, private val text: String, private val callback: Function1<Boolean, Unit>) : Function1<g_2, Unit> {
    override fun invoke(pair: g_2): Unit {
        // Each result starts a new BillingFlowCoroutine; flag, text and callback pass through
        // unchanged.
        bi.q0_2.I(bi.b1_2.v(owner), null, 0, BillingFlowCoroutine(pair, flag, owner, text, callback, null), 3)
        return Unit
    }
}
