package app.viewmodel

import android.os.Looper
import app.network.ApiInterface
import app.network.Resource
import app.obtanix.android.network.models.rewards.EffectiveRewardsDiscountModel
import app.obtanix.android.network.models.rewards.LineItemsRewards
import app.obtanix.stubserver.StubServer
import app.repository.RewardsRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The redeem screen's effective-discount call through RewardsViewModel, against the stand-in store
 * (redeem ratio 100 points : 1, alice holds 500 points, bob none).
 */
@RunWith(RobolectricTestRunner::class)
class EffectiveDiscountTest {
    private val server = StubServer.start(0)
    private val url = "${server.baseUrl()}/wp-json/ams/v1/get-pr-effective-discount"
    private val viewModel = RewardsViewModel(RewardsRepository(
        Retrofit.Builder().baseUrl(server.baseUrl() + "/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface::class.java)
    ))

    @After
    fun tearDown() = server.stop()

    @Test
    fun pointsBuyTheirValueAndPointsTheUserLacksAreRefused() {
        val cart = arrayListOf(LineItemsRewards("101", 2))
        viewModel.getEffectiveDiscount(url, EffectiveRewardsDiscountModel("7", "300", cart))
        waitFor { viewModel.discountResult.value != null }
        assertEquals(3.0, (viewModel.discountResult.value as Resource.Success).value[0].effective_discount_value, 0.001)

        viewModel.discountResult.value = null
        viewModel.getEffectiveDiscount(url, EffectiveRewardsDiscountModel("8", "300", cart))
        waitFor { viewModel.discountResult.value != null }
        val refused = viewModel.discountResult.value as Resource.ApiError
        assertEquals(400, refused.errorCode)
        assertEquals("ams_not_enough_points", refused.errorBody?.code)
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }
}
