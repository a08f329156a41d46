/*
 * Runs one of several delayed actions chosen by kind, casting target to the type that action works
 * on. Kinds 0 to 2 have their own cases, and any other value resets a page preview. Kind 2
 * reschedules work through the fragment's handler, polling until the gallery's current image has a
 * drawable.
 */
package com.appboy.ui.inappmessage;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.appboy.ui.R;
import com.evsanor.pressreader.android.ArticleImageFragment;
import com.evsanor.pressreader.android.reading.seltanix.views.AnimatedPagePreview;
import com.evsanor.pressreader.android.view.TouchImageView;

import util.LoadingHolder;

import androidx.viewpager.widget.PagerAdapter;

public final class DelayedActionRunnable implements Runnable {
    /**
     * 0 marks a web view page finished, 1 releases a listener after a timeout warning, 2 checks
     * whether a gallery image is ready; other values fall through to the preview reset.
     */
    public final int kind;
    public final Object target;

    public DelayedActionRunnable(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                InAppMessageWebViewClient.markPageFinished(((InAppMessageWebViewClient)this.target));
                return;
            }
            case 1: {
                LoadingHolder.Listener listener = (LoadingHolder.Listener)this.target;
                Log.w("FirebaseMessaging",
                        "Service took too long to process intent: " + listener.intent.getAction() + " Releasing WakeLock.");
                // finish runs right after the warning whether or not the intent's work has ended,
                // and the logged action identifies which intent timed out.
                listener.finish();
                return;
            }
            case 2: {
                ArticleImageFragment fragment = (ArticleImageFragment)this.target;
                ViewPager gallery = fragment.gallery;
                PagerAdapter adapter = gallery.getAdapter();
                ArticleImageFragment.ImagePagerAdapter imageAdapter;
                // Each lookup step yields null when the adapter has the wrong type or the current
                // view or image is absent, so a gallery still being built counts as not ready.
                if (adapter instanceof ArticleImageFragment.ImagePagerAdapter) {
                    imageAdapter = (ArticleImageFragment.ImagePagerAdapter)adapter;
                } else {
                    imageAdapter = null;
                }
                View currentView;
                if (imageAdapter != null) {
                    currentView = imageAdapter.currentView;
                } else {
                    currentView = null;
                }
                ImageView image;
                if (currentView != null) {
                    image = (TouchImageView)currentView.findViewById(R.id.image);
                } else {
                    image = null;
                }
                // Once the current image has loaded, restart the delayed action; otherwise check again shortly
                if (((image != null ? image.getDrawable() : null) != null ? 1 : 0) != 0) {
                    // Removing first keeps only one pending hide, so the 3000 ms delay restarts
                    // from now instead of stacking.
                    fragment.handler.removeCallbacks(fragment.hidePanelRunnable);
                    fragment.handler.postDelayed(fragment.hidePanelRunnable, 3000L);
                } else {
                    Handler handler = fragment.handler;
                    Runnable checkReadyRunnable = fragment.checkReadyRunnable;
                    // Checks again after 200 ms; nothing here limits the number of retries.
                    handler.postDelayed(checkReadyRunnable, 200L);
                }
                return;
            }
        }
        ((AnimatedPagePreview.PreviewListener)this.target).preview.reset();
    }
}
