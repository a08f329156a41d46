/*
 * Bundles several unrelated RxJava and dialog callbacks into one class. The kind fixed at
 * construction picks which body of accept, apply, onDismiss or test runs, and target is cast to
 * the type that body expects. accept stores ad units in a private file and publishes them grouped
 * by placement, starts an authorization load, toggles filter selections, updates download
 * progress, reports article load errors, or reloads order services. apply turns inputs into
 * streams or parsed models, onDismiss reacts to payment or radio dialogs, and test matches library
 * item state against a tracked newspaper. A kind paired with the wrong target type fails only at
 * the cast, with ClassCastException.
 */
package app.ads2;

import app.article.media.ArticleMediaLoader;
import app.article.media.JsonAdapters;
import app.article.presenter.ActionHandler;
import app.auth.register.AuthorizationPresenter;
import app.auth.register.ResultCallable;
import app.books.network.BookApi;
import app.callbacks3.BaseActivity;
import app.content.ServiceInfo;
import app.core.OrderHelper;
import app.download.Issue;
import app.download2.BookItem;
import app.download4.DownloadStateTracker;
import app.fetch.PlayerCommandWithArgs;
import app.fetch.RadioFragment;
import app.home2.BooksAvailabilityRunnable;
import app.home2.PublicationsHubViewModel;
import app.openflow.OpenNewspaperHelper;
import app.order.IssueOrderViewModel;
import app.payment2.PaymentOptionsFragment;

import android.widget.Toast;

import catalog.ItemListParser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.LibraryCallbackDispatcher;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.net.exception.IssueBuyingRequiredException;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;

import document.items.DocumentItem;

import io.reactivex.internal.operators.observable.ObservableIgnoreElementsCompletable;

import bus.EventBus;

import events.LibraryItemState;

import feed.FeedAdapter;

import filters.FilterState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import json.JsonUtils;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import app.lists.ListLoader;
import app.lists.ListResult;

import app.logging.LogMessageBuilder;

import app.binding.ThumbnailBinder;

import app.publications.migration.RequestFunction;

import io.reactivex.Single;

import selection.FilterEvent;

import services.ServiceSummary;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

// kind selects which of the bundled callback bodies this instance runs
public final class ActionDispatcher implements Consumer, OrderHelper.DismissCallback, Function, Predicate {
	public final int kind;
	/**
	 * The required type of target depends on both kind and the interface method called; for
	 * example, kind 0 expects an AdsRepository in accept but a Service in apply.
	 */
	public final Object target;

	/**
	 * Arguments come target first, then kind, and both fields are final, so an instance always
	 * runs the same branch.
	 */
	public ActionDispatcher(Object obj, int i) {
		this.kind = i;
		this.target = obj;
	}

	@Override
	public void accept(Object t) throws IOException {
		switch (this.kind) {
			case 0:
				final AdsRepository adsRepository = (AdsRepository) this.target;
				final Iterable iterable = (List) t;
				// Mode 0 opens the repository's file named by tag privately and replaces any
				// earlier contents.
				FileOutputStream fileOutputStream = adsRepository.context.openFileOutput(adsRepository.tag, 0);
				try {
					JsonObject jsonObject = new JsonObject();
					JsonArray jsonArray = new JsonArray();
					for (AdUnit adUnit : (Iterable<AdUnit>) iterable) {
						jsonArray.add(adUnit.toJson());
					}
					jsonObject.add("config", jsonArray);
					// The file holds {"config":[...]} in UTF-8, with one array entry per unit in
					// list order.
					String jsonObject2 = jsonObject.toString();
					Charset charset = Charsets.UTF_8;
					byte[] bytes = jsonObject2.getBytes(charset);
					fileOutputStream.write(bytes);
				} catch (Throwable th) {
					try {
						throw th;
					} finally {
						CloseableKt.closeFinally(fileOutputStream, th);
					}
				}
				// This is reached only after a successful write and closes the stream normally.
				CloseableKt.closeFinally(fileOutputStream, null);
				com.jakewharton.rxrelay2.BehaviorRelay behaviorRelay = adsRepository.adsByPlacement;
				// LinkedHashMap keeps placements in the order their first unit appears, and each
				// list keeps input order. For example, units A(HOME), B(ORDER), C(HOME) give
				// {HOME:[A,C], ORDER:[B]}. Placements with no unit get no key.
				LinkedHashMap linkedHashMap = new LinkedHashMap();
				Iterator it = iterable.iterator();
				while (it.hasNext()) {
					AdUnit adUnit2 = (AdUnit) it.next();
					AdPlacement adPlacement = adUnit2.placement;
					Object obj = linkedHashMap.get(adPlacement);
					if (obj == null) {
						obj = new ArrayList();
						linkedHashMap.put(adPlacement, obj);
					}
					((List) obj).add(adUnit2);
				}
				// Subscribers see the new grouping only once the file write has succeeded.
				behaviorRelay.accept(linkedHashMap);
				return;
			case 1:
				final AuthorizationPresenter authorizationPresenter = (AuthorizationPresenter) this.target;
				ServiceInfo serviceInfo = (ServiceInfo) t;
				// When the service needs authorization, loading ends here and no background
				// request is made.
				if (serviceInfo.authorizedRequired) {
					authorizationPresenter.mLoading = false;
					authorizationPresenter.notifyLoadingFinished();
					return;
				}
				// ResultCallable runs on the io scheduler. Its result is delivered on the Android
				// main thread, to actionHandler on success or to libraryCallbackDispatcher on
				// error.
				Single single = new io.reactivex.internal.operators.single.SingleFromCallable<>(new ResultCallable(authorizationPresenter, serviceInfo, 0)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
				ActionHandler actionHandler = new ActionHandler(authorizationPresenter, 4);
				final LibraryCallbackDispatcher libraryCallbackDispatcher = new LibraryCallbackDispatcher(authorizationPresenter, 1);
				io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(actionHandler, libraryCallbackDispatcher);
				single.subscribe(observer);
				authorizationPresenter.mSubscription = observer;
				return;
			case 2:
				final FilterState filterState = (FilterState) this.target;
				FilterEvent filterEvent = (FilterEvent) t;
				// selectedItems is changed in place, and the same collection instance is emitted
				// each time, so subscribers holding it also see later changes.
				if (filterEvent.selected) {
					filterState.selectedItems.add(filterEvent.item);
				} else {
					filterState.selectedItems.remove(filterEvent.item);
				}
				filterState.selectionSubject.onNext(filterState.selectedItems);
				return;
			case 3:
				NewspaperDownloadProgress progress = (NewspaperDownloadProgress) this.target;
				NewspaperDownloadProgress.DownloadState state = (NewspaperDownloadProgress.DownloadState) t;
				ThumbnailBinder.Companion companion = ThumbnailBinder.Companion;
				progress.setState(state, -1);
				return;
			case 4:
				final ArticleDetailsView articleDetailsView = (ArticleDetailsView) this.target;
				Throwable th4 = (Throwable) t;
				// The load flag is cleared and the buttons are refreshed before the error type is
				// checked, so a purchase-required error still re-enables them. Only that error
				// type skips the toast.
				articleDetailsView.loadPending = false;
				articleDetailsView.updateButtons();
				if (th4 instanceof IssueBuyingRequiredException) {
					return;
				}
				// Duration 1 is Toast.LENGTH_LONG.
				Toast.makeText(articleDetailsView.getContext(), th4.getMessage(), 1).show();
				return;
			// Every kind other than 0 to 4 lands here and ignores the incoming value.
			default:
				final IssueOrderViewModel issueOrderViewModel = (IssueOrderViewModel) this.target;
				issueOrderViewModel.reloadServices();
				return;
		}
	}

	@Override
	public Object apply(Object t) throws IOException {
		Book book;
		switch (this.kind) {
			case 0:
				final Service service = (Service) this.target;
				// An empty iterable gives a Completable that completes at once.
				io.reactivex.Observable source = io.reactivex.Observable.fromIterable((Iterable) t);
				RequestFunction requestFunction = new RequestFunction(service, 0);
				// flatMap subscribes to every RequestFunction source without waiting for earlier
				// ones. Ignoring elements yields a Completable that completes when all sources
				// finish, or fails on the first error.
				io.reactivex.Observable itemObservable = source.flatMap(requestFunction);
				return new ObservableIgnoreElementsCompletable<>(itemObservable);
			case 1:
				final ItemListParser itemListParser = (ItemListParser) this.target;
				JsonElement jsonElement = (JsonElement) t;
				ArrayList arrayList = new ArrayList();
				// Input that is not an object, or an object without an items key, gives an empty
				// list rather than an error.
				if (jsonElement.isJsonObject()) {
					JsonObject asJsonObject = jsonElement.getAsJsonObject();
					if (asJsonObject.has("items")) {
						JsonArray asJsonArray = asJsonObject.get("items").getAsJsonArray();
						for (JsonElement jsonElement2 : asJsonArray) {
							if (jsonElement2.isJsonObject()) {
								JsonObject asJsonObject2 = jsonElement2.getAsJsonObject();
								// An entry is kept only if it has a positive id and a displayName.
								// For example, {"id":0,"displayName":"X"} or an entry without
								// displayName is skipped. description and imageId may be null.
								int id = JsonUtils.getInt(asJsonObject2, "id", -1);
								String displayName = JsonUtils.getString(asJsonObject2, "displayName", null);
								ServiceSummary serviceSummary = (id <= 0 || displayName == null) ? null : new ServiceSummary(id, displayName, JsonUtils.getString(asJsonObject2, "description", null), JsonUtils.getString(asJsonObject2, "imageId", null));
								if (serviceSummary != null) {
									arrayList.add(serviceSummary);
								}
							}
						}
					}
				}
				return arrayList;
			case 2:
				final BookApi bookApi = (BookApi) this.target;
				JsonElement jsonElement3 = (JsonElement) t;
				// Non-object JSON, including JsonNull, yields null instead of a Book.
				if (jsonElement3.isJsonObject()) {
					book = (Book) JsonAdapters.INSTANCE.adapter(Book.class).fromJson(jsonElement3.toString());
				} else {
					book = null;
				}
				return book;
			case 3:
				// The returned Single is lazy: the loader for this issue and target directory runs
				// on the io scheduler only when the Single is subscribed.
				ArticleMediaLoader articleMediaLoader = new ArticleMediaLoader((File) this.target, (Issue) t);
				Single callableSingle = Single.fromCallable(articleMediaLoader);
				return callableSingle.subscribeOn(io.reactivex.schedulers.Schedulers.io());
			case 4:
				final PublicationsHubViewModel publicationsHubViewModel = (PublicationsHubViewModel) this.target;
				Boolean bool = (Boolean) t;
				// The runnable runs once per subscription to the returned Completable and not
				// before.
				BooksAvailabilityRunnable booksAvailabilityRunnable = new BooksAvailabilityRunnable(publicationsHubViewModel, bool);
				io.reactivex.Completable runnableSingle = io.reactivex.Completable.fromAction(booksAvailabilityRunnable);
				return runnableSingle;
			case 5:
				final FeedAdapter feedAdapter = (FeedAdapter) this.target;
				List list = (List) t;
				return feedAdapter.mapItems(list);
			default:
				// The items of the loader's shared result are overwritten in place, and that same
				// object is returned, so every holder of the result sees the new list.
				ListLoader.Update update = (ListLoader.Update) this.target;
				List items = (List) t;
				ListResult result = update.loader.result;
				result.data.items = items;
				return result;
		}
	}

	@Override
	public void onDismiss(boolean z) {
		// Only kind 1 handles payment. Every other kind, 0 included, treats target as the radio
		// fragment.
		switch (this.kind) {
			case 1:
				PaymentOptionsFragment paymentOptionsFragment = (PaymentOptionsFragment) this.target;
				int requestCode = PaymentOptionsFragment.REQUEST_CODE;
				// Nothing happens in either branch unless the flag passed to onDismiss is true.
				if (z) {
					timber.log.Timber.Forest logger = timber.log.Timber.Forest;
					// The log line reads "item purchased: <title> <date>", with null printed for
					// each part when no issues response is held.
					StringBuilder message = LogMessageBuilder.start(logger, "Payment", "item purchased: ");
					GetIssuesResponse getIssuesResponse = paymentOptionsFragment.issuesResponse;
					java.util.Date str = null;
					message.append(getIssuesResponse != null ? getIssuesResponse.getTitle() : null);
					message.append(' ');
					GetIssuesResponse getIssuesResponse2 = paymentOptionsFragment.issuesResponse;
					if (getIssuesResponse2 != null) {
						str = getIssuesResponse2.getIssueDate();
					}
					message.append(str);
					logger.d(message.toString());
					EventBus eventBus = EventBus.DEFAULT;
					GetIssuesResponse getIssuesResponse3 = paymentOptionsFragment.issuesResponse;
					// Posts a service request carrying the issue's service and cid. Both are null
					// when issuesResponse is null.
					eventBus.post(new OrderHelper.ServiceRequest(getIssuesResponse3 != null ? getIssuesResponse3.service : null, getIssuesResponse3 != null ? getIssuesResponse3.getCid() : null));
					GetIssuesResponse getIssuesResponse5 = paymentOptionsFragment.issuesResponse;
					// The issue is opened only when the response asks for it. This happens before
					// the fragment finishes with -1, which is Activity.RESULT_OK.
					if (getIssuesResponse5 != null ? getIssuesResponse5.openAfterPurchase : false) {
						BaseActivity activity = (BaseActivity) paymentOptionsFragment.getActivity();
						GetIssuesResponse getIssuesResponse6 = paymentOptionsFragment.issuesResponse;
						String cid = getIssuesResponse6 != null ? getIssuesResponse6.getCid() : null;
						GetIssuesResponse getIssuesResponse7 = paymentOptionsFragment.issuesResponse;
						OpenNewspaperHelper.openByIdAndDate(activity, cid, getIssuesResponse7 != null ? getIssuesResponse7.getIssueDate() : null);
					}
					paymentOptionsFragment.finishWithResult(-1, null);
					return;
				}
				return;
			default:
				RadioFragment radioFragment = (RadioFragment) this.target;
				RadioFragment.Companion companion2 = RadioFragment.companion;
				// With the flag true, the default text-to-speech command goes to the fragment's
				// view action handler.
				if (z) {
					radioFragment.handleViewAction(PlayerCommandWithArgs.CommandTtsDefault.INSTANCE);
					return;
				}
				return;
		}
	}

	@Override
	public boolean test(Object obj) {
		// Used as a stream filter: returns true when the state's item is the newspaper this
		// tracker follows.
		DownloadStateTracker downloadStateTracker = (DownloadStateTracker) this.target;
		LibraryItemState libraryItemState = (LibraryItemState) obj;
		Issue issue = libraryItemState.item;
		// documents and books match on cid alone, other issues also need the same issue date
		if ((issue instanceof DocumentItem) || (issue instanceof BookItem)) {
			if (!Intrinsics.areEqual(issue.getCid(), downloadStateTracker.newspaper.getCid())) {
				return false;
			}
		} else if (!Intrinsics.areEqual(issue.getCid(), downloadStateTracker.newspaper.getCid()) || !Intrinsics.areEqual(libraryItemState.item.getIssueDate(), downloadStateTracker.newspaper.getIssueDate())) {
			return false;
		}
		return true;
	}
}
