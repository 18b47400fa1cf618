package app.state

import android.content.Context
import app.config.ApiConfig
import app.network.ApiInterface
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit [ApiInterface] that repositories are handed. A screen keeps one instance as its
 * data source and passes it to [create].
 */
class ServiceLocator {

    companion object {
        private val client by lazy { OkHttpClient.Builder().build() }

        /** A Retrofit [service] (Gson, one shared OkHttp client) on [baseUrl]. */
        @JvmStatic
        fun <T> build(service: Class<T>, baseUrl: String): T = Retrofit.Builder()
            .baseUrl(normalize(baseUrl))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(service)

        /** Retrofit needs a base URL ending in "/" even where every call passes a full URL. */
        private fun normalize(url: String): String = when {
            url.isBlank() -> "http://localhost/"
            url.endsWith("/") -> url
            else -> "$url/"
        }

        /** The API on the builder backend's base URL ([ApiConfig.baseUrl]). */
        @JvmStatic
        fun create(disposables: Any? = null): ApiInterface = build(ApiInterface::class.java, ApiConfig.baseUrl)

        /** The API on [baseUrl], e.g. [ApiConfig.cmsBaseUrl] for the apps list. */
        @JvmStatic
        fun getService(baseUrl: String): ApiInterface = build(ApiInterface::class.java, baseUrl)

        @JvmStatic fun createApi(disposables: Any? = null) = create(disposables)
        @JvmStatic fun get(disposables: Any? = null) = create(disposables)
        @JvmStatic fun buildApi(disposables: Any? = null) = create(disposables)
        @JvmStatic fun api(disposables: Any? = null) = create(disposables)
        @JvmStatic fun createService(disposables: Any? = null) = create(disposables)
        @JvmStatic fun build(disposables: Any? = null) = create(disposables)
        @JvmStatic fun provideCmsApi(disposables: Any? = null) = create(disposables)
        @JvmStatic fun provideCompositeDisposable(disposables: Any? = null) = create(disposables)

        @JvmStatic
        fun isNetworkAvailable(context: Context): Boolean = q6.AppUtils.isNetworkAvailable(context)
    }
}
