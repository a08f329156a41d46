/*
 * Applies the result of an asynchronous step to one of two targets, chosen by caseId at
 * construction. With caseId 0 the target is a NewspaperView and the value is IssueData. Once the
 * issue has pages, it prepares them, restores the page or article named in the intent extras,
 * starts follow-up loads, wires the page slider and thumbnails, and schedules the toolbar timers;
 * otherwise it reports a failed load. Any other caseId treats the target as a PaymentViewModel and
 * the value as a PaymentState: it publishes the state, settles the content type and sends the
 * payment event that matches confirmationType. flag carries invalidate for the reader and
 * paymentPending for the payment model.
 */
package app.callbacks3;

import android.os.BaseBundle;
import android.text.TextUtils;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.pageslider.PageSliderView;

import java.util.Collection;

import app.core.NetworkUtils;
import app.core.Resource;
import app.download.Issue;
import app.homefeed.FeedActionHandler;
import app.issue.ActionHandler;
import app.issue.Article;
import app.issue.IssueData;
import app.premium.ContentType;
import app.premium.CoverImageLoader;
import app.premium.PaymentEvent;
import app.premium.PaymentState;
import app.premium.PaymentViewModel;
import device.DeviceUtils;
import purchase.Offer;

/**
 * One class serves several callbacks, so target and the accepted value must have the types that
 * the caseId branch casts to; otherwise accept throws ClassCastException.
 */
public final class ActionConsumer2 implements io.reactivex.functions.Consumer {
   /**
    * 0 selects the reader branch, and every other value falls to the payment branch.
    */
   public final int caseId;
   public final Object target;
   public final boolean flag;

   public ActionConsumer2(Object target, boolean flag, int caseId) {
      this.caseId = caseId;
      this.target = target;
      this.flag = flag;
   }

   @Override
   public final void accept(Object value) {
      // Only the payment branch can set this, and it becomes the value given to issueInfoAvailable
      // at the end.
      boolean result = false;
      switch (this.caseId) {
      case 0: {
         NewspaperView view = (NewspaperView)this.target;
         boolean invalidate = this.flag;
         IssueData data = (IssueData)value;
         String tag = NewspaperView.TAG;
         // A result that arrives after the activity has started finishing is dropped entirely,
         // with no failure report.
         if (!view.isFinishing()) {
            // The spread test reads the layouts of pages 2 and 3, so it runs only when getNumber()
            // exceeds 2.
            if (view.issue != null && view.issue.getNumber() > 2) {
               // The pair of pages 2 and 3 is scaled so its height fills the shorter view side,
               // and wideSpread is set when that scaled width exceeds 70% of the longer side. For
               // example, a 1000x1600 view with page 2 at 1000x1400 and page 3 at 1000 wide gives
               // (int)(1000/1400*2000) = 1428, which is more than 1600*0.7 = 1120, so the result
               // is true.
               int longerSide = view.pageView.getHeight() > view.pageView.getWidth() ? view.pageView.getHeight() : view.pageView.getWidth();
               // Spread width when fitted to the shorter side, compared to the longer side
               view.wideSpread = (int)((view.pageView.getHeight() < view.pageView.getWidth() ? view.pageView.getHeight() : view.pageView.getWidth()) * 1.0F
                     / view.issue.articles.getPage(2).pageLayout.height
                     * (view.issue.articles.getPage(2).pageLayout.width + view.issue.articles.getPage(3).pageLayout.width)) > longerSide * 0.7;
            }

            Issue issue = view.issue;
            // A null issue, or one whose getNumber() is not positive, goes straight to
            // onLoadFailed in the else branch.
            if (issue != null && issue.getNumber() > 0) {
               view.prepareIssue();
               // The pending flag is read and cleared before anything else, so a refresh requested
               // earlier runs once here and not again on the next result.
               boolean pendingRefresh = view.pendingRefresh;
               view.pendingRefresh = false;
               // 8 is View.GONE, so the progress view is hidden and takes no layout space.
               view.progressView.setVisibility(8);
               BaseBundle extras = view.getIntent().getExtras();
               if (extras != null) {
                  // An explicit page_number takes priority, and the article's own page is used
                  // only when it is absent.
                  boolean hasPage = extras.containsKey("page_number");
                  if (hasPage) {
                     view.currentPage = extras.getInt("page_number");
                  }

                  if (extras.containsKey("article_id")) {
                     // The article is opened whether or not page_number was given; the extras
                     // change only which page becomes current.
                     Article article = view.issue.articles.findArticle(extras.getString("article_id"));
                     if (article != null) {
                        if (!hasPage) {
                           view.currentPage = article.pageInfo.number;
                        }
                        view.openArticle(article, false);
                     }
                  }
               }

               if (pendingRefresh) {
                  view.refreshLayout();
               }

               IssueData articles = view.issue.articles;
               // Follow-up loads, the cache update and an enabled toolbar happen only when the
               // articles have content; otherwise the toolbar is disabled but the pages are still
               // updated.
               if (articles != null && articles.hasContent()) {
                  // This load is skipped when offline or when contentLoader is already loading, so
                  // two content loads do not run at once.
                  if (NetworkUtils.isConnected() && !view.contentLoader.isLoading()) {
                     io.reactivex.disposables.CompositeDisposable disposables = view.disposables;
                     ImageItem callable = new ImageItem(view, 0);
                     ro.u_2 single = new ep.n_2<>(callable).E(io.reactivex.schedulers.Schedulers.io()).u(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                     FeedActionHandler handler = new FeedActionHandler(view, 1);
                     wo.a_2.l_2 onError = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
                     io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(handler, onError);
                     single.d(observer);
                     // The observer is kept in the view's disposables together with its other
                     // subscriptions.
                     disposables.a(observer);
                  }

                  // Radio data is requested only when the issue supports it and the settings do
                  // not disable it, using the service found by the issue's service name.
                  if (view.issue.isRadioSupported() && !view.settings.isRadioDisabled()) {
                     io.reactivex.disposables.CompositeDisposable disposables = view.disposables;
                     ro.u_2 single = view.radioRepository.load(view.issue.getCid(), view.issue.getIssueDate(), view.serviceManager.findService(view.issue.getServiceName()));
                     ActionHandler mapper = new ActionHandler(view, 0);
                     ep.j_2 flatMapped = new ep.j_2<>(single, mapper);
                     zo.k_2 completable = new zo.k_2<>(flatMapped);
                     disposables.a(new zo.n_2(completable).s());
                  }

                  // The cached Issue under the same key is given the same articles object, so a
                  // later lookup in issueCache sees the loaded content.
                  Issue cached = view.issueCache.get(view.issue.getIssueKey());
                  if (cached != null) {
                     cached.articles = view.issue.articles;
                  }

                  view.updatePages(invalidate);
                  view.toolbarController.getState().enabled = true;
                  view.toolbarController.refresh();
               } else {
                  view.toolbarController.getState().enabled = false;
                  view.toolbarController.refresh();
                  view.updatePages(invalidate);
               }

               // Thumbnails and the slider are wired only when thumbnailView exists; the slider is
               // optional even then.
               if (view.thumbnailView != null) {
                  PageSliderView pageSlider = view.pageSlider;
                  if (pageSlider != null) {
                     pageSlider.setDocument(view.issue);
                     view.pageSlider.setShown(true);
                  }

                  view.thumbnailView.setDocument(view.issue);
                  // One adapter is shared as the listener of both the thumbnail view and the page
                  // slider.
                  PageSliderCallbackAdapter adapter = new PageSliderCallbackAdapter(view);
                  // An article id left pending is highlighted only if the loaded articles contain
                  // it.
                  if (!TextUtils.isEmpty(view.pendingArticleId)) {
                     Article article = view.issue.articles.findArticle(view.pendingArticleId);
                     if (article != null) {
                        view.highlightArticle(article);
                     }
                  }

                  view.thumbnailView.listener = adapter;
                  PageSliderView slider = view.pageSlider;
                  if (slider != null) {
                     slider.listener = adapter;
                  }
               }

               // Checked again after the work above; when the activity is finishing, the timers
               // and onPagesReady are skipped.
               if (!view.isFinishing()) {
                  view.toolbarTimer.restart(0L);
                  // The pending runnable is dropped and delayedRunnable is posted on the main
                  // handler 2000 ms later.
                  DeviceUtils.getMainHandler().removeCallbacks(view.pendingRunnable);
                  DeviceUtils.getMainHandler().postDelayed(view.delayedRunnable, 2000L);
                  view.toolbarTimer.restart(4000L);
                  // The page view is redrawn here only when the caller asked for invalidation.
                  if (invalidate) {
                     view.pageView.postInvalidate();
                  }

                  view.onPagesReady();
               }
            } else {
               view.onLoadFailed();
            }
         }
         return;
      }
      default: {
         PaymentViewModel model = (PaymentViewModel)this.target;
         boolean pending = this.flag;
         PaymentState state = (PaymentState)value;
         // The flag is stored as paymentPending, and it gates the event dispatch further down.
         model.paymentPending = pending;
         // Loading ends and issueState receives a success wrapping this state before any decision,
         // so the read-back further down sees this same state.
         model.loading.l(Boolean.FALSE);
         androidx.lifecycle.g0_2 issueState = model.issueState;
         issueState.l(new Resource.SuccessState<>(state, false));
         // 1 when either a bundle or bundle info is present, and 0 when both are null.
         int hasBundle = model.bundle == null && model.bundleInfo == null ? 0 : 1;
         // No offers, no bundle and the trial feature on form the error path. It only logs and
         // sends ShowError when notifyOnError is set, and in every case it skips the content type
         // and payment events but still updates issueInfoAvailable at the end.
         if (state.offers.isEmpty() && hasBundle == 0 && model.isTrialFeatureEnabled()) {
            if (model.notifyOnError) {
               uu.a_2.a_3 logger = uu.a_2.a;
               logger.o("PaymentViewModel");
               logger.c("Cannot get subscription plan");
               model.sendEvent(new PaymentEvent.ShowError(0));
            }
         } else {
            ContentType contentType = model.paymentType;
            Resource<PaymentState> resource = model.issueState.d();
            PaymentState resourceData;
            Collection offers;
            boolean hasOffers;
            // The offers are read back from the resource just set on issueState; a null at any
            // step counts as having no offers.
            if (resource != null && (resourceData = resource.getData()) != null && (offers = resourceData.offers) != null) {
               hasOffers = !offers.isEmpty();
            } else {
               hasOffers = false;
            }

            // Without offers the type is forced to SingleIssue; otherwise the previous paymentType
            // is kept.
            if (!hasOffers) {
               contentType = ContentType.SingleIssue;
            }

            model.paymentType = contentType;
            model.contentTypeState.l(contentType);
            // A cover load is requested only for a single issue that has a cid and no cover bitmap
            // yet.
            if (model.contentTypeState.d() == ContentType.SingleIssue && model.getIssuesResponse().getCid() != null && model.coverBitmap.d() == null) {
               NewspaperInfo info = NewspaperInfo.create(model.getIssuesResponse().getCid(), model.getIssuesResponse().getIssueDate());
               CoverImageLoader loader = new CoverImageLoader(info, model);
               model.sendEvent(new PaymentEvent.LoadCover(loader));
            }

            // Events go out only while a payment is pending. confirmationType 2 shows options when
            // the first subscription is a trial, and otherwise selects an issue with the service
            // alone. Types 3 and 4 select an issue with both the service and the response, 6 and 7
            // navigate to the issue, and any other value sends nothing.
            if (model.paymentPending) {
               int confirmationType = model.confirmationType;
               if (confirmationType != 2) {
                  if (confirmationType != 3) {
                     if (confirmationType != 4) {
                        if (confirmationType == 6 || confirmationType == 7) {
                           model.navigateToIssue();
                        }
                     } else {
                        Service service = model.getIssuesResponse().service;
                        GetIssuesResponse response = model.getIssuesResponse();
                        model.sendEvent(new PaymentEvent.IssueSelected(null, null, null, service, response));
                     }
                  } else {
                     Service service = model.getIssuesResponse().service;
                     GetIssuesResponse response = model.getIssuesResponse();
                     model.sendEvent(new PaymentEvent.IssueSelected(null, null, null, service, response));
                  }
               } else {
                  Offer subscription = model.getFirstSubscription();
                  if ((subscription != null && subscription.isTrial() ? 1 : 0) != 0) {
                     model.sendEvent(PaymentEvent.ShowOptions.INSTANCE);
                  } else {
                     Service service = model.getIssuesResponse().service;
                     model.sendEvent(new PaymentEvent.IssueSelected(null, null, null, service, null));
                  }
               }
            }
         }

         androidx.lifecycle.g0_2<Boolean> issueInfoAvailable = model.issueInfoAvailable;
         ContentType currentType = model.paymentType;
         // PaymentOptions always leaves issueInfoAvailable false.
         if (currentType != ContentType.PaymentOptions) {
            boolean available;
            // With the trial feature on, availability is hasIssueInfo(). Otherwise it needs a
            // non-empty issues list in state.issuesResponse and at least one offer; for example, 3
            // issues and 0 offers give false.
            if (model.isTrialFeatureEnabled()) {
               available = model.hasIssueInfo();
            } else {
               GetIssuesResponse response = state.issuesResponse;
               Collection issues;
               int hasIssues;
               if (response != null && (issues = response.issues) != null && !issues.isEmpty()) {
                  hasIssues = 1;
               } else {
                  hasIssues = 0;
               }
               available = hasIssues != 0 && !state.offers.isEmpty();
            }

            if (available) {
               result = true;
            }
         }

         issueInfoAvailable.l(result);
         return;
      }
      }
   }
}
