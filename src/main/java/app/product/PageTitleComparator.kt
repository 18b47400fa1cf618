package app.product

import app.obtanix.android.network.models.pagesData.PagesDataItem

/**
 * Both arguments must be PagesDataItem, or the cast throws. A missing title is passed on as null.
 */
class PageTitleComparator<T> : Comparator<Any>
{

	override fun compare(o1: Any, o2: Any): Int
	{
		return a6.a_2.r(
			(o1 as PagesDataItem).title?.rendered,
			(o2 as PagesDataItem).title?.rendered
		)
	}
}
