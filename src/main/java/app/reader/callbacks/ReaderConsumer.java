/*
 * Reactive consumer whose kind picks its target and job. Kind 0 runs when a
 * DocumentReaderActivity's layout is loaded. It measures whether two facing pages fit the view,
 * handles an empty document, and otherwise hides the progress bar, wires the page sliders and
 * schedules UI hiding. Any other kind edits a SimilarStoriesFeed's emitted list in place. It can
 * prepend the source article as a header item.
 */
package app.reader.callbacks;

import android.view.View;

import com.evsanor.pressreader.android.documents.DocumentReaderActivity;
import com.evsanor.pressreader.android.pageslider.PageSliderView;

import device.DeviceUtils;

import document.items.DocumentItem;

import app.homefeed.SimilarStoriesFeed;

import app.download.Issue;

import model.ArticleItem;

import app.issue.Article;
import app.issue.IssuePage;
import app.issue.LayoutRect;

import java.util.ArrayList;
import java.util.List;

public final class ReaderConsumer implements io.reactivex.functions.Consumer {

    public final Object target;
    /**
     * For kind 0 this asks for a redraw of the render view; for other kinds it prepends the
     * article item to the list.
     */
    public final boolean refresh;
    public final int kind;

    @Override
    public final void accept(final Object p0) {
        switch (this.kind) {
            case 0: {
                // Kind 0 ignores the emitted value and works only from the activity's state.
                DocumentReaderActivity activity = (DocumentReaderActivity) this.target;
                boolean refresh = this.refresh;
                if (!activity.isFinishing()) {
                    DocumentItem documentItem = activity.documentItem;
                    // Only documents with more than two pages are measured, since the check reads
                    // the pages at indices 2 and 3. pagesFitSpread is left unchanged otherwise, or
                    // when either page is missing.
                    if (documentItem.getPageCount() > 2) {
                        View renderView = activity.getRenderView();
                        if (renderView != null) {
                            // Worked example: a 1000x1600 view gives a long side of 1600 and a
                            // short side of 1000. Pages 800 high and 600 wide scale to
                            // 1000/800*1200 = 1500, which is more than 1120, so pagesFitSpread is
                            // true.
                            int longSide = renderView.getHeight() > renderView.getWidth() ? renderView.getHeight() : renderView.getWidth();
                            int shortSide = renderView.getHeight() < renderView.getWidth() ? renderView.getHeight() : renderView.getWidth();
                            Issue issue = activity.documentItem;
                            IssuePage leftPage = issue.articles.getPage(2);
                            Issue issue1 = activity.documentItem;
                            IssuePage rightPage = issue1.articles.getPage(3);
                            if (leftPage != null && rightPage != null) {
                                LayoutRect leftSize = leftPage.bounds;
                                // two facing pages scaled to the short side must span more than 70% of the long side
                                activity.pagesFitSpread = (int) (shortSide * 1.0F / leftSize.height * (leftSize.width + rightPage.bounds.width)) > longSide * 0.7;
                            }
                        }
                    }
                    DocumentItem documentItem1 = activity.documentItem;
                    // A document with no pages goes to onEmptyLayout and skips every step below.
                    if (documentItem1.getPageCount() <= 0) {
                        activity.onEmptyLayout();
                    } else {
                        // The flag is read and cleared before onPendingLayout runs, so this pass
                        // uses up the pending layout.
                        boolean layoutPending = activity.layoutPending;
                        activity.layoutPending = false;
                        View loadingView = activity.findViewById(com.evsanor.kioskoymas.android.hc.R.id.progress_bar);
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                        if (layoutPending) {
                            activity.onPendingLayout();
                        }
                        // Sliders are wired only when the main slider exists. The compact slider
                        // gets the document and is refreshed before the main one, and both share
                        // one ReaderSliderListener.
                        if (activity.pageSlider != null) {
                            PageSliderView secondaryPageSlider = activity.pageSliderCompact;
                            if (secondaryPageSlider != null) {
                                DocumentItem sliderItem = activity.documentItem;
                                secondaryPageSlider.setDocumentItem(sliderItem);
                            }
                            PageSliderView secondaryPageSlider1 = activity.pageSliderCompact;
                            if (secondaryPageSlider1 != null) {
                                secondaryPageSlider1.refresh(true);
                            }
                            PageSliderView pageSlider = activity.pageSlider;
                            if (pageSlider != null) {
                                DocumentItem sliderItem = activity.documentItem;
                                pageSlider.setDocumentItem(sliderItem);
                            }
                            ReaderSliderListener sliderListener = new ReaderSliderListener(activity);
                            PageSliderView pageSlider1 = activity.pageSlider;
                            if (pageSlider1 != null) {
                                pageSlider1.listener = sliderListener;
                            }
                            PageSliderView secondaryPageSlider2 = activity.pageSliderCompact;
                            if (secondaryPageSlider2 != null) {
                                secondaryPageSlider2.listener = sliderListener;
                            }
                        }
                        // Checked again before main-thread work is scheduled. The missing-files
                        // runnable is cancelled and the UI hide runnable is posted to run after
                        // 2000 ms.
                        if (!activity.isFinishing()) {
                            DeviceUtils.getMainHandler().removeCallbacks(activity.missingFilesRunnable);
                            DeviceUtils.getMainHandler().postDelayed(activity.hideUiRunnable, 2000L);
                            if (refresh) {
                                View renderView = activity.getRenderView();
                                if (renderView != null) {
                                    renderView.postInvalidate();
                                }
                            }
                            activity.updateToolbarLayout();
                        }
                    }
                }
                return;
            }
            default: {
                SimilarStoriesFeed feed = (SimilarStoriesFeed) this.target;
                boolean refresh = this.refresh;
                // The emitted list is changed in place, so it must be mutable.
                List list = (List) p0;
                // On refresh, the article's similar lists are emptied and its count reset. Then an
                // ArticleItem for it, with layoutMode 2 and viewType 101, is inserted at position
                // 0 ahead of the loaded items.
                if (refresh) {
                    Article article = feed.article;
                    ArrayList similarItems = article.similarItems;
                    if (similarItems != null) {
                        similarItems.clear();
                    }
                    ArrayList similarArticles = article.similarArticles;
                    if (similarArticles != null) {
                        similarArticles.clear();
                    }
                    article.similarCount = 0;
                    ArticleItem articleItem = new ArticleItem(article);
                    articleItem.layoutMode = 2;
                    articleItem.viewType = 101;
                    list.add(0, articleItem);
                }
                return;
            }
        }
    }

    public ReaderConsumer(final Object target, final boolean refresh, final int kind) {
        this.kind = kind;
        this.target = target;
        this.refresh = refresh;
    }
}
