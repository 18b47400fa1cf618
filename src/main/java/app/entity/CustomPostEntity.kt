package app.entity

import app.obtanix.android.network.models.commonModel.Content
import app.obtanix.android.network.models.commonModel.Excerpt
import app.obtanix.android.network.models.postDetailResponse.Embedded

/**
 * taxonomyMap is a mutable HashMap, so changing it after construction changes equals and hashCode.
 * isBookmarked is an Int, and nothing here limits its values.
 */
data class CustomPostEntity(val postId:String,
                            val author:Long?, val content: Content?
                            , val date:String,val excerpt:Excerpt?,
                            val featuredImage:String, val format:String,
                            val link:String,val modified:String,
                            val slug:String,val status:String,val sticky:Boolean,
                            val title:String,val type:String,val embedded: Embedded?
                            , val taxonomyMap: HashMap<String,List<Int>>, val rest_base:String, val post_type:String,
                            val isBookmarked:Int)
