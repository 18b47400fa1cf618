/*
 * Declares each HTTP call as a Retrofit suspend function. A caller in a coroutine gets the decoded
 * body directly, and a non-2xx status is thrown as an HttpException, except in fetchApps, whose
 * Response wrapper hands the status back as a value. Only fetchApps and logout use relative paths
 * resolved against the base URL. Every other call takes its full address through @Url, which
 * overrides the base URL. Headers come per request through @HeaderMap, so each caller decides
 * authentication and which store is addressed.
 */
package app.network

import app.obtanix.android.network.models.adminLogout.EmptyClass
import app.obtanix.android.network.models.asyncDashboard.DashboardData
import app.obtanix.android.network.models.asyncDashboard.Value
import app.obtanix.android.network.models.authCookies.AuthCookiesData
import app.obtanix.android.network.models.blogCategories.BlogCategories
import app.obtanix.android.network.models.cart.CouponModelElement
import app.obtanix.android.network.models.cart.VerifyCartItems
import app.obtanix.android.network.models.cart.VerifyCartItemsResponse
import app.obtanix.android.network.models.changePassword.ChangePasswordData
import app.obtanix.android.network.models.checkoutFields.CheckoutFieldData
import app.obtanix.android.network.models.countries.CountryData
import app.obtanix.android.network.models.customApi.pages.CustomPageList
import app.obtanix.android.network.models.customApi.webview.CustomApiWebview
import app.obtanix.android.network.models.customMenu.CustomMenu
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.network.models.filterSort.FilterResponse
import app.obtanix.android.network.models.forgotPassword.ForgotPasswordData
import app.obtanix.android.network.models.iap.IAPModel
import app.obtanix.android.network.models.initData.InitData
import app.obtanix.android.network.models.login.LoginData
import app.obtanix.android.network.models.login.VerifyUserData
import app.obtanix.android.network.models.order.CreateOrderResponse
import app.obtanix.android.network.models.pageDetailResponse.PageDetailResponse
import app.obtanix.android.network.models.pagesData.PagesData
import app.obtanix.android.network.models.payments.PaymentMethodResponse
import app.obtanix.android.network.models.postDetailResponse.PostDetailResponse
import app.obtanix.android.network.models.postDetailResponse.PostDetailResponseItem
import app.obtanix.android.network.models.postsData.PostsData
import app.obtanix.android.network.models.productCategory.ProductCategoryResponse
import app.obtanix.android.network.models.reviewRating.ReviewRatingData
import app.obtanix.android.network.models.reviews.ReviewData
import app.obtanix.android.network.models.rewards.EffectiveDiscountItem
import app.obtanix.android.network.models.rewards.EffectiveRewardsDiscountModel
import app.obtanix.android.network.models.rewards.RewardsData
import app.obtanix.android.network.models.settings.SettingsData
import app.obtanix.android.network.models.shipping.ShippingMethodModel
import app.obtanix.android.network.models.shipping.ShippingMethodResponse
import app.obtanix.android.network.models.submitReview.SubmitReviewData
import app.obtanix.android.network.models.userProfile.UserProfileData
import app.obtanix.android.network.models.variations.VariationsData
import app.obtanix.android.network.models.wishlist.AddWishList
import app.obtanix.android.network.response.AllAppsResponse
import com.google.gson.JsonElement
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The app's HTTP API. Store calls take the full URL that the default data's api_version_info names;
 * the builder backend's init and default data take the URL the screens build, its apps list and
 * logout are paths under the admin API (ApiConfig.cmsBaseUrl).
 */
interface ApiInterface {

    // Builder backend

    @GET
    suspend fun getInitData(@Url url: String, @HeaderMap headers: Map<String, String>): InitData

    @GET
    suspend fun getDefaultData(@Url url: String, @HeaderMap headers: Map<String, String>): DefaultData

    /**
     * Retrofit appends "apps" to the base URL, which must end with a slash, so a base ending in
     * /admin/ gives /admin/apps. Because it returns a Response, the caller must check isSuccessful
     * before reading body(), which is null on failure.
     */
    @GET("apps")
    suspend fun fetchApps(
        @HeaderMap headers: Map<String, String>,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>,
    ): Response<AllAppsResponse>

    @POST("logout")
    suspend fun logout(@HeaderMap headers: Map<String, String>): EmptyClass

    // Store: settings and content

    @GET
    suspend fun getAppSettings(@Url url: String, @HeaderMap headers: Map<String, String>): SettingsData

    @GET
    suspend fun getAsyncDashboard(@Url url: String, @HeaderMap headers: Map<String, String>): DashboardData

    /**
     * location is added after any query the url already holds; as a non-null String it is always
     * sent, so each menu location needs its own call.
     */
    @GET
    suspend fun getMenuData(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Query("location") location: String,
    ): CustomMenu

    @GET
    suspend fun getAllCountries(@Url url: String, @HeaderMap headers: Map<String, String>): CountryData

    /**
     * Decodes a top-level JSON array, so the endpoint must answer with a list, not an object
     * wrapping one.
     */
    @GET
    suspend fun getAllCategories(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
    ): ArrayList<ProductCategoryResponse>

    @GET
    suspend fun getAllBlogCategories(@Url url: String, @HeaderMap headers: Map<String, String>): BlogCategories

    /**
     * getCustomPages and getCustomPageList have identical signatures; which list comes back
     * depends only on the url the caller passes.
     */
    @GET
    suspend fun getCustomPages(@Url url: String, @HeaderMap headers: Map<String, String>): CustomPageList

    @GET
    suspend fun getCustomPageList(@Url url: String, @HeaderMap headers: Map<String, String>): CustomPageList

    /**
     * Decodes CustomApiWebview, while fetchCustomApiData below decodes a single
     * PostDetailResponseItem from its url.
     */
    @GET
    suspend fun getCustomApiData(@Url url: String, @HeaderMap headers: Map<String, String>): CustomApiWebview

    @GET
    suspend fun fetchCustomApiData(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
    ): PostDetailResponseItem

    @GET
    suspend fun getPageDetails(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any?>,
    ): PageDetailResponse

    /**
     * Identical in shape to getPageDetails; the two differ only in the url callers pass.
     */
    @GET
    suspend fun fetchPageDetails(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any?>,
    ): PageDetailResponse

    /**
     * One call per page the paging source requests; as PageListActions shows, the sources hand
     * each decoded PagesData on to the screen.
     */
    @GET
    suspend fun getPaginatedPages(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any?>,
    ): PagesData

    /** The raw posts array, parsed by the repository. */
    @GET
    suspend fun fetchPosts(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any?>,
    ): JsonElement

    @GET
    suspend fun getPostDetails(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any?>,
    ): PostDetailResponse

    @GET
    suspend fun getRelatedPosts(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any?>,
    ): PostsData

    /**
     * The body map becomes the JSON request body, and the reply must be a JSON array of numbers,
     * decoded as Longs.
     */
    @POST
    suspend fun addBookmark(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): ArrayList<Long>

    /**
     * Same body and reply shape as addBookmark; adding or removing is chosen by the url alone.
     */
    @POST
    suspend fun removeBookmarks(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): ArrayList<Long>

    // Store: catalogue and reviews

    @GET
    suspend fun getProductDetails(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any?> = emptyMap(),
    ): Value

    @GET
    suspend fun getProductVariations(@Url url: String, @HeaderMap headers: Map<String, String>): VariationsData

    /**
     * Unlike getNewProducts, this takes no query map, so any filter must already be in the url.
     */
    @GET
    suspend fun getRelatedProducts(@Url url: String, @HeaderMap headers: Map<String, String>): ArrayList<Value>

    /**
     * The params entries are appended as query parameters after any already in the url.
     */
    @GET
    suspend fun getNewProducts(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any?>,
    ): ArrayList<Value>

    @GET
    suspend fun getFilterList(@Url url: String, @HeaderMap headers: Map<String, String>): ArrayList<FilterResponse>

    /**
     * Here params comes before headers, as in the next three calls, which reverses the order of
     * the other GETs; positional callers must follow it.
     */
    @GET
    suspend fun getProductReviews(
        @Url url: String,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any?>,
        @HeaderMap headers: Map<String, String>,
    ): ReviewData

    /**
     * Same request shape as getProductReviews; only the url separates them.
     */
    @GET
    suspend fun getReviews(
        @Url url: String,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any?>,
        @HeaderMap headers: Map<String, String>,
    ): ReviewData

    @GET
    suspend fun getReviewRating(
        @Url url: String,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any?>,
        @HeaderMap headers: Map<String, String>,
    ): ReviewRatingData

    /**
     * Although named like the query maps above, params here is serialized as the JSON body.
     */
    @POST
    suspend fun submitReview(
        @Url url: String,
        @Body params: Map<String, @JvmSuppressWildcards Any?>,
        @HeaderMap headers: Map<String, String>,
    ): SubmitReviewData

    /**
     * AddWishList is sent as the JSON body, and the reply decodes as an array of strings.
     */
    @POST
    suspend fun addWishList(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: AddWishList,
    ): ArrayList<String>

    /**
     * Same body type as addWishList; adding or removing is chosen by the url alone.
     */
    @POST
    suspend fun removeFromWishList(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: AddWishList,
    ): ArrayList<String>

    // Store: account

    @GET
    suspend fun getUserProfile(@Url url: String, @HeaderMap headers: Map<String, String>): UserProfileData

    /**
     * Sends the changed fields as a JSON body and decodes the reply as UserProfileData, the same
     * type getUserProfile returns.
     */
    @POST
    suspend fun editUserProfile(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body fields: Map<String, @JvmSuppressWildcards Any?>,
    ): UserProfileData

    /**
     * login and registerUser share request and response types; both yield LoginData.
     */
    @POST
    suspend fun login(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body fields: Map<String, @JvmSuppressWildcards Any?>,
    ): LoginData

    @POST
    suspend fun registerUser(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body fields: Map<String, @JvmSuppressWildcards Any?>,
    ): LoginData

    @POST
    suspend fun verifyUser(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body fields: Map<String, @JvmSuppressWildcards Any?>,
    ): VerifyUserData

    @POST
    suspend fun deleteUser(@Url url: String, @HeaderMap headers: Map<String, String>): UserProfileData

    @POST
    suspend fun forgotPassword(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): ForgotPasswordData

    @POST
    suspend fun changePassword(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): ChangePasswordData

    @GET
    suspend fun getUserAuthCookies(@Url url: String, @HeaderMap headers: Map<String, String>): AuthCookiesData

    @GET
    suspend fun getRewardsAndPoints(@Url url: String, @HeaderMap headers: Map<String, String>): RewardsData

    /**
     * EffectiveRewardsDiscountModel is sent as the JSON body, and the reply is a top-level array
     * of EffectiveDiscountItem.
     */
    @POST
    suspend fun getEffectiveDiscount(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body params: EffectiveRewardsDiscountModel,
    ): ArrayList<EffectiveDiscountItem>

    // Store: cart, checkout and orders

    @POST
    suspend fun verifyCartItems(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body items: VerifyCartItems,
    ): VerifyCartItemsResponse

    /**
     * The url is the only request input besides headers, so whatever identifies the coupon must be
     * encoded in it.
     */
    @GET
    suspend fun checkCoupon(@Url url: String, @HeaderMap headers: Map<String, String>): ArrayList<CouponModelElement>

    @GET
    suspend fun getCheckoutFields(@Url url: String, @HeaderMap headers: Map<String, String>): CheckoutFieldData

    /**
     * Posts a ShippingMethodModel body; the reply is a top-level array of ShippingMethodResponse.
     */
    @POST
    suspend fun getShippingMethods(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body request: ShippingMethodModel,
    ): ArrayList<ShippingMethodResponse>

    /**
     * updateShippingDetails and updateBillingDetails share their shape, and both decode the reply
     * as UserProfileData.
     */
    @POST
    suspend fun updateShippingDetails(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body params: Map<String, @JvmSuppressWildcards Any?>,
    ): UserProfileData

    @POST
    suspend fun updateBillingDetails(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body params: Map<String, @JvmSuppressWildcards Any?>,
    ): UserProfileData

    @GET
    suspend fun getPaymentMethods(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
    ): ArrayList<PaymentMethodResponse>

    /**
     * The order map becomes the JSON body, and the reply decodes as a single CreateOrderResponse.
     */
    @POST
    suspend fun createOrder(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body order: Map<String, @JvmSuppressWildcards Any?>,
    ): CreateOrderResponse

    /**
     * Decodes a list of CreateOrderResponse, the type createOrder yields, so fetched orders and a
     * newly created one parse alike.
     */
    @GET
    suspend fun getOrderDetails(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any?>,
    ): ArrayList<CreateOrderResponse>

    @POST
    suspend fun verifyIapPurchase(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body purchase: IAPModel?,
    ): ResponseBody
}
