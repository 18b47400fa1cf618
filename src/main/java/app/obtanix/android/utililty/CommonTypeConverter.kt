/*
 * Maps the network-model fields of Room entities to JSON text and back. Each type has a
 * from-converter and a to-converter, and all of them share one Gson instance. Room chooses a
 * converter by its parameter and return types. So each pair must write and read the same shape,
 * and a type can have only one pair.
 */
package app.obtanix.android.utililty

import androidx.room.TypeConverter
import app.obtanix.android.network.models.blogCategories.BlogCategoriesItem
import app.obtanix.android.network.models.commonModel.Content
import app.obtanix.android.network.models.commonModel.Excerpt
import app.obtanix.android.network.models.commonModel.Title
import app.obtanix.android.network.models.customMenu.CustomMenuItem
import app.obtanix.android.network.models.postDetailResponse.Embedded
import app.obtanix.android.network.models.productCategory.Children
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Room type converters of the local database: the network-model parts of the entities are stored
 * as their Gson JSON text and read back from it. A null value is written as the text "null",
 * which reads back as null (an empty map or list where the entity needs one).
 */
class CommonTypeConverter {
    /**
     * Gson instances are thread-safe, so one of them serves every converter.
     */
    private val gson = Gson()

    @TypeConverter
    fun fromContent(value: Content?): String = gson.toJson(value)

    /**
     * Column text that is not a Content's JSON makes Gson throw JsonSyntaxException rather than
     * return null.
     */
    @TypeConverter
    fun toContent(value: String?): Content? = gson.fromJson(value, Content::class.java)

    @TypeConverter
    fun fromExcerpt(value: Excerpt?): String = gson.toJson(value)

    @TypeConverter
    fun toExcerpt(value: String?): Excerpt? = gson.fromJson(value, Excerpt::class.java)

    @TypeConverter
    fun fromTitle(value: Title?): String = gson.toJson(value)

    @TypeConverter
    fun toTitle(value: String?): Title? = gson.fromJson(value, Title::class.java)

    @TypeConverter
    fun fromEmbedded(value: Embedded?): String = gson.toJson(value)

    @TypeConverter
    fun toEmbedded(value: String?): Embedded? = gson.fromJson(value, Embedded::class.java)

    /**
     * Unlike the other writers, this one stores a null map as SQL NULL, not as the text "null".
     */
    @TypeConverter
    fun fromTaxonomyMap(value: HashMap<String, List<Int>>?): String? = value?.let { gson.toJson(it) }

    /**
     * SQL NULL and the text "null" both parse to null, so either one comes back as an empty map.
     */
    @TypeConverter
    fun toTaxonomyMap(value: String?): HashMap<String, List<Int>> =
        gson.fromJson(value ?: "null", object : TypeToken<HashMap<String, List<Int>>>() {}.type) ?: HashMap()

    @TypeConverter
    fun fromChildren(value: List<Children>?): String = gson.toJson(value)

    /**
     * The anonymous TypeToken keeps the list's element type, so Gson builds Children objects
     * rather than generic maps.
     */
    @TypeConverter
    fun toChildren(value: String?): List<Children> =
        gson.fromJson(value ?: "null", object : TypeToken<List<Children>>() {}.type) ?: emptyList()

    @TypeConverter
    fun fromBlogCategories(value: List<BlogCategoriesItem>?): String = gson.toJson(value)

    @TypeConverter
    fun toBlogCategories(value: String?): List<BlogCategoriesItem> =
        gson.fromJson(value ?: "null", object : TypeToken<List<BlogCategoriesItem>>() {}.type) ?: emptyList()

    @TypeConverter
    fun fromMenuItems(value: List<CustomMenuItem>?): String = gson.toJson(value)

    @TypeConverter
    fun toMenuItems(value: String?): List<CustomMenuItem> =
        gson.fromJson(value ?: "null", object : TypeToken<List<CustomMenuItem>>() {}.type) ?: emptyList()
}
