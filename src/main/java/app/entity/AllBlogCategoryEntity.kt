/*
 * Holds a blog category and its nested child items, with data-class equality and copying.
 */
package app.entity

import app.obtanix.android.network.models.blogCategories.BlogCategoriesItem

data class AllBlogCategoryEntity(val term_id:String,val name:String,val parent:Int,val link:String,val taxonomy:String,val slug:String,
                                 val children:List<BlogCategoriesItem>)
