/*
 * Binds a one-article list cell: the whole item view shows the article preview, and a click is
 * passed to the listener through a MenuClickListener with variant 1.
 */
package ui.articles;

import android.view.View;

import app.articledetails.ViewMode;
import app.feed.holders.ArticlePreviewBinder;
import app.feed.holders.BaseCellHolder;
import app.feed2.ArticleListener;
import app.home.adapter.Validators;
import app.navigation.MenuClickListener;
import app.seltanix.scroll.PageSizeChooser;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;

import loaders.ArticleLoader;

import model.ArticleItem;
import items.ArticleResult;

public final class ClickableItemHolder extends BaseCellHolder {
	public static final ClickableItemHolder.ClickableItemHolderCompanion INSTANCE = new ClickableItemHolder.ClickableItemHolderCompanion();

	/**
	 * Expects result to be an ArticleItem, otherwise ClassCastException, and needs non-null
	 * listener, layout manager and mode; service and loader go unused. A new click listener is set
	 * on every bind so that a reused view reports its current item.
	 */
	@Override
	public final void bind(Service service, ArticleResult result, ArticleListener listener, ArticleLoader loader, PageSizeChooser layoutManager, ViewMode mode) {
		ArticleItem item = (ArticleItem)result;

		Validators.requireArgs((Object)listener, "listener", (Object)layoutManager, "articlePreviewLayoutManager", (Object)mode, "mode");
		View view = this.itemView;
		ArticlePreviewBinder binder = ArticlePreviewBinder.INSTANCE;
		Intrinsics.checkNotNullExpressionValue(view, "it");

		ArticlePreviewBinder.bindRoot(listener, view, item.data);

		view.setOnClickListener(new MenuClickListener(listener, item, 1));
	}

	/**
	 * Left empty; all binding happens in bind.
	 */
	@Override
	public final void bindData() {
	}

	public ClickableItemHolder(View view) {
		super(view);
	}

	public static final class ClickableItemHolderCompanion {
	}
}
