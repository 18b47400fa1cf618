/*
 * Holds a customer profile read from JSON through Gson, with nested links, billing, shipping and
 * metadata objects. Properties whose names match JSON keys are filled by name, while the rewards
 * balance is mapped from its hyphenated key by SerializedName.
 */
package app.obtanix.android.network.models.userProfile

import app.obtanix.android.network.models.commonModel.Links
import app.obtanix.android.network.models.order.MetaData
import com.google.gson.annotations.SerializedName

/**
 * Only toString is overridden, so equals, hashCode and copy stay the generated ones over every
 * constructor property. The empty-string and empty-list defaults apply when the class is built
 * directly in Kotlin; for example, leaving out first_name gives "".
 */
data class UserProfileData(
    val _links: Links,

    @SerializedName("ams-rewards-points-balance")
    val ams_rewards_points_balance: Int,
    val avatar_url: String,
    val billing: Billing,
    val date_created: String,
    val date_created_gmt: String,
    val date_modified: String,
    val date_modified_gmt: String,
    val email: String,
    val first_name: String? = "",
    val id: Long,
    val is_paying_customer: Boolean,
    val last_name: String? = "",
    val meta_data: List<MetaData>,
    val role: String,
    val shipping: Shipping,
    val username: String,
    val name: String? = "",

    val ams_wishlist: ArrayList<String>? = ArrayList(),
    val ams_bookmarks: ArrayList<Long>? = ArrayList(),
) {
    // The wishlist and bookmarks are printed with hyphenated labels.
    override fun toString(): String =
        "UserProfileData(_links=$_links, ams_rewards_points_balance=$ams_rewards_points_balance" +
            ", avatar_url=$avatar_url, billing=$billing, date_created=$date_created" +
            ", date_created_gmt=$date_created_gmt, date_modified=$date_modified, date_modified_gmt=" +
            "$date_modified_gmt, email=$email, first_name=$first_name, id=$id" +
            ", is_paying_customer=$is_paying_customer, last_name=$last_name, meta_data=$meta_data" +
            ", role=$role, shipping=$shipping, username=$username, name=$name" +
            ", ams-wishlist=$ams_wishlist, ams-bookmarks=$ams_bookmarks)"
}
