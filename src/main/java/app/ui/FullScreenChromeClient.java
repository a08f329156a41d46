/*
 * Handles full-screen video requests by swapping the inline web view for the page-supplied custom
 * view inside a container, and swaps back on hide. Both callbacks first call
 * VideoWebView.dismissFullScreen and stop there when it returns true. The custom view is kept
 * between the two calls so that hide can remove it.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.view.VideoWebView;

import kotlin.jvm.internal.Intrinsics;

public final  class FullScreenChromeClient extends WebChromeClient {
    public final ViewGroup container;
    public final VideoWebView webView;
    public View customView;

    public FullScreenChromeClient(VideoWebView videoWebView, ViewGroup viewGroup) {
        this.webView = videoWebView;
        this.container = viewGroup;
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(customViewCallback, "callback");
        if (VideoWebView.dismissFullScreen(this.webView)) {
            return;
        }
        this.customView = view;
        View webView1 = this.webView.webView;
        // Kotlin lateinit check: throws if the inner web view was never set.
        if (webView1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWebView");
            throw null;
        }
        webView1.setVisibility(View.GONE);
        this.webView.setMFullScreen(true);
        // The view fills the container on black.
        ViewGroup.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        view.setBackgroundResource(R.color.black);
        // The container must accept CoordinatorLayout params; the custom view is appended as its
        // last child.
        this.container.addView(view);
    }

    @Override
    public final void onHideCustomView() {
        if (VideoWebView.dismissFullScreen(this.webView)) {
            return;
        }
        View view = this.customView;
        // Hiding before any show throws here, because customView is only set in onShowCustomView.
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCustomView");
            throw null;
        } else if (view.getParent() != null) {
            ViewGroup viewGroup2 = this.container;
            View view2 = this.customView;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCustomView");
                throw null;
            }
            viewGroup2.removeView(view2);
        }
        this.webView.setMFullScreen(false);
        View webView2 = this.webView.webView;
        if (webView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWebView");
            throw null;
        }
        webView2.setVisibility(View.VISIBLE);
    }
}
