/*
 * Holds a flat blog category with the same fields but no children.
 */
package app.entity

data class BlogCategoryEntity(val term_id:String,val name:String,val parent:Int,val link:String,val taxonomy:String,val slug:String)
