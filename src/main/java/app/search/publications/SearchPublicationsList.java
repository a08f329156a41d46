/*
 * Wraps a search-result publication as a NewspaperItem2 that is always built with the All filter
 * mode. Its click handler only checks that the view is non-null, so clicks on this item take no
 * further action in this class.
 */
package app.search.publications;

import android.content.Context;
import android.view.View;

import app.core.NewspaperInfo2;
import app.download4.NewspaperItem2;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import kotlin.jvm.internal.Intrinsics;

public final class SearchPublicationsList extends NewspaperItem2 {


    public SearchPublicationsList(NewspaperInfo2 model, io.reactivex.disposables.CompositeDisposable subscription, String baseUrl,
                                  int scrollState, int topSpace) {
        super(model, subscription, baseUrl, scrollState, topSpace, NewspaperFilter.Mode.All);
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
    }

    @Override
    public final void onItemClick(Context context, View view, boolean expanded) {
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
