package app.ui3;

import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.reading.seltanix.comments.AddCommentView;

import app.subscription2.SubscriptionViewModel;
import app.ui.callbacks.MyLibraryFragment;
import events.ArticleEvent;
import events.ServicePair;
import io.reactivex.functions.Consumer;
import logging.Logger2;

/**
 * One consumer class for several callers; the kind picks the target's type and what is done with
 * the value.
 * 1: SubscriptionViewModel, a service was registered (ServicePair): it becomes the current service.
 * 5: the Piano sign-in screen, its login failed (Throwable): the error is shown.
 * 6: MyLibraryFragment, an article changed (ArticleEvent): its row is drawn again.
 * 8: AddCommentView, the video link typed in the dialog (String): added to the comment text.
 */
public final class ActionConsumer implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public ActionConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 1: {
                ((SubscriptionViewModel) target).setCurrentService(((ServicePair) value).first);
                return;
            }
            case 5: {
                Throwable error = (Throwable) value;
                Logger2.logException(error);
                FragmentActivity activity = ((Fragment) target).getActivity();
                if (activity != null && !activity.isFinishing()) {
                    new AlertDialog.Builder(activity)
                            .setTitle(R.string.error_dialog_title)
                            .setMessage(TextUtils.isEmpty(error.getMessage()) ? activity.getString(R.string.error_network_error) : error.getMessage())
                            .setPositiveButton(R.string.btn_ok, DialogDismissListener.INSTANCE)
                            .show();
                }
                return;
            }
            case 6: {
                ((MyLibraryFragment) target).refreshArticleItem(((ArticleEvent) value).article);
                return;
            }
            case 8: {
                String url = ((String) value).trim();
                AddCommentView view = (AddCommentView) target;
                // The link goes into the comment on a line of its own.
                if (!url.isEmpty()) {
                    if (view.commentText.length() > 0) {
                        view.commentText.append("\n");
                    }
                    view.commentText.append(url);
                }
                return;
            }
            default:
                throw new IllegalArgumentException("ActionConsumer kind " + kind);
        }
    }
}
