package app.obtanix.android.network.models.commonModel

import java.util.Objects

/**
 * WordPress content block; the one Content of the post, page and dashboard models, stored as JSON
 * in the Room entities. Built from cached rows whose text may be missing, it reads as "" then.
 */
class Content(val protected: Boolean? = false, rendered: String? = "") {
    val rendered: String = rendered ?: ""

    override fun equals(other: Any?) =
        other is Content && other.protected == protected && other.rendered == rendered

    override fun hashCode() = Objects.hash(protected, rendered)
}
