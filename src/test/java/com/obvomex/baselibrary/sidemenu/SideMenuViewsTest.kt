package com.obvomex.baselibrary.sidemenu

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SideMenuBinding
import app.menumodels.MenuItem2
import app.obtanix.android.R
import app.sidemenu.MenuState
import app.sidemenu.SideMenuListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import android.view.LayoutInflater

/**
 * The side menu layout binds its three menus: the menus list their entries, open a tapped entry
 * or its sub-menu through the host, and the sub-menu walks back up its levels before it hides.
 */
@RunWith(RobolectricTestRunner::class)
class SideMenuViewsTest {
    private val context = RuntimeEnvironment.getApplication().apply { setTheme(R.style.Theme_App) }

    private class Host : SideMenuListener {
        val events = mutableListOf<String>()
        override fun onMenuItemClick(position: MenuItem2) { events += "open ${position.title}" }
        override fun attachToHome() { events += "attach" }
        override fun emailBusiness() { events += "email" }
        override fun shareApp() { events += "share" }
        override fun callBusiness() { events += "call" }
        override fun openAuthScreen() { events += "sign in" }
        override fun openSecondaryPage() {}
        override fun openSupportPage() {}
        override fun showSubMenu(item: MenuItem2, menu: MenuState, next: Boolean) { events += "sub ${item.title}" }
        override fun hideSubMenu() { events += "hide" }
    }

    private fun item(title: String, vararg children: MenuItem2) =
        MenuItem2().apply { this.title = title; childrens = children.toList() }

    private fun View.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 2000)
    }

    private fun View.rows(): List<TextView> {
        if (this is RecyclerView) return (0 until childCount).map { getChildAt(it) as TextView }
        if (this is ViewGroup && visibility == View.VISIBLE) return (0 until childCount).flatMap { getChildAt(it).rows() }
        return emptyList()
    }

    private fun View.tapText(text: String) {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        found.first { (it as TextView).text.toString() == text }.performClick()
    }

    @Test
    fun sideMenuOpensEntriesAndSubMenusThroughItsHost() {
        val binding = SideMenuBinding.inflate(LayoutInflater.from(context))
        binding.amsNewSideMenu.visibility = View.GONE
        binding.amsSideSubMenu.visibility = View.GONE
        val menu = binding.amsSideMenu
        val host = Host()
        menu.setAMSSideMenuListener(host)
        menu.setUpMenu()
        menu.showLogin(true)
        menu.setMenuItems(listOf(item("Home"), item("Shop", item("Men"))))
        menu.addBusinessEmail("Mail us", "", true)
        binding.root.layOut()
        assertEquals(listOf("Home", "Shop"), menu.rows().map { it.text.toString() })

        menu.tapText("Home")
        menu.tapText("Shop")
        menu.tapText("Sign in")
        menu.tapText("Mail us")
        assertEquals(listOf("attach", "open Home", "sub Shop", "sign in", "email"), host.events)
    }

    @Test
    fun sliderMenuListsPrimaryThenSecondaryEntries() {
        val binding = SideMenuBinding.inflate(LayoutInflater.from(context))
        binding.amsSideMenu.visibility = View.GONE
        binding.amsSideSubMenu.visibility = View.GONE
        val slider = binding.amsNewSideMenu
        val host = Host()
        slider.setAMSSideMenuListener(host)
        slider.setMenuStyle(MenuState().apply { menuText = "Menu" })
        slider.setMenuItems(listOf(item("Home")), listOf(item("About")))
        binding.root.layOut()
        assertEquals(listOf("Home", "About"), slider.rows().map { it.text.toString() })
        slider.tapText("About")
        assertEquals(listOf("open About"), host.events)
    }

    @Test
    fun subMenuGoesBackALevelThenHides() {
        val binding = SideMenuBinding.inflate(LayoutInflater.from(context))
        binding.amsSideMenu.visibility = View.GONE
        binding.amsNewSideMenu.visibility = View.GONE
        val sub = binding.amsSideSubMenu
        val host = Host()
        sub.setAMSSideSubMenuListener(host)
        val shoes = item("Shoes", item("Boots"))
        val men = item("Men", shoes, item("Shirts"))
        sub.setSubMenu(men, MenuState(), true)
        sub.setSubMenu(shoes, MenuState(), true)
        binding.root.layOut()
        assertEquals(listOf("Boots"), sub.rows().map { it.text.toString() })

        val back = ArrayList<View>()
        sub.findViewsWithText(back, "back", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        back.single().performClick()
        binding.root.layOut()
        assertEquals(listOf("Shoes", "Shirts"), sub.rows().map { it.text.toString() })
        assertEquals(listOf(men), sub.menuStack)
        assertTrue(host.events.isEmpty())
        back.single().performClick()
        assertTrue(sub.menuStack.isEmpty())
        assertEquals(listOf("hide"), host.events)
    }
}
