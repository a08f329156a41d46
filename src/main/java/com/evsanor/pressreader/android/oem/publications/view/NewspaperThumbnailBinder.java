/*
 * Kotlin function object that binds one downloaded-publications thumbnail. It captures a view
 * holder, a list position and the adapter. When invoked with a library model and its item list, it
 * builds a LibraryItemViewModel for the item at that position and binds it to the holder's
 * ThumbnailView.
 */
package com.evsanor.pressreader.android.oem.publications.view;

import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import app.library.MyLibraryViewModel;

import app.core.NewspaperInfo2;

import kotlin.Unit;

import io.reactivex.disposables.CompositeDisposable;

import app.download4.LibraryItemViewModel;

public final class NewspaperThumbnailBinder extends Lambda implements Function2 {
    public final DownloadedView.DownloadedPublicationsAdapter.ThumbnailViewHolder holder;
    public final int position;
    public final DownloadedView.DownloadedPublicationsAdapter downloadedView;

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The arguments are cast unchecked, so a caller passing other types gets a
        // ClassCastException before the null checks run.
        MyLibraryViewModel theModel = (MyLibraryViewModel) p1;
        List theItems = (List) p2;
        Intrinsics.checkNotNullParameter(theModel, "theModel");
        Intrinsics.checkNotNullParameter(theItems, "theItems");
        ThumbnailView thumbnailView = holder.thumbnailView;
        // position must be a valid index into theItems, and the item there must be a
        // NewspaperInfo2.
        NewspaperInfo2 newspaper = (NewspaperInfo2) theItems.get(position);
        CompositeDisposable subscription = downloadedView.subscription;
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        // The view model gets the adapter's shared CompositeDisposable, not one of its own.
        thumbnailView.bind(new LibraryItemViewModel(
                newspaper,
                subscription,
                theModel.publicationId,
                theModel.baseHeight,
                theModel.scaledHeight,
                theModel.selectedIssues,
                theModel.loadingState
        ));
        return Unit.INSTANCE;
    }

    public NewspaperThumbnailBinder(DownloadedView.DownloadedPublicationsAdapter.ThumbnailViewHolder holder, int position, DownloadedView.DownloadedPublicationsAdapter downloadedView) {
        // Declares an arity of 2 to the Kotlin Lambda base.
        super(2);
        this.holder = holder;
        this.position = position;
        this.downloadedView = downloadedView;
    }
}
