/*
 * An RxJava Action with three payload slots whose types depend on id. Kind 0 refreshes an issue's
 * articles, or, when there is no issue, replaces the contents of a download-options method set
 * with the given set. Any other id binds an order item into a row view. It sets the date label,
 * binds a thumbnail model built from the fragment's subscription, and sizes the thumbnail image to
 * the thumbnail view's height.
 */
package app.content;

import io.reactivex.functions.Action;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.oem.publications.thumbnail.view.OrderThumbnailView;

import java.util.Set;

public final class ThumbnailBinder implements Action {

    public final int id;

    public final Object target;

    public final Object data;

    public final Object view;

    public ThumbnailBinder(Object target, Object data, Object view, int id) {
        this.id = id;
        this.target = target;
        this.data = data;
        this.view = view;
    }

    @Override
    public final void run() {
        Object obj;
        switch (this.id) {

            case 0:
                obj = this.target;
                app.download.Issue issue = (app.download.Issue) obj;
                obj = this.data;
                catalog.DownloadOptions downloadMethods = (catalog.DownloadOptions) obj;
                obj = this.view;
                // For kind 0 the view slot holds a Set, not a View.
                Set methods = (Set) obj;
                if (issue != null) {
                    issue.articles.refresh();
                } else {
                    // Clearing and then adding replaces the contents in place, so every holder of
                    // the same set sees the new methods.
                    downloadMethods.methods.clear();
                    downloadMethods.methods.addAll(methods);
                }
                return;
            default:
                obj = this.target;
                viewmodels.OrderItem orderItem = (viewmodels.OrderItem) obj;
                obj = this.data;
                app.ui.callbacks.OemOrderFragment fragment = (app.ui.callbacks.OemOrderFragment) obj;
                obj = this.view;
                View root = (View) obj;
                final app.ui.callbacks.OemOrderFragment.Companion companion = app.ui.callbacks.OemOrderFragment.Companion;
                app.search.publications.SearchPublicationsList page = orderItem.createThumbnail(fragment.getSubscription());
                ((TextView) root.findViewById(R.id.issue_date)).setText(orderItem.getDateLabel());
                // The row must contain issue_date and thumbnailView. findViewById returns null for
                // a missing id, and the following call would then throw.
                OrderThumbnailView orderThumbnailView = (OrderThumbnailView) root.findViewById(R.id.thumbnailView);
                orderThumbnailView.bindModel(page);
                // Width is WRAP_CONTENT. Height copies the thumbnail view's current height,
                // which is 0 until it has been laid out.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, orderThumbnailView.getHeight());
                ((ImageView) orderThumbnailView.findViewById(R.id.thumbnail)).setLayoutParams(layoutParams);
                // Requests a redraw after the new model and image size are applied.
                orderThumbnailView.invalidate();
                return;
        }
    }
}
