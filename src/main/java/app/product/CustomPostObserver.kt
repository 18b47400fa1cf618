package app.product

import androidx.lifecycle.Observer
import app.network.Resource
import app.obtanix.android.network.models.postDetailResponse.PostDetailResponse
import app.obtanix.android.network.models.postDetailResponse.PostDetailResponseItem

/**
 * Shows a custom post (a custom API's or custom post type's item) on the detail screen as its one
 * post, through [PostDetailObserver].
 */
class CustomPostObserver(private val fragment: PostDetailFragment) : Observer<Resource<PostDetailResponseItem?>?> {
    override fun onChanged(state: Resource<PostDetailResponseItem?>?) {
        val post = (state as? Resource.Success)?.data
        PostDetailObserver(fragment).onChanged(
            if (state is Resource.Success) Resource.Success(PostDetailResponse().apply { post?.let { add(it) } }) else state
        )
    }
}
