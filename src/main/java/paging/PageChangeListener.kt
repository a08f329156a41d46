package paging

import androidx.viewpager.widget.ViewPager

/**
 * A pager listener that runs the action each time another page is selected (the multi-RSS home
 * follows the selected collection with it).
 */
class PageChangeListener(private val onPageChanged: () -> Unit) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        onPageChanged()
    }
}
