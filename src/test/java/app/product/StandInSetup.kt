package app.product

import android.app.Application
import android.os.Looper
import app.config.AppConfig
import app.network.Resource
import app.obtanix.android.network.ApiData
import app.obtanix.stubserver.StubServer
import app.repository.SplashRepository
import app.state.ServiceLocator
import app.viewmodel.SplashViewModel
import com.google.gson.Gson
import org.robolectric.Shadows.shadowOf

/** Moves the main looper until [value] gives a result (at most about five seconds). */
fun <T> waitFor(value: () -> T?): T {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError("no result")
}

/** The stand-in app's default data, fetched and saved as the splash does; its endpoints point at [server]. */
fun saveStandInDefaultData(server: StubServer, app: Application) =
    run {
        AppConfig.clientId = "ck_standin"
        AppConfig.clientSecret = "cs_standin"
        val splash = SplashViewModel(SplashRepository(ServiceLocator.getService(server.baseUrl())), app)
        splash.fetchDefaultData(server.baseUrl() + "/api/default")
        val data = (waitFor { splash.defaultDataLiveData.value } as Resource.Success).data
        ApiData.instance = ApiData()
        ApiData.instance!!.saveDefaultData(app, Gson().toJson(data))
        data
    }
