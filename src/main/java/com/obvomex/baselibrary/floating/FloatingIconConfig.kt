package com.obvomex.baselibrary.floating

import model.GradientBackground

/**
 * The look of an [com.obvomex.baselibrary.floatingIcon.AMSFloatingView]: the colour of its disc.
 */
class FloatingIconConfig {
    var backgroundColor: GradientBackground? = null
}
