/*
 * Claims a gift and opens its newspaper. It marks the gift claimed and starts loading the issue
 * for the gift's newspaper id, with results delivered on the main thread. It updates the card at
 * once, without waiting for that load. The subscription joins the holder's disposables, so the
 * holder's next bind or bindData cancels it. Finally, the holder's listener, when present, is told
 * which newspaper was selected.
 */
package app.feed.holders;

import android.view.View;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.callbacks2.TaskConsumer;
import app.di2.AppContainer;
import app.feed2.ArticleListener;

public final class GiftOpenAction implements Action {
    public final GiftViewHolder holder;

    @Override
    public final void run() {
        GiftViewHolder giftViewHolder = this.holder;
        giftViewHolder.gift.claimed = true;
        CompositeDisposable disposables = giftViewHolder.disposables;
        Single single = AppContainer.getInstance().getDocumentRepository().getIssue(giftViewHolder.gift.newspaper.id)
                .observeOn(AndroidSchedulers.mainThread());
        TaskConsumer consumer = new TaskConsumer(giftViewHolder, 12);
        // Errors go to RxJava's default missing-handler consumer, which reports them to
        // RxJavaPlugins rather than to the holder.
        Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(consumer, onError);
        single.subscribe(observer);
        disposables.add(observer);
        // A claimed gift no longer shows the open button or a copies-left count, matching what
        // bind shows for claimed gifts on later rebinds.
        giftViewHolder.openButton.setVisibility(View.GONE);
        giftViewHolder.thumbnailTitle.setText(R.string.menu_issue_open);
        giftViewHolder.dismissProgress();
        ArticleListener articleListener = giftViewHolder.callback;
        if (articleListener != null) {
            NewspaperInfo newspaperInfo = giftViewHolder.gift.newspaper;
            if (newspaperInfo != null) {
                articleListener.onNewspaperSelected(newspaperInfo);
            }
        }
    }

    public GiftOpenAction(GiftViewHolder holder) {
        this.holder = holder;
    }
}
