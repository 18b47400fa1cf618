package app.databinding

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.core.widget.NestedScrollView
import app.obtanix.android.R
import databinding.FragmentAddressComposeBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The app's layouts inflate through their bindings on the app theme: each kind of view they hold
 * (a CardView, an included layout, a ComposeView, a data binding's mapped views) comes back
 * in its binding field, and a layout without a required view fails as a generated binding does.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutBindingTest {
    private val context = RuntimeEnvironment.getApplication().apply { setTheme(R.style.Theme_App) }
    private val inflater = LayoutInflater.from(context)

    @Test
    fun viewBindingsFindTheirViewsOfEachKind() {
        val blog = PopularBlogBinding.inflate(inflater)
        assertSame(blog.root, blog.blogLayout)
        assertTrue(blog.ivGridPost.parent is CardView)

        // The comments area is an included layout: its own binding, rooted at the include's id.
        val fields = FragmentAdditionalFieldBinding.inflate(inflater, FrameLayout(context), true)
        assertEquals(R.id.layout_custom_field_text_area, fields.layoutCustomFieldTextArea.root.id)
        assertSame(fields.layoutCustomFieldTextArea.root, fields.layoutCustomFieldTextArea.llTextAreaParent)
        assertTrue(fields.llContainer.parent.parent is NestedScrollView)
        assertSame(fields.root, (fields.root.parent as FrameLayout).getChildAt(0))

        val address = FragmentAddressComposeBinding.inflate(inflater)
        assertTrue(address.amsComposeView is ComposeView)
    }

    @Test
    fun missingRequiredViewFailsWithItsResourceName() {
        try {
            FragmentAdditionalFieldBinding.bind(FrameLayout(context))
            fail("bind accepted a layout without its views")
        } catch (e: NullPointerException) {
            assertEquals(
                "Missing required view with ID: app.obtanix.android:id/layout_custom_field_text_area",
                e.message
            )
        }
        val withoutInput = inflater.inflate(R.layout.layout_custom_field_textarea, null) as android.view.ViewGroup
        withoutInput.removeView(withoutInput.findViewById(R.id.et_value))
        try {
            LayoutCustomFieldTextareaBinding.bind(withoutInput)
            fail("bind accepted a layout without et_value")
        } catch (e: NullPointerException) {
            assertEquals("Missing required view with ID: app.obtanix.android:id/et_value", e.message)
        }
    }

    @Test
    fun dataBindingTagsItsRootAndRunsItsBindingOnceShown() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val root = activity.layoutInflater.inflate(R.layout.menu_search_list, null)
        val binding = SearchBarBinding(null, root)
        assertSame(binding, root.getTag(R.id.dataBinding))
        assertSame(root, binding.relativeRoot)
        ShadowLooper.idleMainLooper()
        assertTrue(binding.hasPendingBindings())

        activity.setContentView(root)
        ShadowLooper.idleMainLooper()
        assertFalse(binding.hasPendingBindings())
    }

    @Test
    fun signInDeepLinkOpensTheLauncher() {
        val scheme = context.getString(R.string.login_app_type)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("$scheme://login?access_token=t"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        val targets = context.packageManager.queryIntentActivities(link, 0)
        assertEquals(listOf("app.obtanix.android.ui.activities.MainActivity"), targets.map { it.activityInfo.name })
    }
}
