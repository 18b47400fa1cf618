/*
 * Immutable value holding one page's identifiers, title object, status, parent, type and slug.
 */
package app.entity

import app.obtanix.android.network.models.commonModel.Title

data class PagesEntity(
    val page_id: String,
    val title: Title,
    val status: String,
    val parent_id: Int,
    val type: String,
    val slug: String
)
