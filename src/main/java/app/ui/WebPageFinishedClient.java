/*
 * Each time the web view finishes loading a page, posts a PageViewTask for the video web view and
 * its container. It also reports a firstStart video event with the issue date, slug and page
 * number from the view's analytics data.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evsanor.pressreader.android.newspaperview.PageViewTask;
import com.evsanor.pressreader.android.view.VideoWebView;

import app.callbacks3.RichMediaVideoData;
import app.issue.MediaItem;
import app.tracking.AnalyticsService;
import kotlin.jvm.internal.Intrinsics;

public final  class WebPageFinishedClient extends WebViewClient {
    public static final int DEFAULT_VALUE;
    public final VideoWebView webView;
    public final ViewGroup container;

    static {
        DEFAULT_VALUE = 0;
    }

    public WebPageFinishedClient(VideoWebView wv, ViewGroup webContainer) {
        this.webView = wv;
        this.container = webContainer;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(url, "url");
            View vw = this.webView.webView;
            if (vw != null) {
                // Posting runs the task on a later UI-thread pass, after this callback returns.
                vw.post(new PageViewTask(this.webView, this.container, 1));
                AnalyticsService analyticsService = this.webView.analyticsTracker;
                MediaItem.MediaType mediaType = MediaItem.MediaType.video;
                RichMediaVideoData videoData = this.webView.analyticsData;
                analyticsService.trackMediaEvent(mediaType, "firstStart", videoData.issueDate, videoData.issueSlug,
                        videoData.pageNumber);
        } else {
                // Kotlin lateinit check: if the inner web view was never set, this throws and
                // nothing is posted or tracked.
                Intrinsics.throwUninitializedPropertyAccessException("mWebView");
                throw null;
            }
    }
}
