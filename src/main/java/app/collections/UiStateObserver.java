/*
 * A single LiveData observer class serves three screens, chosen by the type code given at
 * construction, and casts the fragment field to the matching screen class in onChanged. Type 0
 * pushes a loaded collection list into the collections popup and updates its loading status view.
 * Type 1 rebinds a publication in the publications widget, and any other type shows or hides the
 * follow button of a publication details fragment. The value passed to onChanged must match the
 * type: a Resource, a Publication or a Boolean in that order.
 */
package app.collections;

import app.util.CoroutineUtils;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import kotlin.jvm.internal.Intrinsics;

import app.core.Resource;
import app.model.CollectionList;
import catalog.Publication;
import app.search.PublicationDetailsFragment;
import ui.widgets.PublicationsWidget;

public final class UiStateObserver implements Observer {
    public final int type;
    public final Fragment fragment;

    public UiStateObserver(Fragment fragment, int type) {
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
            // A resource without data is replaced below by a new list, so the adapter does not
            // receive null.
            CollectionList collectionList = (CollectionList) resource.getData();
            RecyclerView recyclerView = collectionsPopupFragment.recyclerView;
            if (recyclerView != null) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                // The adapter is created and given its selection listener only when the list has
                // no CollectionsAdapter yet, and later updates reuse it and just swap the list.
                CollectionsAdapter existingAdapter = adapter instanceof CollectionsAdapter ? (CollectionsAdapter) adapter : null;
                CollectionsAdapter collectionsAdapter = existingAdapter;
                if (existingAdapter == null) {
                    collectionsAdapter = new CollectionsAdapter();
                    collectionsAdapter.listener = new CollectionSelectionListener(collectionsPopupFragment);
                    recyclerView.setAdapter(collectionsAdapter);
                }
                if (collectionList == null) {
                    collectionList = new CollectionList(0);
                }
                collectionsAdapter.collections = collectionList;
                // A full refresh is needed because replacing the collections field does not notify
                // the adapter by itself.
                collectionsAdapter.notifyDataSetChanged();
            }
            LoadingStatusView loadingStatusView = collectionsPopupFragment.loadingStatusView;
            if (loadingStatusView != null) {
                // The empty-result string is handed to showState, and this step runs even when
                // recyclerView is null.
                CoroutineUtils.showState(resource, loadingStatusView, null, collectionsPopupFragment.getString(R.string.collections_empty_result));
                break;
            }
            break;
        case 1:
            PublicationsWidget publicationsWidget = (PublicationsWidget) this.fragment;
            Publication publication = (Publication) value;
            PublicationsWidget.Companion widgetCompanion = PublicationsWidget.Companion;
            Intrinsics.checkNotNullParameter(publicationsWidget, "this$0");
            if (publication != null) {
                // A null publication skips both calls and leaves the widget as it was.
                publicationsWidget.bindPublication(publication, false);
                publicationsWidget.bindPublication(publication, true);
            }
            break;
        default:

        PublicationDetailsFragment publicationDetailsFragment = (PublicationDetailsFragment) this.fragment;
        Boolean bool = (Boolean) value;
        PublicationDetailsFragment.Factory factory = PublicationDetailsFragment.Factory;
        Intrinsics.checkNotNullParameter(publicationDetailsFragment, "this$0");
        View view = publicationDetailsFragment.followButton;
        if (view != null) {
            // A null Boolean fails here instead of being treated as false.
            Intrinsics.checkNotNullExpressionValue(bool, "isVisible");
            // 4 is View.INVISIBLE and 0 is View.VISIBLE, so a hidden button keeps its layout
            // space.
            view.setVisibility(!bool.booleanValue() ? 4 : 0);
            break;
        }
        break;
        }
    }
}
