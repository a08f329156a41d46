/*
 * Binds a cell holding one large article preview, taken from the first entry of a
 * MultiArticleItem.
 */
package ui.articles;

import android.view.View;
import android.view.ViewGroup;

import app.articledetails.ViewMode;
import app.feed.holders.ArticlePreviewBinder;
import app.feed.holders.BaseCellHolder;
import app.feed2.ArticleListener;
import app.home.adapter.Validators;
import app.seltanix.scroll.PageSizeChooser;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import loaders.ArticleLoader;

import items.ArticleResult;
import items.MultiArticleItem;

public final class OneArticleHolder extends BaseCellHolder {
	public static final OneArticleHolder.OneArticleHolderCompanion INSTANCE = new OneArticleHolder.OneArticleHolderCompanion();

	/**
	 * Reads only index 0, so an empty list throws IndexOutOfBoundsException when the slot exists;
	 * further entries are ignored. If the layout has no article1 view, nothing is bound.
	 */
	@Override
	public final void bind(Service service, ArticleResult result, ArticleListener listener, ArticleLoader loader, PageSizeChooser layoutManager, ViewMode mode) {
		MultiArticleItem item = (MultiArticleItem)result;
		Validators.requireArgs((Object)listener, "listener", (Object)layoutManager, "articlePreviewLayoutManager", (Object)mode, "mode");

		ViewGroup group = (ViewGroup)this.itemView.findViewById(R.id.article1);
		if (group != null) {
			// The 10 here differs from the 9 that FiveArticlesHolder passes for its large slot.
			ArticlePreviewBinder.INSTANCE.bindArticle(listener, group, item.articles.get(0).data, 10, item.articles.get(0).extra);
		}
	}

	@Override
	public final void bindData() {
	}

	public OneArticleHolder(View view) {
		super(view);
	}

	public static final class OneArticleHolderCompanion {
	}
}
