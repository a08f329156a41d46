package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.io.InputStream;
import java.util.Scanner;

import app.ui.PageType;
import catalog.Publication;

/**
 * A web page inside the app: an external URL, a piece of HTML or a raw resource, with loading
 * progress and the page title reported to a listener. Subclasses fill the web content slots of
 * pages (loadPageContent); this one has none to show.
 */
public class WebViewerLayout extends FrameLayout {
    public final WebView webView;
    public Listener listener;
    public String url;

    public WebViewerLayout(Context context) {
        this(context, null, 0);
    }

    public WebViewerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                url = pageUrl;
                if (listener != null) {
                    listener.onLoadStart();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (listener != null) {
                    listener.onProgressChanged(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (listener != null) {
                    listener.onTitleReceived(title);
                }
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Takes the banner off the screen (the publication list's overlay when its display mode changes). */
    public void dismiss() {
        setVisibility(GONE);
    }

    public WebView getWebView() {
        return webView;
    }

    public String getUrl() {
        return url;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadExternalResource(String url) {
        this.url = url;
        webView.loadUrl(url);
    }

    public void loadContent(String html) {
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    /** A raw resource holding HTML; 0 or a missing resource shows nothing. */
    public void loadInternalResource(int resourceId) {
        if (resourceId == 0) {
            return;
        }
        try (InputStream in = getResources().openRawResource(resourceId); Scanner scanner = new Scanner(in, "UTF-8")) {
            loadContent(scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "");
        } catch (Exception e) {
            loadContent("");
        }
    }

    public void loadPageContent(PageType pageType) {
        loadPageContent(pageType, null, 0);
    }

    /** The web content of a page of the given type (and the page index); none here. */
    public void loadPageContent(PageType pageType, Publication publication, int index) {
    }

    public interface Listener {
        default void onLoadStart() {
        }

        default void onProgressChanged(int progress) {
        }

        default void onTitleReceived(String title) {
        }
    }
}
