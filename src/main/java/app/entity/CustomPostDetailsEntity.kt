/*
 * Holds one post's fields as a value object; content, excerpt and embedded are nullable, so
 * readers must null-check them, while every other field is non-null.
 */
package app.entity

import app.obtanix.android.network.models.commonModel.Content
import app.obtanix.android.network.models.commonModel.Excerpt
import app.obtanix.android.network.models.postDetailResponse.Embedded

/**
 * The generated equals compares all sixteen constructor fields.
 */
data class CustomPostDetailsEntity(val postId:String, val author:Long, val content: Content?
, val date:String,val excerpt:Excerpt?,
                                   val featuredImage:String, val format:String,
                                   val link:String,val modified:String,
                                   val slug:String,val status:String,val sticky:Boolean,
                                   val title:String,val type:String,val embedded: Embedded?
,val post_type:String)
