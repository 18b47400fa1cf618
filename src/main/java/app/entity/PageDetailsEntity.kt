/*
 * Holds one page; unlike the post entities, its title and content are non-null, and parent_id is
 * an Int.
 */
package app.entity

import app.obtanix.android.network.models.commonModel.Content
import app.obtanix.android.network.models.commonModel.Title

data class PageDetailsEntity(val page_id:String, val title: Title, val status:String,
                             val parent_id:Int, val type:String,val slug:String
,val content: Content,val link:String)
