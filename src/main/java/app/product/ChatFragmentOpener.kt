package app.product

import android.os.Bundle
import app.product.BottomNavFragment as ChatFragment2

// Opens the chat screen titled with the configured chat link text, or "Chat with us" when none is set.
fun ProfileFragment2.ChatFragmentOpener() {
    val title = defaultData.theme
        ?.subscription_add_ons?.customer_support_modules?.chatSetting?.chatLinkTextInProfile ?: "Chat with us"
    val chatTitle = if (title.isEmpty()) "Chat with us" else title

    val fragChat = ChatFragment2().apply {
        arguments = Bundle().apply {
            // Read under the "chat_title" key; an empty configured text also falls back to the
            // default title.
            putString("chat_title", chatTitle)
        }
    }
    showFragment(fragChat)
}
