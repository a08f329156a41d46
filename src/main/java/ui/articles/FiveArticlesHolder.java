/*
 * Binds a cell showing five articles from one MultiArticleItem, the first in a large preview slot
 * and the next four in small ones. Each slot is looked up by id in the item view. If the layout
 * lacks a slot, that article is simply left out.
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

public final class FiveArticlesHolder extends BaseCellHolder {
	public static final FiveArticlesHolder.FiveArticlesHolderCompanion INSTANCE = new FiveArticlesHolder.FiveArticlesHolderCompanion();

	/**
	 * The item must hold an article for each slot present, up to five; index i is read only when
	 * slot article(i+1) exists, and a missing index throws IndexOutOfBoundsException. Articles
	 * past index 4 are ignored.
	 */
	@Override
	public final void bind(Service service, ArticleResult result, ArticleListener listener, ArticleLoader loader, PageSizeChooser layoutManager, ViewMode mode) {
		MultiArticleItem item = (MultiArticleItem)result;
		Validators.requireArgs((Object)listener, "listener", (Object)layoutManager, "articlePreviewLayoutManager", (Object)mode, "mode");

		// bindArticle gets 9 here, where OneArticleHolder passes 10 for its single slot.
		ViewGroup group = (ViewGroup)this.itemView.findViewById(R.id.article1);
		if (group != null) {
			ArticlePreviewBinder.INSTANCE.bindArticle(listener, group, item.articles.get(0).data, 9, item.articles.get(0).extra);
		}

		// The remaining slots use bindSmallArticle, which takes no numeric argument.
		ViewGroup group1 = (ViewGroup)this.itemView.findViewById(R.id.article2);
		if (group1 != null) {
			ArticlePreviewBinder.INSTANCE.bindSmallArticle(listener, group1, item.articles.get(1).data, item.articles.get(1).extra);
		}

		ViewGroup group2 = (ViewGroup)this.itemView.findViewById(R.id.article3);
		if (group2 != null) {
			ArticlePreviewBinder.INSTANCE.bindSmallArticle(listener, group2, item.articles.get(2).data, item.articles.get(2).extra);
		}

		ViewGroup group3 = (ViewGroup)this.itemView.findViewById(R.id.article4);
		if (group3 != null) {
			ArticlePreviewBinder.INSTANCE.bindSmallArticle(listener, group3, item.articles.get(3).data, item.articles.get(3).extra);
		}

		ViewGroup group4 = (ViewGroup)this.itemView.findViewById(R.id.article5);
		if (group4 != null) {
			ArticlePreviewBinder.INSTANCE.bindSmallArticle(listener, group4, item.articles.get(4).data, item.articles.get(4).extra);
		}
	}

	/**
	 * Empty; binding is done in bind.
	 */
	@Override
	public final void bindData() {
	}

	public FiveArticlesHolder(View view) {
		super(view);
	}

	public static final class FiveArticlesHolderCompanion {
	}
}
