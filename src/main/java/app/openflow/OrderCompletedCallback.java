/*
 * Handles dismissal of the order step that LoadItemCallback starts for one publication. It logs
 * the order under the OpenNewspaperHelper tag. It opens the issue in the reader only when the
 * order completed and flagOne asked for it. Then, whatever the outcome, it consumes a pending
 * request_user_info flag by clearing it and opening a router fragment when the activity is a
 * RouterHost.
 */
package app.openflow;

import timber.log.Timber;
import app.callbacks3.BaseActivity;
import app.core.OrderHelper;
import app.di2.AppContainer;
import catalog.Publication;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import ui.transitions.FragmentFactory;
import ui.transitions.RouterHost;

public final class OrderCompletedCallback implements OrderHelper.DismissCallback {
    public final BaseActivity activity;
    public final Publication document;
    public final NewspaperInfo info;
    public final Runnable onFinish;
    public final PurchaseFlow.OpenOptions request;

    public OrderCompletedCallback(Publication publication, PurchaseFlow.OpenOptions openOptions, BaseActivity baseActivity, NewspaperInfo newspaperInfo, Runnable runnable) {
        this.document = publication;
        this.request = openOptions;
        this.activity = baseActivity;
        this.info = newspaperInfo;
        this.onFinish = runnable;
    }

    @Override // app.core.OrderHelper.DismissCallback
    public final void onDismiss(boolean completed) {
        Publication publication = this.document;
        PurchaseFlow.OpenOptions openOptions = this.request;
        BaseActivity baseActivity = this.activity;
        NewspaperInfo newspaperInfo = this.info;
        Runnable runnable = this.onFinish;
        String message = "Order completed for " + publication.cid;
        Timber.Forest logger = Timber.Forest;
        // The tag is set again before each log call, because a Timber tag applies only to the next
        // log call.
        logger.tag("OpenNewspaperHelper");
        logger.d(message);
        // Example: openOrDownload with openAfter false leaves flagOne false, so a completed order
        // neither opens the reader nor runs onFinish.
        if (completed && openOptions.flagOne) {
            logger.tag("OpenNewspaperHelper");
            logger.d("Opening My Library Item");
            OpenNewspaperHelper.openInReader(baseActivity, newspaperInfo, runnable);
        }
        if (AppContainer.getInstance().getServerConfig().preferences.getBoolean("request_user_info", false)) {
            AppContainer.getInstance().getServerConfig().setRequestUserInfo(false);
            if (baseActivity instanceof RouterHost) {
                RouterFragment fragment = FragmentFactory.createRouterFragment(baseActivity);
                AppContainer.getInstance().getPreferenceManager().openFragment(fragment);
            }
        }
    }
}
