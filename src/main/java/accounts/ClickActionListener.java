/*
 * Routes a click to one of nine behaviours chosen by kind, each casting the stored target to its
 * own type. Kinds 0 to 8 each have a branch, and every other value falls through to the
 * order-download branch. The caller must pair each kind with a target of the matching type,
 * because the cast fails only when the click happens. Both fields are final and set once in the
 * constructor, so one instance always performs the same action.
 */
package accounts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.ixdadex.ArticleFragment;
import app.dialog3.CancelDialogClickListener;
import app.dialog3.InputDialogClickListener;
import app.di2.AppContainer;
import app.library.MyLibraryViewModel;
import app.order.OrderFragment;
import app.payment2.PaymentOptionsFragment;
import app.pageslider.adapter.PageSliderAdapter;
import app.ui3.ActionConsumer;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar;
import com.evsanor.pressreader.android.oem.fragment.kym.KymWebViewerFragment;
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView;
import com.evsanor.pressreader.android.pageslider.PageSliderPageView;
import com.evsanor.pressreader.android.reading.seltanix.comments.AddCommentView;
import com.evsanor.pressreader.android.reading.seltanix.comments.RawCommentsThreadView;
import ui.transitions.FragmentFactory;

import java.util.Objects;

public final class ClickActionListener implements View.OnClickListener {
    // Selects which click action is run against the target.
    public final int kind;
    /**
     * Must be an instance of the type the chosen kind casts to; a mismatch throws
     * ClassCastException on click, not at construction.
     */
    public final Object target;

    @Override
    public final void onClick(final View v) {
        // Only kind 1 reads step, starting from 1 and sometimes flipping it to -1.
        int step = 1;
        switch (kind) {
            case 0:
                ((AccountDetailsFragment) target).activityResultHandler.handle();
                return;
            case 1:
                ArticleFragment fragment = (ArticleFragment) target;
                ArticleFragment.Companion companion = ArticleFragment.companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // With reversed navigation off, scrollByOffset receives -1; with it on, it
                // receives 1.
                if (!fragment.getReversedNavigation()) {
                    step = -1;
                }
                fragment.scrollByOffset(step);
                return;
            case 2:
                PageViewToolbar toolbar = (PageViewToolbar) target;
                int defaultValue = PageViewToolbar.defaultValue;
                // The activity is resolved from the toolbar's own context, so the toolbar must be
                // attached to one.
                FragmentFactory.getActivity(toolbar.getContext()).onBackPressed();
                return;
            case 3:
                // Both the fragment and the clicked view are passed on, so the handler can tell
                // which view was clicked.
                KymWebViewerFragment.handleClick((KymWebViewerFragment) target, v);
                return;
            case 4:
                MyLibraryViewModel model = (MyLibraryViewModel) target;
                int noValue = ToolbarActionsView.NO_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "$model");
                // The set is cleared first and the same emptied collection is then pushed to
                // selectedIssues; emitting before clearing would publish the old selection.
                model.selectedItems.clear();
                model.selectedIssues.onNext(model.selectedItems);
                return;
            case 5:
                PageSliderAdapter adapter = (PageSliderAdapter) target;
                Objects.requireNonNull(adapter);
                // The clicked view itself must be a PageSliderPageView, or this cast throws.
                adapter.onPageClick((PageSliderPageView) v);
                return;
            case 6:
                PaymentOptionsFragment fragment2 = (PaymentOptionsFragment) target;
                int defaultPosition = PaymentOptionsFragment.DEFAULT_POSITION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment2, "this$0");
                fragment2.finish();
                return;
            case 7:
                AddCommentView view = (AddCommentView) target;
                int modeNone = AddCommentView.MODE_NONE;
                // Without an internet connection the click does nothing at all.
                if (view.isInternetAvailable()) {
                    Context context = view.getContext();
                    // The consumer wraps the comment view; only the OK listener uses it, together
                    // with the text field.
                    ActionConsumer consumer = new ActionConsumer(view, 8);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert);
                    String title = AppContainer.getInstance().appContext.getResources().getString(R.string.add_video);
                    builder.setTitle(title);
                    // Inflated with no parent, so the layout is attached to the dialog only
                    // through setView.
                    View viewInflated = LayoutInflater.from(context).inflate(R.layout.article_comments_add_video_url, null, false);
                    builder.setView(viewInflated);
                    final EditText editText = viewInflated.findViewById(R.id.comments_video_url);
                    builder.setPositiveButton(android.R.string.ok, new InputDialogClickListener(consumer, editText));
                    // Cancel uses a single shared listener instead of a new one per dialog.
                    builder.setNegativeButton(android.R.string.cancel, CancelDialogClickListener.instance);
                    builder.show();
                    return;
                }
                return;
            case 8:
                RawCommentsThreadView view2 = (RawCommentsThreadView) target;
                // The back action runs here only when confirmDiscardChanges returns false;
                // otherwise it stays with confirmDiscardChanges, which also receives it.
                if (!view2.confirmDiscardChanges(view2.backAction)) {
                    view2.backAction.run();
                    return;
                }
                return;
            // Any kind outside 0 to 8 lands here, so such listeners must be given an
            // OrderFragment.
            default:
                OrderFragment fragment3 = (OrderFragment) target;
                int requestNone = OrderFragment.REQUEST_NONE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment3, "this$0");
                fragment3.getAnalyticsService().track();
                // Analytics is tracked before the download starts, so the event is recorded even
                // if downloadIssue fails.
                fragment3.downloadIssue(2, true, false);
                return;
        }
    }

    /**
     * The arguments come in the order target, then kind, which is the reverse of how the fields
     * are declared.
     */
    public ClickActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
