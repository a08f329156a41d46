/*
 * RxJava Consumer with two roles chosen by kind: reporting a page read to analytics when the
 * tracking config allows it, or installing a freshly rendered bitmap into a page layer. For the
 * first role target and extra hold the issue and the listener, and for the second they hold the
 * page layer and the render request.
 */
package analytics;

import android.graphics.Bitmap;

import com.evsanor.pressreader.android.app_oem.analytics.kym.KymAnalyticsDataService;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;

import app.download.Issue;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.issue.IssuePage;

public final class ReadTrackDispatcher implements io.reactivex.functions.Consumer {
    public final int kind;
    public final Object target;
    public final Object extra;

    @Override
    public final void accept(Object obj) throws IOException {
        switch (this.kind) {
            case 0:
                Issue issue = (Issue) this.target;
                AnalyticsListener listener = (AnalyticsListener) this.extra;
                KymAnalyticsConfig it = (KymAnalyticsConfig) obj;
                Intrinsics.checkNotNullParameter(listener, "this$0");
                // Kind 0 sends nothing when read tracking is off or no issue was captured.
                if (it.readTrackEnable && issue != null) {
                    KymAnalyticsDataService kymAnalyticsDataService = listener.analyticsService;
                    int zoomLevel = issue.zoomLevel;
                    Objects.requireNonNull(kymAnalyticsDataService);
                    KymAnalyticsDataService.Payload buildPayload = kymAnalyticsDataService.buildPayload("read", issue);
                    // The issue's zoomLevel value is sent as the payload's page number, as text.
                    buildPayload.pageNumber = String.valueOf(zoomLevel);
                    kymAnalyticsDataService.submitPayload(buildPayload);
                    return;
                }
                return;
            default:
                BaseRenderView.PageLayer pageLayer = (BaseRenderView.PageLayer) this.target;
                BaseRenderView.RenderRequest renderRequest = (BaseRenderView.RenderRequest) this.extra;
                Bitmap bmp = (Bitmap) obj;
                Objects.requireNonNull(pageLayer);
                // In the default kind, without a render request the emitted bitmap is not
                // installed and the layer keeps its current one.
                if (renderRequest != null) {
                    IssuePage issuePage = pageLayer.page;
                    // Only apply the bitmap if it still belongs to the current page
                    if (issuePage != null && renderRequest.pageNumber == issuePage.number && bmp != null) {
                        // The old bitmap is kept aside so it is recycled only after the new one is
                        // installed and a redraw is posted.
                        Bitmap bitmap = pageLayer.bitmap;
                        pageLayer.bitmap = bmp;
                        if (pageLayer.bitmap != null) {
                            // Scale maps bitmap pixels to page width: a page 1200 wide with a
                            // bitmap 600 wide gives 2.0, so a half-resolution render is stretched
                            // to fit.
                            pageLayer.scale = (float) pageLayer.page.bounds.width / pageLayer.bitmap.getWidth();
                        } else {
                            pageLayer.scale = 1.0f;
                        }
                        // postInvalidate requests the redraw from any thread, so this consumer
                        // need not run on the main thread.
                        pageLayer.view.postInvalidate();
                        if (bitmap != null) {
                            // Recycling frees the previous pixels, which the layer no longer
                            // refers to.
                            bitmap.recycle();
                        }
                    }
                }
                return;
        }
    }

    public ReadTrackDispatcher(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }
}
