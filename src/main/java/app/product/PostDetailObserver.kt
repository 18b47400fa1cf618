/*
 * Reacts to post-detail resource states for a PostDetailFragment. It reads the fragment's binding,
 * defaultData and hasPostDetail, and writes its shareText. On a successful, non-empty result it
 * either opens the post link in a WebViewFragment or builds native page items (heading, image,
 * content, tags) into the page detail view. It then requests related posts. An empty result shows
 * the no-post image, and a network error shows the timeout view only while no post is displayed
 * yet.
 */
package app.product

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.obtanix.android.network.models.postDetailResponse.PostDetailResponse
import app.obtanix.android.network.models.postDetailResponse.PostDetailResponseItem
import app.page.PageItem
import app.page.PostDetailAdapterItems
import model.ContentItem as TermItem
import app.network.Resource as PostDetailState
import app.language.ThemeColors
import q6.AppUtils
import com.obvomex.baselibrary.custompages.AMSPageDetailView
import q6.AppHelpers

class PostDetailObserver(private val fragment: PostDetailFragment) : Observer<PostDetailState<*>?> {
    override fun onChanged(state: PostDetailState<*>?) {
        // Null states are ignored, and any other state first hides the loading indicator.
        if (state != null) {
            fragment.binding.pageDetailView.hideLoading()
            if (state is PostDetailState.Success) {
                val ivTimeout = fragment.binding.ivTimeout
                ivTimeout.visibility = View.GONE
                fragment.binding.pageDetailView.resetPageView()
                val postDetails = state.data as PostDetailResponse?
                if (!postDetails.isNullOrEmpty()) {
                    // The page is built only while the fragment has no post detail yet, but the
                    // related-posts request further down runs on every success.
                    if (!fragment.hasPostDetail) {
                        val adapterItems = PostDetailAdapterItems()
                        val postSettings = fragment.defaultData.theme?.app_settings?.post_settings
                        // Without post settings the adapter stays empty, yet it is still attached
                        // and refreshed below.
                        if (postSettings != null) {
                            val link = postDetails[0].link
                            // The link is used for sharing and falls back to an empty string when
                            // it is missing.
                            fragment.shareText = link ?: ""
                            // An absent setting gives null, which the == true check treats as off.
                            val enableWebView = postSettings.enable_web_view_interface_bool?.let { AppHelpers.isOn(it) }
                            // Either shows the post in a web view or builds the native detail page
                            if (enableWebView == true) {
                                val webViewFragment: Fragment = WebViewFragment()
                                val bundle = Bundle()
                                bundle.putString("url", postDetails[0].link)
                                webViewFragment.arguments = bundle
                                fragment.showFragment(webViewFragment)
                            } else {
                                val headingItem = PageItem()
                                headingItem.type = PageItem.ItemType.POST_HEADING
                                headingItem.text = AppHelpers.htmlText(postDetails[0].title?.rendered)
                                val showPublishDate = postSettings.show_publish_date?.let { AppHelpers.isOn(it) }
                                if (showPublishDate == true) {
                                    val date = postDetails[0].date
                                    // The site's date format is PHP-style and defaults to "F j,
                                    // Y"; it is converted to a pattern AppUtils can use before the
                                    // date is formatted.
                                    val dateFormat = androidx.activity.ThemeHelper.defaultData?.date_format ?: "F j, Y"
                                    headingItem.date = AppUtils.formatDate(date, AppUtils.convertPhpDateFormat(dateFormat))
                                }
                                val showAuthor = postSettings.show_author?.let { AppHelpers.isOn(it) }
                                // show_author must be set, because the non-null assertion throws
                                // when it is absent.
                                if (showAuthor!!) {
                                    val embedded = postDetails[0]._embedded
                                    if (embedded != null) {
                                        val author = embedded.author
                                        if (author != null && AppHelpers.hasItems(author)) {
                                            // Only the first embedded author's name is shown.
                                            headingItem.author = author[0].name
                                        }
                                    }
                                }
                                val showCategories = postSettings.show_categories?.let { AppHelpers.isOn(it) }
                                // show_categories must also be set for this assertion to pass.
                                if (showCategories!!) {
                                    val embedded = postDetails[0]._embedded
                                    if (embedded != null) {
                                        val wpTerms = embedded.wp_term
                                        if (wpTerms != null) {
                                            // Categories come only from the first term group,
                                            // while tags below are gathered from every group.
                                            val firstTerms = wpTerms[0]
                                            if (firstTerms != null) {
                                                val categories = ArrayList<TermItem>()
                                                for (term in firstTerms) {
                                                    val termItem = TermItem()
                                                    termItem.name = term.name
                                                    termItem.id = term.id.toString()
                                                    categories.add(termItem)
                                                }
                                                headingItem.categories = categories
                                            }
                                        }
                                    }
                                }
                                val sticky = postDetails.first().sticky
                                // A missing sticky flag counts as not sticky.
                                headingItem.isSticky = sticky ?: false
                                // Items go in at fixed positions 0 to 3, which gives the order
                                // heading, image, content, and tags when there are any.
                                adapterItems.addItem(0, headingItem)

                                val imageItem = PageItem()
                                imageItem.type = PageItem.ItemType.IMAGE
                                imageItem.imageUrl = postDetails[0].featuredImageSource
                                val imageSettings = fragment.defaultData.theme?.app_settings?.post_settings
                                if (imageSettings != null) {
                                    // Defaults are a soft-corner shape and a 2:1 ratio, and center
                                    // crop is used only when the setting is exactly 1.
                                    imageItem.imageShape = imageSettings.imageShapeOnPostDetailPage ?: "soft_corner"
                                    imageItem.imageRatio = imageSettings.imageRatioOnPostDetailPage ?: "2:1"
                                    imageItem.centerCrop = imageSettings.showCenterCropImagesOnPostDetailPage == 1
                                }
                                adapterItems.addItem(1, imageItem)

                                val contentItem = PageItem()
                                contentItem.type = PageItem.ItemType.WEBVIEW
                                // The rendered HTML content is shown by a WEBVIEW-type item, and
                                // missing content becomes an empty string.
                                contentItem.text = postDetails[0].content?.rendered ?: ""
                                adapterItems.addItem(2, contentItem)

                                // Unlike the other switches, tags are on only when show_tags
                                // equals 1, and a missing value makes the assertion below throw.
                                val showTags = postSettings.show_tags?.let { it == 1 }
                                if (showTags!!) {
                                    val embedded = postDetails[0]._embedded
                                    if (embedded != null) {
                                        val wpTerms = embedded.wp_term
                                        if (wpTerms != null) {
                                            val tags = ArrayList<TermItem>()
                                            var hasTags = false
                                            // Each term in each group is scanned for the post_tag
                                            // taxonomy. For example, groups [[news], [kotlin,
                                            // android]] where the last two are tags yield the tags
                                            // kotlin and android.
                                            for (terms in wpTerms) {
                                                for (term in terms) {
                                                    if (term.taxonomy == "post_tag") {
                                                        val termItem = TermItem()
                                                        termItem.id = term.id.toString()
                                                        termItem.name = term.name
                                                        tags.add(termItem)
                                                        hasTags = true
                                                    }
                                                }
                                            }
                                            // The tag row is added only when at least one tag was
                                            // found.
                                            if (hasTags) {
                                                val tagItem = PageItem()
                                                tagItem.type = PageItem.ItemType.TAG_LIST
                                                tagItem.tags = tags
                                                adapterItems.addItem(3, tagItem)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The adapter is attached in the web-view case too, where it holds no
                        // items.
                        fragment.binding.pageDetailView.setViewAdapter(adapterItems)
                        fragment.binding.pageDetailView.refresh()
                    }
                    val relatedSettings = fragment.defaultData.theme?.app_settings?.post_settings
                    if (relatedSettings != null) {
                        // Related posts are requested only while the network is available and
                        // show_related_posts equals 1.
                        if (AppUtils.isNetworkAvailable(fragment.requireContext())) {
                            val showRelatedPosts = relatedSettings.show_related_posts?.let { it == 1 }
                            if (showRelatedPosts == true) {
                                val item: PostDetailResponseItem = postDetails[0]
                                // A missing listing date flag is passed as 0.
                                fragment.loadRelatedPosts(item, relatedSettings.show_publish_date_for_listing ?: 0)
                            }
                        }
                    }
                } else {
                    // No post data: show the empty-state image and hide the page content
                    val pageDetailView: AMSPageDetailView = fragment.binding.pageDetailView
                    pageDetailView.hideLoading()
                    pageDetailView.imgNoBlog.setImageResource(ThemeColors.getNoPostImage())
                    pageDetailView.imgNoBlog.visibility = View.VISIBLE
                    pageDetailView.imgTimeout.visibility = View.GONE
                    // The content root, both ad views and the scroll page are hidden so that only
                    // the no-post image remains.
                    pageDetailView.mainPageRoot.visibility = View.GONE
                    pageDetailView.topAdView.visibility = View.GONE
                    pageDetailView.scrollPage.visibility = View.GONE
                    pageDetailView.bottomAdView.visibility = View.GONE
                }
            } else if (state is PostDetailState.ApiError && state.isNetworkError && !fragment.hasPostDetail) {
                fragment.binding.pageDetailView.showTimeout(true)
            }
        }
    }
}
