/*
 * Configures the featured section of the publications catalog. Its cell width, height and spacing
 * come from featured dimension resources, and it supplies a FeaturedPublicationsAdapter as the
 * section's page source. On tablets a resource flag can make the cell height grow with the screen.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet

import app.publications.ui.FeaturedPublicationsAdapter
import app.publications.ui.CatalogPageView

import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

import device.DeviceUtils

class PublicationsFeaturedView : PublicationsSectionView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    override fun getCellWidth(): Int {
        return context.resources.getDimensionPixelOffset(R.dimen.publications_featured_cell_width)
    }

    override fun createSectionSource(
        baseUrl: String,
        pageSize: Point,
        mode: NewspaperFilter.Mode
    ): CatalogPageView {
        val sectionSource = FeaturedPublicationsAdapter(
            baseUrl, pageSize,
            subscription
        )
        // The view's haveIssues flag is copied onto the adapter after construction.
        sectionSource.haveIssues = haveIssues
        return sectionSource
    }

    override fun getCellHeight(): Int {
        val setting =
            context.resources.getBoolean(R.bool.publication_large_featured_section_for_tablets)
        var cellHeight = context.resources
            .getDimensionPixelOffset(R.dimen.publications_featured_cell_height)
        // Example: with the flag on, a tablet with a 1200x1920 display gives 0.4 * 1200 = 480, so
        // the height is max(dimension, 480); otherwise the dimension is used unchanged.
        if (setting && DeviceUtils.isTablet()) {
            val point = DeviceUtils.getDisplaySize(context)
            val size = (0.4 * Math.min(point.x, point.y)).toInt()
            cellHeight = Math.max(cellHeight, size)
        }
        return cellHeight
    }

    override fun createCellSize(width: Int, height: Int): Point {
        return Point(width, height)
    }

    override fun getCellSpacing(): Int {
        return context.resources
            .getDimensionPixelOffset(R.dimen.publications_featured_cell_spacing)
    }
}
