/*
 * Immutable value for one secondary menu entry, with its target fields and nested child items.
 */
package app.entity

import app.obtanix.android.network.models.customMenu.CustomMenuItem

data class SecondaryMenuEntity(
    val menuId: String,
    val title: String,
    val type: String,
    val `object`: String,
    val objectId: String,
    val postType: String,
    val url: String,
    val children: List<CustomMenuItem>
)
