/*
 * Runs when an order dialog for one publication and date is dismissed. A completed order opens
 * that publication's issue for the date through the manager. Either way, it then checks the stored
 * request_user_info preference; if set, it clears it and opens a router fragment when the
 * manager's activity is a RouterHost. All four fields are captured at construction and only read
 * here.
 */
package app.openflow;

import app.callbacks3.BaseActivity;
import app.core.OrderHelper;
import app.di2.AppContainer;
import catalog.Publication;
import com.evsanor.pressreader.android.core.Service;
import ui.transitions.FragmentFactory;
import ui.transitions.RouterHost;

import java.util.Date;

public final class ArticleOpenCallback implements OrderHelper.DismissCallback {
    public final ArticleOpenManager helper;
    public final Date date;
    public final Publication document;
    public final Service service;

    public ArticleOpenCallback(ArticleOpenManager articleOpenManager, Publication publication, Date date, Service service) {
        this.helper = articleOpenManager;
        this.document = publication;
        this.date = date;
        this.service = service;
    }

    @Override // app.core.OrderHelper.DismissCallback
    public final void onDismiss(boolean completed) {
        ArticleOpenManager articleOpenManager = this.helper;
        Publication publication = this.document;
        Date date = this.date;
        Service service = this.service;
        // An unfinished order (false) skips opening the issue but still runs the user-info check
        // below.
        if (completed) {
            articleOpenManager.openIssueByDate(publication.title, publication.cid, date, service);
        }
        if (AppContainer.getInstance().getServerConfig().preferences.getBoolean("request_user_info", false)) {
            AppContainer.getInstance().getServerConfig().setRequestUserInfo(false);
            BaseActivity baseActivity = articleOpenManager.activity;
            if (baseActivity instanceof RouterHost) {
                AppContainer.getInstance().getPreferenceManager().openFragment(FragmentFactory.createRouterFragment(baseActivity));
            }
        }
    }
}
