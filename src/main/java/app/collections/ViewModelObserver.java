/*
 * A LiveData observer whose behaviour depends on the type code given at construction, and which
 * casts the fragment to the matching screen in onChanged. Type 0 reads a Publication from a
 * Resource and binds it into the title text view inside the collections popup toolbar. Any other
 * type clears the publications widget and reloads it from the resource for the publications
 * screen. A null value, a resource without data, or a missing toolbar or title view makes the call
 * return without changes.
 */
package app.collections;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.core.Resource;
import app.feed.holders.ArticlePreviewBinder;
import app.onboarding.Screen;
import catalog.Publication;
import ui.widgets.PublicationsWidget;

import com.evsanor.kioskoymas.android.hc.R;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelObserver implements Observer {
    public final int type;
    public final Fragment fragment;

    public ViewModelObserver(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.type) {
            case 0:
                CollectionsPopupFragment collectionsPopupFragment = (CollectionsPopupFragment) this.fragment;
                Resource resource = (Resource) value;
                CollectionsPopupFragment.Companion companion = CollectionsPopupFragment.Companion;
                Intrinsics.checkNotNullParameter(collectionsPopupFragment, "this$0");
                if (resource != null) {
                    Publication publication = (Publication) resource.getData();
                    if (publication != null) {
                        View view = collectionsPopupFragment.toolbar;
                        // The title view is found inside the toolbar by id, and if the toolbar has
                        // no such view nothing is bound.
                        TextView oemOrPublicationTitle = view != null ? (TextView) view.findViewById(R.id.oem_collections_title) : null;
                        if (oemOrPublicationTitle != null) {
                            ArticlePreviewBinder.instance.bind(collectionsPopupFragment.getContext(), publication, oemOrPublicationTitle);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                PublicationsWidget publicationsWidget = (PublicationsWidget) this.fragment;
                Resource publicationsResource = (Resource) value;
                PublicationsWidget.Companion widgetCompanion = PublicationsWidget.Companion;
                Intrinsics.checkNotNullParameter(publicationsWidget, "this$0");
                // A null resource leaves the widget's current content in place.
                if (publicationsResource != null) {
                    publicationsWidget.clear();
                    publicationsWidget.load(publicationsResource, Screen.Publications);
                    return;
                }
                return;
        }
    }
}
