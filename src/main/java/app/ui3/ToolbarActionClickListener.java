/*
 * Click listener for ten actions chosen by id, ranging from closing screens and panels to posting
 * comments, opening gifts and reacting to a download button. Most cases cast the owner and forward
 * one call. The gift case chooses between sending an open request, refreshing and showing the
 * newspaper. The default case acts on a download tracker's current state. The owner must be of the
 * type its id expects.
 */
package app.ui3;

import android.app.Activity;
import android.view.View;

import app.feed2.ArticleListener;
import app.callbacks3.CallbackConsumer;
import app.collections.CollectionsPopupFragment;
import app.content.GiftRequests;
import app.download4.DownloadStateTracker;
import app.feed.holders.GiftOpenAction;
import app.feed.holders.GiftViewHolder;
import app.gifts.Gift;
import app.ui.support.SubscriptionFragment;
import ui.transitions.FragmentFactory;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.seltanix.comments.CommentsThreadView;
import com.evsanor.pressreader.android.reading.seltanix.views.ArticleToolsBlock;
import com.evsanor.pressreader.android.v2.thumbnail.view.DownloadProgressView;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ToolbarActionClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object owner;

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                AuthorizationFragment authorizationFragment = (AuthorizationFragment) this.owner;
                authorizationFragment.finishWithResult(2, false);
                break;
            case 1:
                SubscriptionFragment subscriptionFragment = (SubscriptionFragment) this.owner;
                subscriptionFragment.getPageController().openSubscriptions(subscriptionFragment.getDialogRouter());
                break;
            case 2:
                PageViewToolbar pageViewToolbar = (PageViewToolbar) this.owner;
                // The back press goes to the activity found from the toolbar's context.
                FragmentFactory.requireActivity(pageViewToolbar.getContext()).onBackPressed();
                break;
            case 3:
                CollectionsPopupFragment collectionsPopupFragment = (CollectionsPopupFragment) this.owner;
                collectionsPopupFragment.finish();
                break;
            case 4:
                PublicationsFilterView publicationsFilterView = (PublicationsFilterView) this.owner;
                PublicationsFilterView.FilterListener filterListener = publicationsFilterView.listener;
                if (filterListener != null) {
                    // With no filter listener set, the close click is ignored.
                    filterListener.onClose();
                }
                break;
            case 5:
                ArticleDetailsView articleDetailsView = (ArticleDetailsView) this.owner;
                articleDetailsView.notifyClose();
                break;
            case 6:
                CommentsThreadView commentsThreadView = (CommentsThreadView) this.owner;
                // In the editor the button is Post (enabled while there is text); otherwise a new
                // comment is started.
                if (commentsThreadView.isAddCommentShown()) {
                    commentsThreadView.addCommentView.postComment();
                    break;
                } else {
                    commentsThreadView.startNewComment();
                    break;
                }
            case 7:
                GiftViewHolder giftViewHolder = (GiftViewHolder) this.owner;
                // Progress is dismissed first, so any earlier indicator is cleared before the
                // gift's state is checked.
                giftViewHolder.dismissProgress();
                Gift gift = giftViewHolder.gift;
                if (!gift.opened) {
                    // An unopened gift on a device account only triggers a refresh. Other accounts
                    // send the open request with progress shown.
                    if (!giftViewHolder.service.isDeviceAccount()) {
                        giftViewHolder.showProgress();
                        CompositeDisposable disposables = giftViewHolder.disposables;
                        Gift currentGift = giftViewHolder.gift;
                        // The request names the gift and its newspaper by id, and its outcome is
                        // delivered on the main thread.
                        Completable request = GiftRequests.openGift(currentGift.giftId, currentGift.newspaper.newspaperId).observeOn(AndroidSchedulers.mainThread());
                        GiftOpenAction openAction = new GiftOpenAction(giftViewHolder);
                        CallbackConsumer errorConsumer = new CallbackConsumer(giftViewHolder, 8);
                        // CallbackCompletableObserver takes the error consumer first and the
                        // completion action second. Completion runs GiftOpenAction, and an error
                        // goes to the CallbackConsumer.
                        CallbackCompletableObserver observer = new CallbackCompletableObserver(errorConsumer, openAction);
                        request.subscribe(observer);
                        // Adding the observer to the holder's composite lets the holder cancel the
                        // request by disposing that composite.
                        disposables.add(observer);
                        break;
                    } else {
                        giftViewHolder.callback.onRefresh();
                        break;
                    }
                } else {
                    // An opened gift opens its newspaper through the callback, and only when both
                    // the callback and the newspaper are present.
                    ArticleListener articleListener = giftViewHolder.callback;
                    if (articleListener != null) {
                        NewspaperInfo newspaperInfo = gift.newspaper;
                        if (newspaperInfo != null) {
                            articleListener.onNewspaperSelected(newspaperInfo);
                            break;
                        } else {
                            break;
                        }
                    }
                }
                break;
            case 8:
                ArticleToolsBlock.ArticleToolsListener articleToolsListener = (ArticleToolsBlock.ArticleToolsListener) this.owner;
                articleToolsListener.onCommentClicked();
                break;
            default:
                DownloadProgressView downloadProgressView = (DownloadProgressView) this.owner;
                DownloadStateTracker downloadStateTracker = downloadProgressView.tracker;
                // The click acts only when the tracker, the hosting activity and a current state
                // are all present; if any is missing, it is ignored.
                if (downloadStateTracker != null) {
                    Activity activity = FragmentFactory.companion.findActivity(downloadProgressView.getContext());
                    if (activity != null) {
                        DownloadStateTracker.DownloadState downloadState = downloadStateTracker.states.getValue();
                        if (downloadState != null) {
                            // stateSubject receives the activity, the clicked view and the current
                            // state value together.
                            downloadStateTracker.stateSubject.invoke(activity, view, downloadState);
                            break;
                        } else {
                            // Return here ends onClick the same way break would.
                            return;
                        }
                    }
                }
                break;
        }
    }

    public ToolbarActionClickListener(Object obj, int i) {
        this.actionId = i;
        this.owner = obj;
    }
}
