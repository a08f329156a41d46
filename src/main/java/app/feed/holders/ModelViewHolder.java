/*
 * Section header holder for search results. bind casts the item to a SearchHeader and forwards it
 * to bindSection. bindSection checks the listener, layout chooser and mode, and binds the section
 * type. For a SearchHeaderItem it also sets the title, shows or hides the label, and attaches a
 * ModelClickListener to the label.
 */
package app.feed.holders;

import android.view.View;

import androidx.annotation.NonNull;

import app.articledetails.ViewMode;
import app.feed2.ArticleListener;
import app.seltanix.scroll.PageSizeChooser;
import com.evsanor.pressreader.android.core.Service;
import loaders.ArticleLoader;
import items.ArticleResult;
import app.feed.model.SearchHeader;
import items.SearchHeaderItem;
import app.home.adapter.Validators;

public final class ModelViewHolder extends SectionHeaderHolder {

    @NonNull
    public static final Companion companion = new Companion();

    public final View rootView;

    public ModelViewHolder(@NonNull View itemView) {
        super(itemView);
        this.rootView = itemView;
    }

    @Override
    public void bind(Service service, ArticleResult item, ArticleListener listener, ArticleLoader service2, PageSizeChooser articlePreviewLayoutManager, ViewMode mode) {
        // The item must be a SearchHeader, otherwise this cast throws.
        SearchHeader section = (SearchHeader) item;
        bindSection(service, section, listener, articlePreviewLayoutManager, mode);
    }

    @Override
    public void bindSection(Service service, SearchHeader section, ArticleListener listener, PageSizeChooser articlePreviewLayoutManager, ViewMode mode) {
        Validators.checkNotNull(listener, "listener", articlePreviewLayoutManager, "articlePreviewLayoutManager", mode, "mode");
        bindType(section.type, listener);
        // Other SearchHeader kinds only get their type bound; the title, label visibility and
        // click stay as a previous bind left them.
        if (section instanceof SearchHeaderItem) {
            this.title.setText(((SearchHeaderItem) section).title);
            this.label.setVisibility(((SearchHeaderItem) section).hidden ? View.GONE : View.VISIBLE);
            this.label.setOnClickListener(new ModelClickListener(listener, section, this));
        }
    }

    public static final class Companion {

    }
}
