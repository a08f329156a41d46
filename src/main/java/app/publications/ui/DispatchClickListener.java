/*
 * One click listener class serves search suggestions, article media and collections, chosen by
 * kind. Kind 0 reports a suggestion to the SearchSuggestionsAdapter listener, kind 1 opens the
 * article's image gallery, and any other value opens a collection.
 */
package app.publications.ui;

import android.view.View;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import catalog.SearchSuggestion;
import app.collections.CollectionsAdapter;
import app.issue.ArticleMedia;

/** Click listener shared by several views; {@code kind} selects which handler runs. */
public final class DispatchClickListener implements View.OnClickListener {

    public final Object target;
    public final Object payload;
    /**
     * target and payload must have the types that the matching branch casts to; otherwise the
     * click throws ClassCastException.
     */
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SearchSuggestionsAdapter adapter = (SearchSuggestionsAdapter) this.target;
                SearchSuggestion suggestion = (SearchSuggestion) this.payload;
                SearchSuggestionsAdapter.OnSuggestionActionListener l = adapter.listener;
                if (l != null) {
                    // The payload must be a SearchSuggestion.Item for getText; the second argument
                    // is true only when it is also a SearchSuggestion.Recent. The listener is read
                    // at click time and skipped when null.
                    l.onSuggestionSelected(((SearchSuggestion.Item) suggestion).getText(), suggestion instanceof SearchSuggestion.Recent);
                }

                return;
            }
            case 1: {
                ArticleDetailsView articleView = (ArticleDetailsView) this.target;
                ArticleMedia media = (ArticleMedia) this.payload;
                articleView.showImageGallery(media);
                return;
            }
            default: {
                app.collections.CollectionViewHolder holder = (app.collections.CollectionViewHolder) this.target;
                Collection collection = (Collection) this.payload;
                holder.openCollection(collection);
                return;
            }
        }
    }

    public DispatchClickListener(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
