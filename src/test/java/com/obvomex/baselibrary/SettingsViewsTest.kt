package com.obvomex.baselibrary

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.AppearanceBinding
import app.databinding.LanguageBinding
import app.databinding.SettingsBinding
import app.filter.FilterListener
import app.language.AppTheme
import app.languageview.AMSLanguageListener
import app.languageview.AMSTitleBarData
import app.languageview.LanguageTitleBarListener
import app.languageview.LanguageViewContent
import app.obtanix.android.R
import app.obtanix.android.databinding.FragmentProductFilterComposeBinding
import app.titlebar.SettingsUiState
import app.titlebar.TitleBarListener
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import model.ContentItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.appearance.AppearanceContent
import ui.appearance.AppearanceState

/**
 * The settings-side views of the UI library inflate from the app's layouts into their bindings and
 * do their one job: the settings rows reach the screen, the appearance and language lists hand on
 * the picked mode or language, and the filter view hands on the picked values.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsViewsTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    /** The compose rule starts a ComponentActivity, which the app's manifest does not declare. */
    @get:Rule
    val rules: RuleChain = withComponentActivity(compose)

    private val inflater get() = LayoutInflater.from(compose.activity)

    @Test
    fun settingsRowsShowWhatTheStateOffersAndReachTheScreen() {
        val root = inflater.inflate(R.layout.fragment_settings_compose, null) as RelativeLayout
        val binding = SettingsBinding(root, root.findViewById(R.id.settings_view))
        val calls = ArrayList<String>()
        val state = SettingsUiState().apply {
            fragment = Screen(calls)
            title = "Settings"
            termsAvailable = true
            termsTitle = "Terms"
            offlineModeAvailable = true
            offlineModeTitle = "Offline mode"
            chatEnabled = false
        }
        val view = binding.settingsView
        view.setState(state)
        assertEquals(View.VISIBLE, view.termsRow.visibility)
        assertEquals(View.GONE, view.chatRow.visibility)
        assertEquals("Offline mode", view.offlineSwitch.text.toString())

        view.termsRow.performClick()
        view.offlineSwitch.performClick()
        val back = ArrayList<View>()
        view.titleBar.findViewsWithText(back, "back", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        back.single().performClick()
        assertEquals(listOf("terms", "offline true", "style BACK"), calls)
    }

    @Test
    fun appearanceListHandsOnTheNewlyPickedMode() {
        val binding = AppearanceBinding.inflate(inflater)
        val state = AppearanceState().apply { appearanceMode = AppTheme.ThemeMode.LIGHT }
        val picked = ArrayList<AppTheme.ThemeMode>()
        compose.setContent {
            AppearanceContent(
                binding.appearanceView, state,
                listOf(AppTheme.ThemeMode.LIGHT, AppTheme.ThemeMode.DEFAULT, AppTheme.ThemeMode.DARK),
                listOf("Light", "Device theme", "Dark"),
            ) { picked.add(it) }
        }
        compose.onNodeWithText("Light").performClick()
        compose.onNodeWithText("Dark").performClick()
        assertEquals(listOf(AppTheme.ThemeMode.DARK), picked)
        assertEquals(AppTheme.ThemeMode.DARK, state.appearanceMode)
    }

    @Test
    fun languageListAsksToConfirmAndCancelPutsTheCheckBack() {
        val root = inflater.inflate(R.layout.fragment_language_compose, null) as ConstraintLayout
        val binding = LanguageBinding(root, root.findViewById(R.id.ams_language_view))
        val asked = ArrayList<String>()
        var cancel: (() -> Unit)? = null
        val data = AMSTitleBarData().apply {
            language = "English"
            listener = object : AMSLanguageListener {
                override fun onLanguageSelected(
                    languageName: String, languageCode: String, languageTitle: String,
                    onCancel: (() -> Unit)?, onLanguageChangeConfirm: () -> Unit,
                ) {
                    asked.add("$languageName $languageCode $languageTitle")
                    cancel = onCancel
                }

                override fun onSetupComplete() {}
                override fun onTextChanged(textValue: String) {}
                override fun onBackPressed() {}
                override fun onLeftButtonClicked(buttonType: AMSTitleBar.LeftButton) {
                    asked.add("left $buttonType")
                }
            }
        }
        binding.languageView.amsTitleBar.setTitleBarListener(LanguageTitleBarListener(data))
        compose.setContent { LanguageViewContent(binding.languageView, data) }

        val list = compose.onNode(hasScrollAction())
        list.performScrollToNode(hasText("French"))
        compose.onNodeWithText("French").performClick()
        compose.onNodeWithText("French").performClick()
        assertEquals(listOf("French fr-fr Français"), asked)
        // Cancelling puts the check back on English, so French can be picked again.
        cancel!!()
        compose.onNodeWithText("French").performClick()
        assertEquals(2, asked.size)
        assertEquals("English", data.language)
    }

    @Test
    fun filterViewHandsOnThePickedValuesUnderTheirFilter() {
        val binding = FragmentProductFilterComposeBinding.inflate(inflater)
        val colour = ContentItem().apply {
            id = "pa_color"; label = "Colour"
            children = listOf("3" to "Red", "7" to "Blue").map { (i, l) -> ContentItem().apply { id = i; label = l } }
        }
        var applied: List<ContentItem>? = null
        val view = binding.filterComposeView
        view.setFilterListener(object : FilterListener {
            override fun onFilterChanged(filters: List<ContentItem>) {
                applied = filters
            }

            override fun onFilterCleared() {}
            override fun onFilterListCleared() {}
            override fun applyFiltersToView() {}
        })
        view.items = mutableListOf(colour)
        view.refresh()
        (view.termList.getChildAt(2) as CheckBox).performClick()
        view.applyButton.performClick()
        assertEquals(1, applied!!.single().level)
        assertEquals(listOf("7"), applied!!.single().children!!.filter { it.selected }.map { it.id })

        view.clearButton.performClick()
        assertEquals(false, (view.termList.getChildAt(2) as CheckBox).isChecked)
    }

    private class Screen(private val calls: MutableList<String>) : TitleBarListener {
        override fun onSearchClick() {
            calls.add("terms")
        }

        override fun onTitleBarReset() {}
        override fun setTitleBarStyle(style: AMSTitleBar.LeftButton) {
            calls.add("style $style")
        }

        override fun onBackClick() {}
        override fun onProfileClick() {}
        override fun onMenuClick() {}
        override fun onHomeClick() {}
        override fun onCartClick() {}
        override fun setSearchVisible(visible: Boolean) {
            calls.add("offline $visible")
        }
    }
}
