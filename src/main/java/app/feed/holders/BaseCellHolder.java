/*
 * Base view holder for feed cells: subclasses bind a typed ArticleResult item together with the
 * service, listener, loader, page size chooser and view mode, and release it in unbind, which
 * bindData calls. The default parallax effect sizes an optional placeholder view to a fifth of the
 * scroll offset. applyDefaultFilter installs the shared BookmarkIconUpdater on
 * RalraRoArticleHolder instances.
 */
package app.feed.holders;

import android.view.View;
import android.view.ViewGroup;

import app.articledetails.ViewMode;
import items.ArticleResult;
import app.feed2.ArticleListener;
import loaders.ArticleLoader;
import app.seltanix.scroll.PageSizeChooser;
import app.ui.ViewHolderBase;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseCellHolder<T extends ArticleResult> extends ViewHolderBase {
    public final View paralaxPlaceholder;
    /**
     * Smallest parallax value applied so far; -1 means none yet, so the first offset is always
     * applied.
     */
    public int lastOffset;

    public BaseCellHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        this.paralaxPlaceholder = itemView.findViewById(R.id.paralax_placeholder);
        this.lastOffset = -1;
    }

    /**
     * The placeholder only ever shrinks. With offsets 500 then 300, heights 100 then 60 are
     * applied. A later 400 (height 80) is ignored because 80 is larger than the stored 60.
     */
    public void onParallax(int offset) {
        if (this.paralaxPlaceholder != null) {
            int placeholderHeight = offset / 5;
            int lastOffset = this.lastOffset;
            if (lastOffset == -1 || lastOffset > placeholderHeight) {
                this.lastOffset = placeholderHeight;
                setPlaceholderHeight(placeholderHeight);
            }
        }
    }

    public abstract void bind(Service service, T item, ArticleListener articleListener, ArticleLoader articleLoader, PageSizeChooser pageSizeChooser, ViewMode viewMode);

    /**
     * Runs when the cell is recycled; unbind is the same hook under the name some cells use.
     */
    @Override
    public void bindData() {
        unbind();
    }

    public void unbind() {
    }

    /**
     * Returns this so the call can be chained after construction; holders of any other type pass
     * through unchanged.
     */
    public final BaseCellHolder<? extends ArticleResult> applyDefaultFilter() {
        if (this instanceof RalraRoArticleHolder) {
            RalraRoArticleHolder ralraRoArticleHolder = (RalraRoArticleHolder) this;
            BookmarkIconUpdater any = BookmarkIconUpdater.INSTANCE;
            Intrinsics.checkNotNullParameter(any, "any");
            ralraRoArticleHolder.bookmarkUpdater = any;
        }
        return this;
    }

    /**
     * Zero or negative heights hide the placeholder with GONE instead of setting a zero height.
     * Positive heights are written into its existing layout params, which must be non-null, and
     * make it visible.
     */
    public final void setPlaceholderHeight(int height) {
        View view = this.paralaxPlaceholder;
        if (view != null) {
            if (height <= 0) {
                view.setVisibility(View.GONE);
                return;
            }
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
            view.setVisibility(View.VISIBLE);
        }
    }
}
