package app.ixdadex;

import app.articledetails.ArticleDetailsPresenter;
import app.core.Resource;
import app.homefeed.BaseFeed;
import app.issue.Article;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

/**
 * Routes article, open and section actions to the fragment's page controller, always passing its
 * dialog router.
 */
public final class ArticleActionHandler extends app.articledetails.ArticleDetailsPresenter {

   public final app.ixdadex.ArticleFragment owner;

   public ArticleActionHandler(ArticleFragment owner, ArticleViewProvider viewProvider, ToolbarProvider toolbarProvider, app.homefeed.BaseFeed provider, SliderProvider sliderProvider) {
    super(owner, viewProvider, toolbarProvider, provider, sliderProvider);
    this.owner = owner;
  }

  @Override
   public final void onArticleSelected(Article article) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(article, "article");
    app.ixdadex.ArticleFragment.Companion companion = app.ixdadex.ArticleFragment.Companion;
    owner.getPageController().selectArticle(this.owner.getDialogRouter(), article);
  }

  @Override
   public final void onArticleOpened(Article article) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(article, "article");
    app.ixdadex.ArticleFragment.Companion companion = app.ixdadex.ArticleFragment.Companion;
    owner.getPageController().openArticle(this.owner.getDialogRouter(), article);
  }

  @Override
   public final void onSectionSelected(HomeFeedSection section) {
    app.ixdadex.ArticleFragment.Companion companion = app.ixdadex.ArticleFragment.Companion;
    owner.getPageController().selectSection(this.owner.getDialogRouter(), section);
  }

  /**
   * Badge and mode are refreshed for any result. The feed provider is told about the article only
   * on a SuccessState.
   */
  @Override
   public final void onArticleDataLoaded(Resource<Boolean> result, Article article) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(article, "article");
    var owner = this.owner;
    // detailsView is null when no view matched the article's tag, so each use is guarded.
    var details = owner.detailsView;
    if (details != null) {
      details.setTranslationBadge(result);
    }
    
    var details1 = owner.detailsView;
    if (details1 != null) {
      details1.setMode(owner.getMode());
    }
    
    if (result instanceof app.core.Resource.SuccessState) {
      this.owner.getViewModel().getProvider().onArticleChanged(article);
    }
    
  }

  /** The tools block's bookmark button: the article goes to the bookmarks (read later). */
  public final void bookmark(Article article) {
    showArticleActions(article);
  }

  public final void showComments(Article article) {
    if (helper != null) {
      helper.showComments(article, null, false);
    }
  }

  /**
   * The article's menu at the anchor, the way the tools block's own listener opens it (the navigator's text
   * view menu, which hands its rows back to this presenter: Translate opens the translation dialog).
   */
  public final void showMoreMenu(Article article, int x, int y, android.view.View anchor) {
    onArticleImageClick(article, x, y, anchor);
  }

  /** The handler of the tools that have no button of their own on the block (translate). */
  public final ArticleActionHandler getDelegate() {
    return this;
  }

  public final void translate(Article article) {
    showTranslationDialog(article);
  }

  /** The open text view, which takes the results of the activities it starts. */
  public final textview.presenter.TextViewPresenter getActivityResultHandler() {
    return helper != null ? helper.articleView : null;
  }
}
