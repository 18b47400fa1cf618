package app.sidemenu

/**
 * A social profile shown at the foot of the slider menu: its icon's address and the page it opens.
 */
class SocialLink(val iconLink: String?, val link: String)
