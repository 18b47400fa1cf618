package app.product

import androidx.viewpager2.widget.ViewPager2

/**
 * Page callback that passes the position and the holder's indicators to selectImage.
 */
class ViewPagerPageListener(private val holder: TabPagerFragment) : ViewPager2.OnPageChangeCallback() {
    override fun c(position: Int) {
        holder.selectImage(position, holder.indicators)
    }
}
