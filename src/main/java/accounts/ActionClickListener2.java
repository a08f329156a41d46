/*
 * Click listener that chooses its action by kind and casts target and secondary to the types that
 * kind expects. Kind 0 toggles the news-digest setting and sends it to the server; 1 forwards a
 * category click; 2 opens a publication item; 3 opens the newspaper page of a bookmark. Any other
 * kind delegates to ArticleToolsBlock's read handler.
 */
package accounts;

import android.content.Context;
import android.view.View;

import com.evsanor.pressreader.android.accounts.payment.view.SettingsCheckBoxView;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.view.PublicationListItemView;
import com.evsanor.pressreader.android.reading.seltanix.views.ArticleToolsBlock;

import app.content.AccountApi;
import bookmarks.BookmarkPage;
import pagesets.PageSetInfo;
import app.publications.ui.CategoryAdapter;
import app.feed2.ArticleListener;
import logging.Logger;
import app.download4.NewspaperItem2;
import io.reactivex.Completable;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ActionClickListener2 implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object secondary;

    /**
     * target and secondary must have the types the chosen kind casts to; a mismatch fails with
     * ClassCastException only when the view is clicked.
     */
    public ActionClickListener2(Object target, Object secondary, int kind) {
        this.kind = kind;
        this.target = target;
        this.secondary = secondary;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0:
                AccountDetailsFragment f = (AccountDetailsFragment) target;
                SettingsCheckBoxView newsDigestCheckBox = (SettingsCheckBoxView) secondary;
                // The flag and checkbox flip before the request finishes; EventHandler gets any
                // error and NewsDigestRunnable runs on completion, both on the main thread because
                // of observeOn.
                f.newsDigestEnabled = !f.newsDigestEnabled;
                newsDigestCheckBox.getCheckBox().setChecked(f.newsDigestEnabled);
                Completable update = AccountApi.updateNotifications(f.service, f.newsDigestEnabled, f.offersAndPromotionsEnabled)
                        .observeOn(AndroidSchedulers.mainThread());
                NewsDigestRunnable digestRunnable = new NewsDigestRunnable(f);
                EventHandler eventHandler = new EventHandler(f, newsDigestCheckBox, 0);
                CallbackCompletableObserver observer = new CallbackCompletableObserver(eventHandler, digestRunnable);
                update.subscribe(observer);
                // The observer joins the fragment's disposables so it can be disposed together
                // with the fragment's other subscriptions.
                f.disposables.add(observer);
                break;
            case 1:
                CategoryAdapter adapter = (CategoryAdapter) target;
                HubItem.Category category = (HubItem.Category) secondary;
                CategoryAdapter.OnCategoryClickListener localOnCategoryClickListener = adapter.listener;
                // The click is dropped when the adapter has no listener.
                if (localOnCategoryClickListener != null) {
                    localOnCategoryClickListener.onCategoryClick(category.getCategory(), adapter.filter);
                }
                break;
            case 2:
                NewspaperItem2 model = (NewspaperItem2) target;
                PublicationListItemView itemView = (PublicationListItemView) secondary;
                Context context = itemView.getContext();
                model.onItemClick(context, view, false);
                break;
            case 3:
                PageSetInfo pageSet = (PageSetInfo) target;
                ArticleListener listener = (ArticleListener) secondary;
                try {
                    // Only the first page of the set is used; an empty page list, a first page
                    // that is not a BookmarkPage, or an unparsable issue date is caught and
                    // logged, and nothing opens.
                    BookmarkPage info = (BookmarkPage) pageSet.pages.get(0);
                    NewspaperInfo newspaper = new NewspaperInfo();
                    newspaper.cid = info.cid;
                    newspaper.issueDate = BookmarkPage.dateFormat.parse(info.issueDate);
                    newspaper.pageNumber = info.pageNumber;
                    listener.onNewspaperSelected(newspaper);
                } catch (Exception e) {
                    Logger.TREE.error(e);
                }
                break;
            default:
                ArticleToolsBlock.onReadClicked((ArticleToolsBlock) target,
                        (ArticleToolsBlock.ArticleToolsListener) secondary);
                break;
        }
    }
}
