/*
 * Binds a one-article cell whose layout has an image container. The preview is bound onto the
 * whole item view, and clicks go to the listener through a MultiClickListener with variant 2.
 */
package ui.articles;

import android.view.View;

import app.articledetails.ViewMode;
import app.feed.holders.ArticlePreviewBinder;
import app.feed.holders.BaseCellHolder;
import app.feed2.ArticleListener;
import app.home.adapter.Validators;
import app.seltanix.scroll.PageSizeChooser;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;

import loaders.ArticleLoader;

import model.ArticleItem;
import items.ArticleResult;

import ui.controls.MultiClickListener;

public final class ImageArticleHolder extends BaseCellHolder {
	public static final ImageArticleHolder.ImageArticleHolderCompanion INSTANCE = new ImageArticleHolder.ImageArticleHolderCompanion();

	/**
	 * Found once in the constructor; construction fails if the layout has no image_container view.
	 */
	public final View imageContainer;

	public ImageArticleHolder(View view) {
		super(view);
		View container = view.findViewById(R.id.image_container);
		Intrinsics.checkNotNullExpressionValue(container, "itemView.findViewById(R.id.image_container)");
		this.imageContainer = container;
	}

	/**
	 * Follows the same steps as ClickableItemHolder.bind, differing only in the click listener
	 * used: cast to ArticleItem, argument checks, preview binding, then a fresh click listener
	 * each bind.
	 */
	@Override
	public final void bind(Service service, ArticleResult result, ArticleListener listener, ArticleLoader loader, PageSizeChooser layoutManager, ViewMode mode) {
		ArticleItem item = (ArticleItem)result;
		Validators.requireArgs((Object)listener, "listener", (Object)layoutManager, "articlePreviewLayoutManager", (Object)mode, "mode");
		View view = this.itemView;
		ArticlePreviewBinder binder = ArticlePreviewBinder.INSTANCE;
		Intrinsics.checkNotNullExpressionValue(view, "it");

		ArticlePreviewBinder.bindRoot(listener, view, item.data);

		view.setOnClickListener(new MultiClickListener(listener, item, 2));
	}

	/**
	 * Empty; binding is done in bind.
	 */
	@Override
	public final void bindData() {
	}

	public static final class ImageArticleHolderCompanion {
	}
}
