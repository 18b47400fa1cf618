/*
 * Decides, from each init-data resource, whether the fragment must fetch default data again or can
 * reuse what is cached. A Success carrying InitData is compared with the init_timestamp
 * preference. A matching timestamp with a non-empty default_data preference reuses the cached
 * DefaultData from ApiData and passes it to checkForAppUpdate. Any other outcome stores the new
 * timestamp and calls fetchDefaultData. A non-Success resource, or a Success with no data, also
 * calls fetchDefaultData, while a null resource does nothing.
 */
package app.product

import androidx.lifecycle.Observer
import app.network.Resource
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.network.models.initData.InitData
import app.util.AppUtils

class InitDataObserver(
    private val `fragment`: DefaultDataFragment
) : Observer<Resource<*>?> {
  public override fun onChanged(it: Resource<*>?): Unit {
    // A null emission falls straight through to the return, so neither fetchDefaultData nor the
    // preference write runs.
    if (it != null) {
      if (it is Resource.Success<*>) {
        val responseData: InitData? = it.data as InitData?
        if (responseData == null) {
          fragment.fetchDefaultData()
        } else {
          // Starts true so that only the one fully matched cache path below can skip the refetch.
          var hasChanged: Boolean = true
          val cachedInitTimestamp: String = AppUtils.getPrefString(fragment.requireContext(),
              "init_timestamp")
          // For example, a stored timestamp equal to init_updated_at takes the cache path; any
          // difference skips it and refetches.
          if (cachedInitTimestamp == responseData.init_updated_at) {
            var cachedDefaultData: String = AppUtils.getPrefString(fragment.requireContext(),
                "default_data")
            // A matching timestamp with no cached default_data still counts as changed, so the
            // data is fetched.
            if (cachedDefaultData.length == 0) {
              hasChanged = true
            } else {
              if (ApiData.instance == null) {
                ApiData.Companion.instance = ApiData()
              }
              val defaultData: DefaultData = ApiData.Companion.loadDefaultData(fragment.requireContext())
              // Only when api_v2_status is 1 is loaded reassigned; otherwise it keeps whatever
              // value it had.
              if (defaultData.api_v2_status == 1) {
                // True if either wishlist setting equals 1; a null anywhere in a chain makes that
                // side false.
                q6.AppUtils.loaded = defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_detail_page == 1 || defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_listing_page == 1
              }
              if (ApiData.instance == null) {
                ApiData.Companion.instance = ApiData()
              }
              val cachedData: DefaultData = ApiData.Companion.loadDefaultData(fragment.requireContext())
              fragment.checkForAppUpdate(cachedData)
              // Clearing the flag here is what skips both the timestamp write and
              // fetchDefaultData.
              hasChanged = false
            }
          }
          if (hasChanged) {
            // A null init_updated_at leaves the stored timestamp untouched, but data is still
            // fetched.
            if (responseData.init_updated_at != null) {
              AppUtils.putStringPref(fragment.requireContext(), "init_timestamp",
                  responseData.init_updated_at)
            }
            fragment.fetchDefaultData()
          }
        }
        return
      }
      // Any resource other than Success also triggers a fetch.
      fragment.fetchDefaultData()
    }
    return
  }
}
