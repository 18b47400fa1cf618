package app.cart.related

/** The apps screen names the builder sign-out listener here; it is [app.listener.LogoutListener]. */
typealias LogoutListener = app.listener.LogoutListener
