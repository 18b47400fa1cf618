/*
 * Holds a post with its taxonomy ids, REST base and an Int bookmark value; @JvmField exposes each
 * property to Java as a public field with no getter.
 */
package app.entity

import app.obtanix.android.network.models.commonModel.Content
import app.obtanix.android.network.models.commonModel.Excerpt
import app.obtanix.android.network.models.postDetailResponse.Embedded

/**
 * author, content, excerpt and embedded are nullable; taxonomyMap is a mutable HashMap, so
 * changing it after the entity is stored as a hash key changes its generated hashCode.
 */
data class CustomPostEntity(@JvmField val postId:String,
                            @JvmField val author:Long?, @JvmField val content: Content?
                            , @JvmField val date:String,@JvmField val excerpt:Excerpt?,
                            @JvmField val featuredImage:String, @JvmField val format:String,
                            @JvmField val link:String,@JvmField val modified:String,
                            @JvmField val slug:String,@JvmField val status:String,@JvmField val sticky:Boolean,
                            @JvmField val title:String,@JvmField val type:String,@JvmField val embedded: Embedded?
                            , @JvmField val taxonomyMap: HashMap<String,List<Int>>, @JvmField val restBase:String, @JvmField val postType:String,
                            @JvmField val isBookmarked:Int)
