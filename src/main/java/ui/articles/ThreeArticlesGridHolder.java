/*
 * Binds a cell of three small article previews from one MultiArticleItem into slots article1 to
 * article3. Its binding steps match ThreeArticlesHolder's.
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

public final class ThreeArticlesGridHolder extends BaseCellHolder {
	public static final ThreeArticlesGridHolder.ThreeArticlesGridHolderCompanion INSTANCE = new ThreeArticlesGridHolder.ThreeArticlesGridHolderCompanion();

	/**
	 * Needs a MultiArticleItem, otherwise ClassCastException, with an entry for each slot present
	 * among the three. A missing index throws IndexOutOfBoundsException, and entries past index 2
	 * are ignored. Slots absent from the layout are skipped. Service and loader go unused.
	 */
	@Override
	public final void bind(Service service, ArticleResult result, ArticleListener listener, ArticleLoader loader, PageSizeChooser layoutManager, ViewMode mode) {
		MultiArticleItem item = (MultiArticleItem)result;
		Validators.requireArgs((Object)listener, "listener", (Object)layoutManager, "articlePreviewLayoutManager", (Object)mode, "mode");

		ViewGroup group = (ViewGroup)this.itemView.findViewById(R.id.article1);
		if (group != null) {
			ArticlePreviewBinder.INSTANCE.bindSmallArticle(listener, group, item.articles.get(0).data, item.articles.get(0).extra);
		}

		ViewGroup group1 = (ViewGroup)this.itemView.findViewById(R.id.article2);
		if (group1 != null) {
			ArticlePreviewBinder.INSTANCE.bindSmallArticle(listener, group1, item.articles.get(1).data, item.articles.get(1).extra);
		}

		ViewGroup group2 = (ViewGroup)this.itemView.findViewById(R.id.article3);
		if (group2 != null) {
			ArticlePreviewBinder.INSTANCE.bindSmallArticle(listener, group2, item.articles.get(2).data, item.articles.get(2).extra);
		}
	}

	/**
	 * Empty; binding is done in bind.
	 */
	@Override
	public final void bindData() {
	}

	public ThreeArticlesGridHolder(View view) {
		super(view);
	}

	public static final class ThreeArticlesGridHolderCompanion {
	}
}
