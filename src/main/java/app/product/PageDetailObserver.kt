/*
 * Reacts to page-detail results for a post detail fragment, and every non-null result first resets
 * the page view. A successful non-empty response either opens the page link in a web view fragment
 * or fills the view with a title item and a content item. Empty responses and timed-out API errors
 * only stop the loading state. The fragment's theme settings choose between web view and inline
 * display and supply the section margins.
 */
package app.product

import android.content.res.Resources
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.lifecycle.Observer
import app.databinding.PageDetailBinding
import app.obtanix.android.network.models.pageDetailResponse.PageDetailResponse
import app.obtanix.android.ui.activities.HomeActivity
import app.network.Resource
import app.page.PageItem
import app.page.PostDetailAdapterItems

class PageDetailObserver(private val fragment: PostDetailFragment) : Observer<Any?> {
	override fun onChanged(res: Any?) {
		// A null result is ignored entirely; a value that is not a Resource fails this cast.
		val data = res as Resource<*>?
		if (data != null) {
			fragment.binding.pageDetailView.resetPageView()
			if (data is Resource.Success) {
				(fragment.binding as PageDetailBinding).ivTimeout.visibility =
					View.GONE
				val model: PageDetailResponse = data.data as PageDetailResponse
				if (!model.isEmpty()) {
					fragment.shareText = model[0].link
					val enableWebView = fragment.defaultData.theme?.app_settings?.cms_settings?.enable_web_view_interface_bool
					// When the web view setting is missing, nothing further happens: no adapter is
					// set and loading is not stopped.
					if (enableWebView != null) {
						if (enableWebView.toInt() == 1) {
							val fragment2 = WebViewFragment()
							val bundle = Bundle()
							bundle.putString("url", model[0].link)
							fragment2.arguments = bundle
							fragment.showFragment(fragment2)
						} else {
							val adapterItems = PostDetailAdapterItems()
							val titleItem = PageItem()
							titleItem.type = PageItem.ItemType.TITLE
							titleItem.heading = (Html.fromHtml(
								model[0].title.rendered ?: "",
								63
							).toString())
							// Positions 0 and 1 fix the order: title first, rendered HTML content
							// second.
							adapterItems.setItem(0, titleItem)
							val webViewItem = PageItem()
							webViewItem.type = PageItem.ItemType.WEBVIEW
							if (!model.isEmpty()) {
								webViewItem.heading = model[0].content?.rendered
							}
							adapterItems.setItem(1, webViewItem)
							val cmsSettings = fragment.defaultData.theme?.app_settings?.cms_settings
							if (cmsSettings != null) {
								val binding = fragment.binding as PageDetailBinding
								// Each value is converted to a double and truncated, so 12.7 gives
								// 12; missing values fall back to 16, 16, 0 and 16.
								val marginLeft =
									cmsSettings.section_margin_left_on_pages_detail_page?.toDouble()?.toInt() ?: 16
								val marginRight =
									cmsSettings.section_margin_right_on_pages_detail_page?.toDouble()?.toInt() ?: 16
								val marginTop =
									cmsSettings.section_margin_top_on_pages_detail_page?.toDouble()?.toInt() ?: 0
								val marginBottom =
									cmsSettings.section_margin_bottom_on_pages_detail_page?.toDouble()?.toInt() ?: 16
								val pageDetailView = binding.pageDetailView
								// Margins are given in dp; the pixel values are rounded to the nearest pixel.
								val density = Resources.getSystem().displayMetrics.density
								// With density 2.75 a 16 dp margin gives 16 * 2.75 + 0.5 = 44.5,
								// stored as 44 px; the dp values are kept alongside.
								pageDetailView.sectionMarginLeftPx = (marginLeft * density + 0.5f).toInt()
								pageDetailView.sectionMarginRightPx = (marginRight * density + 0.5f).toInt()
								pageDetailView.sectionMarginTopPx = (marginTop * density + 0.5f).toInt()
								pageDetailView.sectionMarginBottomPx = (marginBottom * density + 0.5f).toInt()
								pageDetailView.sectionMarginLeft = marginLeft
								pageDetailView.sectionMarginRight = marginRight
								pageDetailView.sectionMarginTop = marginTop
								pageDetailView.sectionMarginBottom = marginBottom
								pageDetailView.hasSectionMargins = true
							}
							(fragment.binding as PageDetailBinding).pageDetailView.setViewAdapter(adapterItems)
							(fragment.binding as PageDetailBinding).pageDetailView.refresh()
						}
					}
				} else {
					(fragment.binding as PageDetailBinding).pageDetailView.setLoading(false)
				}
			} else if (data is Resource.ApiError<*>) {
				val apiError: Resource.ApiError<*> = data
				// Only timeouts stop the loading state; other API errors leave the view as reset.
				if (apiError.timeout) {
					(fragment.binding as PageDetailBinding).pageDetailView.setLoading(false)
				}
			}
		}
	}
}
