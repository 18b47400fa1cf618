/*
 * Holds a product category with a numeric term id, a string parent and nested child entries.
 */
package app.entity

import app.obtanix.android.network.models.productCategory.Children

data class CategoryEntity(
    val term_id:Long,
val name:String, val parent:String,
val children:List<Children>)
