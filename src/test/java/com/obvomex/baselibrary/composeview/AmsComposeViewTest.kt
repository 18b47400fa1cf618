package com.obvomex.baselibrary.composeview

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.obtanix.android.R
import com.obvomex.baselibrary.withComponentActivity
import model.AppColor
import model.GradientBackground
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The category row's compose slot takes the builder's colour and shows the content it is given. */
@RunWith(RobolectricTestRunner::class)
class AmsComposeViewTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    /** The compose rule starts a ComponentActivity, which the app's manifest does not declare. */
    @get:Rule
    val rules: RuleChain = withComponentActivity(compose)

    @Test
    fun categoryRowSlotShowsColourAndContent() {
        compose.runOnUiThread {
            val row = LayoutInflater.from(compose.activity).inflate(R.layout.layout_item_blog_categories, null)
            val slot = row.findViewById<AmsComposeView>(R.id.acv_category_bg)
            slot.applyTheme(GradientBackground().apply { colors = listOf(AppColor().apply { colorCode = "#336699"; opacity = 1f }) })
            assertEquals(0xFF336699.toInt(), (slot.background as ColorDrawable).color)
            compose.activity.setContentView(row)
            slot.setContent { Text("Shoes") }
        }
        compose.onNodeWithText("Shoes").assertExists()
    }
}
