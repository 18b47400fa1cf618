package app.obtanix.android.network.models.postsData

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * A WordPress posts answer parses into typed posts, with the embedded authors and term groups
 * (`wp:term`) that the post list and detail screens read.
 */
class PostsDataGsonTest {
    @Test
    fun postsCarryTheirEmbeddedAuthorAndTerms() {
        val json = """[{"id":5,"author":2,"title":{"rendered":"Hello"},"content":{"protected":false,"rendered":"<p>Hi</p>"},
            "featured_image_src":"https://a/p.jpg","_embedded":{"author":[{"name":"Ann"}],
            "wp:term":[[{"id":3,"name":"News","taxonomy":"category"}],[{"id":9,"name":"tip","taxonomy":"post_tag"}]]}}]"""
        val post = Gson().fromJson(json, PostsData::class.java)[0]

        assertEquals("Hello", post.title!!.rendered)
        assertEquals("https://a/p.jpg", post.featuredImageSource)
        assertEquals("Ann", post._embedded!!.author!![0].name)
        assertEquals("News", post._embedded!!.wp_term!![0][0].name)
        assertEquals("post_tag", post._embedded!!.wp_term!![1][0].taxonomy)
    }
}
