/*
 * Holds one taxonomy's id, slug, name, link and REST base, all as non-null strings.
 */
package app.entity

data class MainTaxonomyEntity(
    val id: String,
    val slug: String, val name: String,
    val taxonomy: String, val link: String,val rest_base: String)
