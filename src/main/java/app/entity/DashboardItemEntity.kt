/*
 * Holds a dashboard item; it is a plain class, so instances compare by identity, and values may be
 * null.
 */
package app.entity

import app.obtanix.android.network.models.asyncDashboard.Style
import app.obtanix.android.network.models.asyncDashboard.Value

class DashboardItemEntity(val sortOrder:Int, val itemType:String, val label:String, val position:String,
                          val style: Style, val values:List<Value>?)
