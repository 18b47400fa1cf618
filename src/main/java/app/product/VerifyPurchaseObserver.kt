package app.product

import androidx.lifecycle.Observer
import app.network.Resource
import okhttp3.ResponseBody

/** The product list's purchase check: a verified purchase shows the order result as paid, a refused one as failed. */
class VerifyPurchaseObserver(private val fragment: ProductListComposeFragment) : Observer<Resource<ResponseBody>> {
    override fun onChanged(value: Resource<ResponseBody>) {
        fragment.openOrderResult(value is Resource.Success)
    }
}
