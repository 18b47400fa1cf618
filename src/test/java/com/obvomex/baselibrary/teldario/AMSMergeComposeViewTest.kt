package com.obvomex.baselibrary.teldario

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.databinding.MultiSiteBinding
import app.model.AppItem
import app.obtanix.android.R
import app.teldario.compose.TeldaRioData
import app.teldario.compose.TeldaRioListener
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The store picker inflates from the multi-store screen's layout through its binding, shows the
 * stores it is given and hands the tapped one to its listener; with no stores it asks for the
 * placeholder.
 */
@RunWith(RobolectricTestRunner::class)
class AMSMergeComposeViewTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val seen = ArrayList<String>()
    private val listener = object : TeldaRioListener {
        override fun showTeldaRio() { seen += "shown" }
        override fun showPlaceholder() { seen += "placeholder" }
        override fun onTeldaRioReady() { seen += "ready" }
        override fun onItemClick(item: AppItem) { seen += "picked ${item.clientId}" }
        override fun onSelectionCleared() {}
        override fun onTextSubmitted(textValue: String) {}
        override fun onRetry() {}
    }

    private fun store(name: String, client: String) = AppItem().apply {
        appName = name
        clientId = client
        countryName = "Germany"
        showCountryName = 1
    }

    @Test
    fun showsTheStoresAndHandsOnThePickedOne() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_App)
        val binding = MultiSiteBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        binding.amsTeldaRio.setTeldaRioListener(listener)

        binding.amsTeldaRio.setStores(emptyList(), TeldaRioData())
        assertEquals(listOf("placeholder", "ready"), seen)

        seen.clear()
        binding.amsTeldaRio.setStores(listOf(store("Berlin", "ck_b"), store("Hamburg", "ck_h")), TeldaRioData())
        compose.onNodeWithText("Hamburg").performClick()
        assertEquals(listOf("shown", "ready", "picked ck_h"), seen)
    }
}
