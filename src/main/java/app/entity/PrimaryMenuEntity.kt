/*
 * Immutable value for one primary menu entry, holding its target fields and nested child items.
 */
package app.entity

import app.obtanix.android.network.models.customMenu.CustomMenuItem

data class PrimaryMenuEntity(
    val menuId: String,
    val title: String,
    val type: String,
    val `object`: String,
    val objectId: String,
    val postType: String,
    val url: String,
    val children: List<CustomMenuItem>
)
