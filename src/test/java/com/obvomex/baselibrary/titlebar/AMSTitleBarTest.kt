package com.obvomex.baselibrary.titlebar

import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import app.databinding.FragmentApplyCouponBinding
import app.obtanix.android.R
import app.obtanix.android.databinding.FragmentCartBinding
import com.obvomex.baselibrary.button.ButtonState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The title bar and the action button inflate from the app's layouts through their bindings:
 * the bar shows its heading and buttons and reports each tap to its listener, the button shows
 * its state's label and hands taps to the screen.
 */
@RunWith(RobolectricTestRunner::class)
class AMSTitleBarTest {
    private val context = RuntimeEnvironment.getApplication().apply { setTheme(R.style.Theme_App) }
    private val inflater = LayoutInflater.from(context)

    private class Recorder : TitleBarListener {
        val events = mutableListOf<String>()
        override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) { events += "left $button" }
        override fun onRightButtonClick(button: AMSTitleBar.RightButton) { events += "right $button" }
        override fun onSearchTextChanged(text: String) { events += "text $text" }
        override fun onSearchClose() { events += "close" }
    }

    private fun View.byDescription(description: String): View {
        val found = ArrayList<View>()
        findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        return found.single()
    }

    @Test
    fun cartTitleBarShowsItsHeadingAndReportsEachButton() {
        val binding = FragmentCartBinding.inflate(inflater)
        val bar = binding.amsTitleBar
        val recorder = Recorder()
        bar.setTitleBarListener(recorder)
        bar.setTitleBarStaticHeading("Cart")
        bar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        bar.setRightButton(arrayListOf(AMSTitleBar.RightButton.WISH, AMSTitleBar.RightButton.CART))
        bar.setBadge(View.VISIBLE, "3")

        val texts = ArrayList<View>()
        bar.findViewsWithText(texts, "Cart", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(View.VISIBLE, texts.single().visibility)
        bar.findViewsWithText(texts.apply { clear() }, "3", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(View.VISIBLE, texts.single().visibility)

        bar.byDescription("back").performClick()
        bar.byDescription("cart").performClick()
        bar.byDescription("wish").performClick()
        // The menu button is served by TitleBarMenuClickListener.
        bar.setLeftButton(AMSTitleBar.LeftButton.MENU)
        bar.byDescription("menu").performClick()
        assertEquals(listOf("left BACK", "right CART", "right WISH", "left MENU"), recorder.events)

        // Setting NONE takes the buttons away again.
        bar.setLeftButton(AMSTitleBar.LeftButton.NONE)
        bar.setRightButton(AMSTitleBar.RightButton.NONE)
        val shown = ArrayList<View>()
        for (name in listOf("none", "menu", "cart", "wish")) {
            bar.findViewsWithText(shown, name, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        }
        assertTrue(shown.isEmpty())
    }

    @Test
    fun textActionTellsSignInFromOtherText() {
        val bar = AMSTitleBar(context)
        val recorder = Recorder()
        bar.setTitleBarListener(recorder)
        bar.setRightButton(AMSTitleBar.RightButton.SIGN_IN)
        assertEquals("Sign in", bar.actionTextView.text.toString())
        bar.actionTextView.performClick()
        bar.setRightButton(AMSTitleBar.RightButton.OTHER_TEXT)
        bar.setOtherText("Redeem")
        bar.actionTextView.performClick()
        assertEquals(listOf("right SIGN_IN", "right OTHER_TEXT"), recorder.events)
    }

    @Test
    fun searchFieldReportsASubmittedSearchAndItsClose() {
        val bar = AMSTitleBar(context)
        val recorder = Recorder()
        bar.setTitleBarListener(recorder)
        bar.setCenterType(AMSTitleBar.CenterType.SEARCH)
        bar.setLeftButton(AMSTitleBar.LeftButton.CLOSE)
        fun View.field(): EditText? = this as? EditText
            ?: (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).field() } }
        val field = bar.field()!!
        assertEquals(View.VISIBLE, field.visibility)
        field.setText("shoes")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        bar.byDescription("close").performClick()
        assertEquals(listOf("text shoes", "close", "left CLOSE"), recorder.events)
    }

    @Test
    fun webViewBarReportsBackCloseAndItsAction() {
        val bar = AMSWebViewTitleBar(context)
        val events = mutableListOf<String>()
        bar.listener = object : WebViewListener {
            override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) { events += "left $button" }
            override fun onActionClick() { events += "action" }
        }
        bar.byDescription("close").performClick()
        bar.byDescription("back").performClick()
        val action = ArrayList<View>()
        bar.findViewsWithText(action, "Open", View.FIND_VIEWS_WITH_TEXT)
        action.single().performClick()
        assertEquals(listOf("left CLOSE", "left BACK", "action"), events)
    }

    @Test
    fun actionButtonShowsItsLabelAndHandsTapsToTheScreen() {
        val binding = FragmentApplyCouponBinding.inflate(inflater)
        val button = binding.btnApplyCoupon
        button.setButtonState(ButtonState().apply { text = "Apply" })
        val label = ArrayList<View>()
        button.findViewsWithText(label, "Apply", View.FIND_VIEWS_WITH_TEXT)
        assertTrue(label.single() is TextView)
        var taps = 0
        button.setOnClickListener { taps++ }
        button.performClick()
        assertEquals(1, taps)
    }

    @Test
    fun bindingWithoutItsTitleBarFailsWithItsId() {
        try {
            FragmentCartBinding.bind(FrameLayout(context))
            fail("bind accepted a layout without its title bar")
        } catch (e: NullPointerException) {
            assertEquals("Missing required view with ID: app.obtanix.android:id/ams_title_bar", e.message)
        }
    }
}
