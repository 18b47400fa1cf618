/*
 * Orders page items by rendered title; null titles sort first, and arguments that are not
 * PagesDataItem throw a ClassCastException.
 */
package app.product

import app.obtanix.android.network.models.pagesData.PagesDataItem

class PageTitleComparator : Comparator<Any>
{

	override fun compare(o1: Any, o2: Any): Int
	{
		return compareValues(
			(o1 as PagesDataItem).title?.rendered,
			(o2 as PagesDataItem).title?.rendered
		)
	}
}
