/*
 * Lists search suggestions in a RecyclerView: a two-column grid on tablets and a single-column
 * list on phones. Every constructor ends in the three-argument one, which inflates the layout and
 * sets up the list once. The click listener is assigned by the hosting screen, and the view's
 * subscriptions are disposed when it leaves the window.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.kioskoymas.android.hc.R
import device.DeviceUtils as DeviceInfo
import app.publications.search.SuggestionsSpanSizeLookup
import io.reactivex.disposables.CompositeDisposable

class SearchSuggestionsView : FrameLayout {

    private val subscriptions = CompositeDisposable()

    lateinit var itemsRecycler: RecyclerView
    /**
     * The setter gets a different JVM name because the explicit setClickedListener below already
     * uses that JVM signature.
     */
    @set:JvmName("assignClickedListener") var clickedListener: SearchSuggestionsView.ClickListener? = null

    /** The screen's setter for the listener of suggestion taps. */
    fun setClickedListener(listener: SearchSuggestionsView.ClickListener?) {
        clickedListener = listener
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        val root =
            LayoutInflater.from(context).inflate(R.layout.search_suggestions_list_view, this)
        root?.let {
            itemsRecycler = findViewById(R.id.search_suggestions_items_view)

            // Removes any decorations that are already present, so none carry over onto the
            // freshly configured list.
            while (itemsRecycler.itemDecorationCount > 0) {
                itemsRecycler.removeItemDecorationAt(0)
            }

            // Tablet or phone is decided once, at construction. In the grid, span sizes come from
            // SuggestionsSpanSizeLookup.
            val layoutManager = if (DeviceInfo.isTablet()) {
                val columnCount = 2
                GridLayoutManager(context, columnCount).apply {
                    spanSizeLookup = SuggestionsSpanSizeLookup(this@SearchSuggestionsView)
                }
            } else {
                LinearLayoutManager(context)
            }

            itemsRecycler.layoutManager = layoutManager
        }
    }

    /**
     * defaultValue (0) is passed as defStyleAttr, which in Android means no default style
     * attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, defaultValue)

    constructor(context: Context) : this(context, null, defaultValue)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Per RxJava, a disposed CompositeDisposable also disposes anything added later, so
        // subscriptions do not carry over a reattach.
        subscriptions.dispose()
    }

    interface ClickListener {
        fun onSuggestionClick(query: String, canFocus: Boolean)
        fun onClearSearch()
    }

    companion object {
        const val defaultValue = 0
    }
}
