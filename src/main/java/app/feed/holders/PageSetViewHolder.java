/*
 * Feed cell for a page set, showing its owner name, avatar, pages and a menu button. Binding first
 * looks up the publication locally to get its reading direction. If it is not found, the newspaper
 * is loaded from the server, mapped and observed on the main thread, and NewspaperConsumer or
 * ResultConsumer finishes the bind. The subscriptions composite holds these requests and a
 * settings-change subscription, and bindData clears it along with the Glide images.
 */
package app.feed.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.content.PagesetApi;
import app.articledetails.ViewMode;
import catalog.Publication;
import app.di2.AppContainer;
import app.feed2.ArticleListener;
import app.seltanix.scroll.PageSizeChooser;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.views.PageSetView;
import com.evsanor.pressreader.android.view.AvatarView;
import app.catalog.ResultConsumer;
import loaders.ArticleLoader;
import mappers.ResponseMapper;
import io.reactivex.Single;
import items.ArticleResult;
import items.SectionItem;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import thumbnail.GlideConfig;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import pagesets.PageSetInfo;
import bus.EventBus;

import accounts.ThrowableConsumer;
import settings.SettingsChangedEvent;

public final class PageSetViewHolder extends BaseCellHolder {

    public static final int DEFAULT_POSITION = 0;

    public AvatarView avatar;
    public TextView ownerView;
    @NonNull
    public CompositeDisposable subscriptions = new CompositeDisposable();
    public PageSetView pagesFrame;

    @NonNull
    public Service service;
    public View contextMenuButton;

    public PageSetViewHolder(View itemView) {
        super(itemView);
        this.ownerView = itemView.findViewById(R.id.owner);
        this.pagesFrame = itemView.findViewById(R.id.pages_frame);
        this.avatar = itemView.findViewById(R.id.avatar);
        this.contextMenuButton = itemView.findViewById(R.id.image_contextMenu);
    }

    @Override
    public void bind(@NonNull Service service, ArticleResult item, ArticleListener listener,
                     ArticleLoader service2, PageSizeChooser articlePreviewLayoutManager, ViewMode mode) {
        SectionItem sectionItem = (SectionItem) item;
        this.service = service;
        PageSetInfo pageSetInfo = sectionItem.pageSet;
        Publication localPublication = AppContainer.getInstance().getDocumentRepository().findPublication(null, pageSetInfo.publicationId);
        if (localPublication != null) {
            // The direction is known locally, so the cell is bound at once with no server call.
            bindPageSet(pageSetInfo, localPublication.isRightToLeft, listener, articlePreviewLayoutManager);
        } else {
            // the reading direction is not known locally, so it is loaded from the server first
            Single newspaper = PagesetApi.loadNewspaper(service, pageSetInfo.cid);
            Single observedNewspaper = newspaper.map(new ResponseMapper(service, 1))
                    .observeOn(AndroidSchedulers.mainThread());
            ConsumerSingleObserver subscriber = new ConsumerSingleObserver<>(
                    new NewspaperConsumer(this, pageSetInfo, listener, articlePreviewLayoutManager),
                    new ResultConsumer(this, pageSetInfo, listener, articlePreviewLayoutManager, 1));
            observedNewspaper.subscribe(subscriber);
            // Adding the observer here lets bindData cancel a pending load, so a late response
            // cannot bind this holder after it has been reused.
            subscriptions.add(subscriber);
        }
        // A settings-change subscription is added on every bind; the clear in bindData keeps these
        // from piling up across rebinds.
        subscriptions.add(EventBus.INSTANCE.listen(SettingsChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ThrowableConsumer.SYNC_INSTANCE));
    }

    public void bindPageSet(PageSetInfo pageSet, boolean isRightToLeft, ArticleListener listener, PageSizeChooser layoutManager) {

        this.ownerView.setText(pageSet.name);
        this.pagesFrame.bindPages(pageSet.pages, pageSet.pageIndex, isRightToLeft,
                true, listener, layoutManager);

        this.avatar.bind(pageSet.name, pageSet.imageUrl);
        // The menu listener is replaced on each bind, so it always refers to the page set bound
        // last.
        this.contextMenuButton.setOnClickListener(new PageSetClickListener(this, listener, pageSet));
    }

    @Override
    public void bindData() {
        // Clears Glide loads from the pages frame's single image and from the avatar, so a
        // recycled cell shows no stale image.
        GlideConfig.clearView(pagesFrame.getContext(), pagesFrame.singleImage);
        GlideConfig.clearView(itemView.getContext(), avatar);
        subscriptions.clear();
    }
}
