/*
 * Sorts items in ascending order of their position converted to Int; an element that is null or
 * not a DashboardDataItem makes the cast throw.
 */
package app.product

import app.obtanix.android.network.models.asyncDashboard.DashboardDataItem

class DashboardPositionComparator<T> : Comparator<T> {

    override fun compare(p0: T?, p1: T?): Int {
        return compareValues(
            (p0 as DashboardDataItem).position.toInt(),
            (p1 as DashboardDataItem).position.toInt()
        )
    }
}
