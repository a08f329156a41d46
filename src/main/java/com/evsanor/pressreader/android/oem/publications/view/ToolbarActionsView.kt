/*
 * Acts as the library's edit-mode toolbar. After its layout is inflated, bindActions sends the
 * model's selected issues to an ActionConsumer and wires each button to the matching model call.
 * It hides the toolbar once everything is wired, and its subscription is cleared on detach.
 */
package com.evsanor.pressreader.android.oem.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.evsanor.kioskoymas.android.hc.R
import app.download.ActionConsumer
import app.library.MyLibraryViewModel
import io.reactivex.disposables.CompositeDisposable

class ToolbarActionsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val subscription = CompositeDisposable()

    init {
        LayoutInflater.from(context).inflate(R.layout.mylibrary_toolbar, this)
    }

    fun bindActions(model: MyLibraryViewModel) {
        subscription.add(
            model.selectedIssues
                .subscribe(
                    ActionConsumer(
                        this,
                        5
                    )
                )
        )

        // This is set after subscribing, so the toolbar is hidden when bindActions returns,
        // whatever the first emission did.
        visibility = View.GONE

        findViewById<View>(R.id.cancel_edit_mode).setOnClickListener { model.setEditMode(false) }
        findViewById<View>(R.id.select_all).setOnClickListener { model.selectAll() }
        findViewById<View>(R.id.unselect_all).setOnClickListener { model.unselectAll() }
        findViewById<View>(R.id.lock).setOnClickListener { model.lockSelectedIssues() }
        findViewById<View>(R.id.unlock).setOnClickListener { model.unlockSelectedIssues() }
        // Unlike the other buttons, delete does not act on the selection directly; it passes this
        // view to the model's openAction.
        findViewById<View>(R.id.delete).setOnClickListener { model.openAction(this) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // clear leaves the container usable, so calling bindActions after the view is attached
        // again subscribes anew.
        subscription.clear()
    }

    companion object {
        const val NO_VALUE = 0
    }
}
