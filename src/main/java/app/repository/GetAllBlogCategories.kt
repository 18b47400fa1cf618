/*
 * Fetches blog categories from the custom-pages endpoint, or falls back to the bookmark DAO when
 * the monitor reports no connection. When DEBUG is true, each online result is mapped to
 * BlogCategoryEntity rows and saved, and the offline branch reads those rows back through
 * toCustomPageList. With DEBUG false, the offline call returns an empty list instead.
 */
package app.repository

import app.obtanix.android.network.models.customApi.pages.CustomPageList
import app.obtanix.android.network.models.customApi.pages.CustomPageListItem
import app.entity.BlogCategoryEntity

suspend fun CustomPageRepository.getAllBlogCategories(
	url: String,
): CustomPageList {
	val nm = networkMonitor
	// A null monitor counts as connected, so the call goes to the network.
	if (nm != null && !nm.isConnected()) {
		return if (DEBUG) {
			val cached = database?.getBookmarkDao()?.getBlogCategories()
			cached.toCustomPageList()
		} else CustomPageList()
	}
	val result = apiInterface.getCustomPages(url, buildHeaders())
	if (DEBUG) {
		val entities = result.map { item ->
			BlogCategoryEntity(
				term_id = item.term_id.toString(),
				name = item.name,
				parent = item.parent,
				link = item.link ?: "",
				taxonomy = item.taxonomy,
				slug = item.slug
			)
		}
		database?.getBookmarkDao()?.saveBlogCategories(entities)
	}
	return result
}

private fun List<BlogCategoryEntity>?.toCustomPageList(): CustomPageList {
	// A missing cache gives an empty list. Count is not stored, so restored items get 0, and
	// term_id must parse as a number or the conversion throws.
	if (this == null) return CustomPageList()
	return CustomPageList().apply {
		addAll(this@toCustomPageList.map { entity ->
			CustomPageListItem(
				count = 0,
				id = entity.term_id.toLong(),
				term_id = entity.term_id.toInt(),
				link = entity.link,
				name = entity.name,
				parent = entity.parent,
				slug = entity.slug,
				taxonomy = entity.taxonomy
			)
		})
	}
}
