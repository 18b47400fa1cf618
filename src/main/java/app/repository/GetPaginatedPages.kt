/*
 * Loads one page of paginated pages, or reads cached MainTaxonomyEntity rows from the bookmark DAO
 * when the monitor reports no connection. When DEBUG is true, online results are saved tagged with
 * typeInfo's rest_base. Offline reads then filter by that rest_base, with a limit and offset taken
 * from params. With DEBUG false, the offline result is empty.
 */
package app.repository

import app.entity.MainTaxonomyEntity
import app.obtanix.android.network.models.commonModel.Title
import app.obtanix.android.network.models.pagesData.PagesData
import app.obtanix.android.network.models.pagesData.PagesDataItem
import java.util.HashMap

suspend fun CustomPageRepository.getPaginatedPages(
	url: String,
	params: HashMap<String, Any>,
	typeInfo: HashMap<String, Any>,
): PagesData {
	val nm = networkMonitor
	if (nm != null && !nm.isConnected()) {
		return if (DEBUG) {
			// Values in params must be Int and values in typeInfo must be String, or these casts
			// throw. Missing keys default to 20 per page and page 0.
			val perPage = (params["per_page"] ?: 20) as Int
			val page = (params["page"] ?: 0) as Int
			val restBase = (typeInfo["rest_base"] ?: "") as String
			val postType = (typeInfo["post_type"] ?: "") as String
			val itemType = (typeInfo["item_type"] ?: "") as String
			// Pages count from 1: page 3 with 20 per page gives offset 40, while page 0 or 1 gives
			// offset 0.
			val offset = if (page != 0) (page - 1) * perPage else 0
			val cached = database?.getBookmarkDao()?.getPages(restBase, perPage, offset)
			cached.toPagesData()
		} else PagesData()
	}
	val result = apiInterface.getPaginatedPages(url, buildHeaders(), params)
	if (DEBUG) {
		val restBase = (typeInfo["rest_base"] ?: "") as String
		val postType = (typeInfo["post_type"] ?: "") as String
		val itemType = (typeInfo["item_type"] ?: "") as String
		// The item's type string is stored in the link column, so restored items carry it back as
		// their link.
		val entities = result.map { item ->
			MainTaxonomyEntity(
				id = item.id.toString(),
				slug = item.slug ?: "",
				name = item.name ?: "",
				taxonomy = item.taxonomy ?: "",
				link = item.type ?: "",
				rest_base = restBase
			)
		}
		database?.getBookmarkDao()?.savePages(entities)
	}
	return result
}

private fun List<MainTaxonomyEntity>?.toPagesData(): PagesData {
	// An absent cache gives an empty list, and id must parse as a number. Fields that are not
	// cached come back as parent 0 and an empty status, and the name is reused as the title.
	if (this == null) return PagesData()
	return PagesData().apply {
		addAll(this@toPagesData.map { entity ->
			PagesDataItem(
				id = entity.id.toLong(),
				title = Title(entity.name),
				link = entity.link,
				parent = 0,
				slug = entity.slug,
				status = "",
				name = entity.name,
				taxonomy = entity.taxonomy
			)
		})
	}
}
