/*
 * Orders items, cast to SocialMenu, by ascending item_position, with items lacking a position
 * placed last via Int.MAX_VALUE.
 */
package app.product

import app.obtanix.android.network.models.defaultData.SocialMenu
import java.util.Comparator

class SocialMenuComparator<T> : Comparator<Any?> {

    override fun compare(first: Any?, second: Any?): Int {
        val itemA = first as SocialMenu
        val itemB = second as SocialMenu
        return compareValues(
            itemA.item_position ?: Int.MAX_VALUE,
            itemB.item_position ?: Int.MAX_VALUE
        )
    }
}
