/*
 * Shows downloaded issues in a grid instead of the base class's horizontal row, reusing its
 * adapter and subscription. initLayout, which the base constructor calls, inflates the expanded
 * layout, reads the column count from an integer resource and gives the list a grid layout manager
 * with column spacing. loadPublications pads the list, installs a stable-id adapter and starts the
 * model's issue load, whose results a PublicationsConsumer receives on the main thread.
 */
package com.evsanor.pressreader.android.oem.publications.view

import accounts.PublicationsConsumer
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.kioskoymas.android.hc.R
import decor.ColumnSpacingDecoration
import device.DeviceUtils
import app.library.MyLibraryViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

class DownloadedExpandedView(context: Context, attrs: AttributeSet?) : DownloadedView(context, attrs) {

    private var columnCount: Int = 0

    override fun initLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.my_library_view_expanded, this)

        val typedValue = TypedValue()
        // With resolveRefs set to true, the integer resource's value ends up in typedValue.data.
        resources.getValue(R.integer.download_expanded_view_cols, typedValue, true)
        columnCount = typedValue.data
        val layoutManager = GridLayoutManager(context, columnCount)
        val downloadsList = findViewById<RecyclerView>(R.id.downloads_recycler_view)
        downloadsList.layoutManager = layoutManager
        downloadsList.addItemDecoration(ColumnSpacingDecoration(downloadsList.resources.getDimension(R.dimen.keyline_1).toInt()))
    }

    override fun loadPublications(model: MyLibraryViewModel) {
        val screenSize = DeviceUtils.getScreenSize(context)
        val isTablet = DeviceUtils.isTablet()
        // The paddings scale with density: at 2.0 a tablet gets 80 px left and 24 px top padding,
        // and a phone gets 40 px for both.
        var leftPadding = (if (isTablet) 40 else 20) * DeviceUtils.density
        var topPadding = (if (isTablet) 12 else 20) * DeviceUtils.density
        val w = ((screenSize.x - resources.getDimension(R.dimen.nav_bar_side_fixed_size)) / columnCount).toInt() - resources.getDimension(R.dimen.keyline_1).toInt() - leftPadding.toInt()
        val adapter = DownloadedPublicationsAdapter(model, subscription)
        // Stable ids come from getItemId, which hashes each issue's key.
        adapter.setHasStableIds(true)
        findViewById<RecyclerView>(R.id.downloads_recycler_view).apply {
            setPadding(
                leftPadding.toInt(), topPadding.toInt(),
                0, 0
            )
            // With clipToPadding off, the cells can draw inside the padding instead of being cut
            // at its edge.
            clipToPadding = false
            this.adapter = adapter
        }
        subscription.add(
            model.loadIssues(w, screenSize.x, screenSize.y)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PublicationsConsumer(this, adapter, 2))
        )
    }
}
