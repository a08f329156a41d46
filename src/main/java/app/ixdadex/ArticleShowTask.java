/*
 * Runs the work for a newly shown article page. It moves impression tracking from the old details
 * view to the one tagged with the current article and counts the read. It may attach an
 * interstitial ad, then updates the tools, toolbar coordination, navigation analytics, page
 * preview and translation. It reads and writes fragment state (detailsView, pendingScroll, the ad
 * frame). The details view is found by tag in the article container, so if the page is not there
 * yet, detailsView becomes null and the later view steps are skipped.
 */
package app.ixdadex;

import android.view.View;
import accounts.ToolbarActionListener;

import app.adframework.AdStyle;
import app.ads2.AdPlacement;
import app.ads2.AdPosition;
import app.ads2.AdUnit;
import app.articledetails.ViewMode;
import app.autotranslate.ReadingViewType;
import app.core.NetworkUtils;
import dates.DateFormats;
import app.di2.AppContainer;
import app.homefeed.ArticleRequest;
import app.issue.Article;
import app.ui.binding.ArticleBinding;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import java.text.SimpleDateFormat;

public final class ArticleShowTask implements java.lang.Runnable {

   public final app.ixdadex.ArticleFragment this$0;

   public final app.ui.binding.ArticleBinding $this_with;

   public final int $position;

   public final int $previousPosition;

   public ArticleShowTask(ArticleFragment this$0, ArticleBinding $this_with, int $position, int $previousPosition) {
    this.this$0 = this$0;
    this.$this_with = $this_with;
    this.$position = $position;
    this.$previousPosition = $previousPosition;
  }

  @Override
   public final void run() {
    final ArticleFragment this$0 = this.this$0;
    final ArticleBinding $this_with = this.$this_with;
    final int $position = this.$position;
    final int $previousPosition = this.$previousPosition;
    app.ixdadex.ArticleFragment.Companion companion = app.ixdadex.ArticleFragment.Companion;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this_with, "$this_with");
    var previousDetails = this$0.detailsView;
    if (previousDetails != null) {
      // Stop the outgoing view's tracking before detailsView is replaced, so that only the view
      // found below is tracked once startTracking runs further down.
      previousDetails.impressionTracker.stopTracking();
    }
    
    // The lookup matches the view tag against the article's published title; no match leaves
    // detailsView null.
    this$0.detailsView = ((ArticleDetailsView)$this_with.articleContainer.findViewWithTag(this$0.getViewModel().getArticle().getPublishedTitle()));
    // The id fed to the interstitial counter falls back from display title to path to the hash of
    // the text block. With no text it becomes "0"; a text whose hashCode is 42 yields "42".
    var articleId = this$0.getViewModel().getArticle().getDisplayTitle();
    if (articleId == null) {
      articleId = this$0.getViewModel().getArticle().path;
      if (articleId == null) {
        var content = this$0.getViewModel().getArticle().getTextBlock(true);
        String text = (content == null ? null : content.text);
        articleId = java.lang.String.valueOf(text == null ? 0 : text.hashCode());
      }
      
    }
    
    var adViewModel = this$0.getViewModel();
    // The article shown is one more read of the reader's: the 10th and the 30th reach the trackers.
    new app.subscriptions.ArticleReadTask(adViewModel, 1).run();
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(articleId, "currentArticleId");
    AdUnit adModule;
    // An ad is looked up only when the tracker is enabled and, after counting this article, says
    // it should show; otherwise adModule stays null and no ad view is added.
    if (adViewModel.interstitialTracker.isEnabled()) {
      adViewModel.interstitialTracker.onArticleShown(articleId);
      if (adViewModel.interstitialTracker.shouldShow()) {
        adModule = (AdUnit) AppContainer.getInstance().adRepository.find(AdPlacement.ARTICLE, AdPosition.INTERSTITIAL);
      }
      else {
        adModule = null;
      }
      
    }
    else {
      adModule = null;
    }
    
    if (adModule != null) {
      var binding = this$0.getBinding();
      // Touches outside the ad frame dismiss the ad controls.
      binding.adFrameLayout.setOnTouchListener(new app.ixdadex.OutsideTouchListener(binding, this$0));
      var adContainer = binding.adFrame;
      var advertisementFramework = this$0.advertisementFramework;
      app.ixdadex.AdRevealAction revealAction;
      app.ixdadex.AdHideAction hideAction;
      app.ixdadex.CloseAction closeAction;
      if (advertisementFramework == null) {
        // An unset advertisementFramework throws here rather than skipping the ad.
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("advertisementFramework");
        throw null;
      }
      else {
        var context = this$0.requireContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        revealAction = new app.ixdadex.AdRevealAction(binding, this$0);
        hideAction = new app.ixdadex.AdHideAction(binding);
        closeAction = new app.ixdadex.CloseAction(this$0);
        // Index 0 puts the ad view first in the frame's drawing order, under any other children.
        adContainer.addView(advertisementFramework.createAdView(context, adModule, AdStyle.DEFAULT, revealAction, hideAction, closeAction), 0);
      }
    }
    
    var newDetails = this$0.detailsView;
    if (newDetails != null) {
      newDetails.impressionTracker.startTracking();
    }
    
    var detailsView = this$0.detailsView;
    if (detailsView != null) {
      var article = this$0.getViewModel().getArticle();
      var articleToolsController = this$0.articleToolsController;
      if (articleToolsController != null) {
        articleToolsController.setCurrentArticle(article);
      }
      
    }
    
    $this_with.previewView.setOnClickListener(new ToolbarActionListener(this$0, 1));
    var viewDetails = this$0.detailsView;
    if (viewDetails != null) {
      viewDetails.setupCoordinator($this_with.toolbar);
    }
    
    // A change of 0 means the same page again, and it later turns off the preview's scroll
    // animation.
    var changedPosition = ($position - $previousPosition);
    // pendingScroll marks a programmatic jump, logged as "navigate". It is cleared so the next
    // page change counts as a swipe.
    var trigger = (this$0.pendingScroll ? "navigate" : "swipe");
    if (this$0.pendingScroll) {
      this$0.pendingScroll = false;
    }
    
    var viewModel = this$0.getViewModel();
    // A move to a higher position, for example 3 to 4, is logged as "left"; lower or equal
    // positions give "right".
    var direction = (($position > $previousPosition) ? "left" : "right");
    var article = this$0.getViewModel().getArticle();
    var isHomeFeed = (viewModel.getProvider() instanceof ArticleRequest);
    Article previous = null;
    // previous is the loaded article just before the current one, null when the current one is
    // first or absent (indexOf gives -1).
    var index = viewModel.getLoadedArticles().indexOf(article);
    if (index > 0) {
      previous = viewModel.getLoadedArticles().get((index - 1));
    }
    
    viewModel.analyticsService.logArticleNavigation(trigger, direction, article, previous, isHomeFeed);
    var paper = this$0.getViewModel().getArticle().paper;
    // True while the bottom toolbar is translated downward from its resting place.
    var shown = (this$0.getBinding().bottomToolbar.getTranslationY() > 0.0F);
    if (paper != null) {
      var mode = this$0.getMode();
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mode, "mode");
      boolean isTextViewMode;
      // When offline in TopNews or TextView mode, the page preview is faded out instead of
      // updated.
      if (!NetworkUtils.isConnected()) {
        ViewMode[] offlineModes = {ViewMode.TopNews, ViewMode.TextView};
        SimpleDateFormat dateFormat = DateFormats.dateFormat;
        boolean contained = false;
        for (int modeIndex = 0; modeIndex < 2; modeIndex++) {
          if (offlineModes[modeIndex].equals(mode)) {
            contained = true;
            break;
          }
        }
        
        isTextViewMode = contained;
      }
      else {
        isTextViewMode = false;
      }
      
      if (!isTextViewMode) {
        // The preview animates only when the page changed, the preview is visible and the bottom
        // toolbar is not pushed down. Swiping from 3 to 4 in that state animates forward.
        var withoutClick = (this$0.getBinding().previewView.getVisibility() == View.GONE || shown);
        var noScroll = (changedPosition == 0 || withoutClick);
        var service = this$0.getViewModel().service;
        if (service != null) {
          var scrollForward = ($position - $previousPosition > 0);
          if (this$0.getViewModel().getArticle().pageLayout != null) {
            this$0.getBinding().previewView.update(this$0.getViewModel().getArticle(), paper.getLayout(service, this$0.getViewModel().getArticle().pageLayout.number), scrollForward, !noScroll);
          }
          
        }
        
      }
      else {
        // Fades the preview to GONE over 500 ms, alpha 1 to 0.
        this$0.getBinding().previewView.animateVisibility(8, 500, 1.0F, 0.0F);
      }
    }
    else {
      this$0.getBinding().previewView.animateVisibility(8, 500, 1.0F, 0.0F);
    }
    
    this$0.updateNavigationButtons();
    var translation = this$0.getTranslation();
    var lastArticleId = this$0.articleId;
    // The translation held by the fragment is reused only for the same article, matched by display
    // title. Otherwise, in TextView mode, a stored translation of the description is looked up.
    if (lastArticleId != null && kotlin.jvm.internal.Intrinsics.areEqual(lastArticleId, this$0.getViewModel().getArticle().getDisplayTitle()) && translation != null) {
      var details = this$0.detailsView;
      if (details != null) {
        details.applyTranslation(translation);
      }
      
    }
    else if (this$0.getMode() == ViewMode.TextView) {
      var resultTranslation = this$0.pageMetrics.findTranslation(this$0.getViewModel().getArticle().description, ReadingViewType.ARTICLE_DETAILS);
      if (resultTranslation != null) {
        var detailsView1 = this$0.detailsView;
        if (detailsView1 != null) {
          detailsView1.applyTranslation(resultTranslation);
        }
        
      }
      
    }
    
    return;
  }
}
