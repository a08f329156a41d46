/*
 * Stretches every non-Guideline child to one shared height: the tallest stack of children linked
 * through bottom-to-top constraints. It measures in two passes. First every child is set to wrap
 * content and measured. Then the tallest chain sets the layout's exact height, and children are
 * set to 0 height so their constraints stretch them in the second pass. Layout params are changed
 * on each measure, so heights set from XML do not last.
 */
package com.evsanor.pressreader.android.reading.seltanix.views.adapters.articlelayouts

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import kotlin.math.max

/**
 * Constraint layout whose children are laid out as columns of equal height.
 */
class HomeFlowArticleConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The first super.onMeasure must run before the chain sums so that measuredHeight holds each
     * child's wrap-content height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 1. Set height of all columns to wrap_content to measure actual height
        (0 until childCount).map { getChildAt(it) }
            .filter { it !is Guideline }
            .forEach { it.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT }

        // 2. Measure itself and all children
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // 3. Find the column with biggest height
        val maxHeight = (0 until childCount).map { getChildAt(it) }
            .filter { it !is Guideline }
            .map { child ->
                var cellHeight = child.measuredHeight
                // Starts a chain at this child and follows its bottomToTop link to the view placed
                // below it.
                var lp = child.layoutParams as LayoutParams
                // -1 means the bottom has no top-of-view constraint. For example, A (100 px) whose
                // bottom meets the top of B (50 px) gives a chain of 150 px.
                while (lp.bottomToTop != -1) {
                    // The linked view is searched among all children, Guidelines included. If the
                    // id matches no child, the chain ends there.
                    val next_view = (0 until childCount).map { getChildAt(it) }
                        .firstOrNull { v -> v.id == lp.bottomToTop } ?: break
                    // The linked view's height is added, and its own bottomToTop link is followed
                    // next.
                    cellHeight += next_view.measuredHeight
                    lp = next_view.layoutParams as LayoutParams
                }
                // The chain total for this child. The fold below keeps the largest, and yields 0
                // when there are no children besides Guidelines.
                cellHeight
            }
            .fold(0) { cellA, cellB -> max(cellA, cellB) }

        // 4. Set height 0 for all cells
        (0 until childCount).map { getChildAt(it) }
            .filter { it !is Guideline }
            .forEach { it.layoutParams.height = 0 }

        // 5. Set maxHeight as a height for itself and measure all children
        super.onMeasure(
            widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                maxHeight, MeasureSpec.EXACTLY
            )
        )
    }

}
