/*
 * Orders pages by rendered title; compareValues puts a null title or rendered text first.
 */
package app.product

import app.obtanix.android.network.models.pagesData.PagesDataItem
import java.util.Comparator

class PageTitleComparator2 : Comparator<PagesDataItem> {
    override fun compare(o1: PagesDataItem, o2: PagesDataItem): Int {
        return compareValues(o1.title?.rendered, o2.title?.rendered)
    }
}
