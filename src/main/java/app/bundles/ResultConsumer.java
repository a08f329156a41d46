/*
 * Handles one of four RxJava results, chosen by the kind passed to the constructor, with source
 * and target holding that kind's owner object and captured value. Kind 0 turns a bundle-load error
 * into an error state, kind 1 checks a payment receipt and updates the payment state, and kind 2
 * stores a page of book search results. Any other kind refreshes the order screen state after
 * reading the favourite cids. Each branch casts the untyped fields and input to the types its
 * caller stored.
 */
package app.bundles;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import com.jakewharton.rxrelay2.BehaviorRelay;

import app.util.CommonHelpers;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.Purchase;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import kotlin.jvm.internal.Ref;

import catalog.Publication;

import app.dq.DqError;
import app.dq.DqResponse;
import app.dq.DqResult;
import app.dq.DqSuccess;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.order.IssueOrderViewModel;
import app.order.IssueOrderState;

import app.home2.SearchViewModel2;

import app.core.ErrorResult;
import app.core.Resource;
import app.core.Result;
import app.core.SuccessResult;

import events.PurchaseProcessedEvent;

import ui.OrderModel;

import bus.EventBus;

import app.xml.XmlNode;

import payment.AcknowledgeListener;
import payment.PaymentState;
import app.premium.PaymentViewModel;

public final class ResultConsumer
        implements
        Consumer {
    public final int kind;
    public final Object source;
    public final Object target;

    @Override
    public final void accept(Object input) {
        switch (kind) {
            case 0: {
                Resource resource = (Resource) source;
                BundleCatalogLoader bundleCatalogLoader = (BundleCatalogLoader) target;
                Throwable error = (Throwable) input;
                Intrinsics.checkNotNullParameter(bundleCatalogLoader, "this$0");
                // The error is published only while bundlesState still holds the resource the load
                // started from, so a newer state is never overwritten by a stale error.
                if (Intrinsics.areEqual(resource, bundleCatalogLoader.bundlesState.getValue())) {
                    BehaviorRelay<Resource<List<Bundle>>> bundlesState = bundleCatalogLoader.bundlesState;
                    Intrinsics.checkNotNullExpressionValue(error, "it");
                    bundlesState.accept(CommonHelpers.throwableToError(error, bundleCatalogLoader.context));
                }
                return;
            }
            case 1: {
                PaymentViewModel paymentViewModel = (PaymentViewModel) source;
                Purchase purchase = (Purchase) target;
                DqResponse dqResponse = (DqResponse) input;
                Intrinsics.checkNotNullParameter(paymentViewModel, "this$0");
                Intrinsics.checkNotNullExpressionValue(dqResponse, "dqResponse");
                DqResult dqResult = dqResponse.result;
                boolean isError = dqResult instanceof DqError;
                Result actionResult;
                // A DqError becomes an ErrorResult that carries its exception, which may be null.
                if (isError) {
                    DqError dqError = isError ? (DqError) dqResult : null;
                    Throwable exception = dqError != null ? dqError.exception : null;
                    actionResult = new ErrorResult<>(exception);
                } else {
                    DqSuccess dqSuccess = dqResult instanceof DqSuccess ? (DqSuccess) dqResult : null;
                    // Reads the "is-processed" flag of the receipt that matches the purchased product.
                    String processed = null;
                    if (dqSuccess != null) {
                        XmlNode xml = dqSuccess.xml;
                        if (xml != null) {
                            XmlNode receipts = xml.child("receipts");
                            if (receipts != null) {
                                ArrayList<XmlNode> children = receipts.children;
                                if (children != null) {
                                    Iterator<XmlNode> iterator = children.iterator();
                                    XmlNode receipt = null;
                                    while (iterator.hasNext()) {
                                        XmlNode candidate = iterator.next();
                                        // Receipts are matched on product-id against the
                                        // purchase's first SKU, which firstOrNull gives as null
                                        // when there are none; the first match wins.
                                        if (Intrinsics.areEqual(candidate.attribute("product-id"), CollectionsKt.firstOrNull(purchase.getSkus()))) {
                                            receipt = candidate;
                                            break;
                                        }
                                    }
                                    if (receipt != null) {
                                        processed = receipt.attribute("is-processed");
                                    }
                                }
                            }
                        }
                    }

                    // The check is exact and case-sensitive, so only "True" counts; a missing xml,
                    // receipt or attribute leaves processed null and leads to an ErrorResult with
                    // a bare Throwable.
                    if (Intrinsics.areEqual(processed, "True")) {
                        // Only a processed purchase posts PurchaseProcessedEvent and is
                        // acknowledged through billing, and its success result carries the
                        // response xml.
                        EventBus.instance.post(new PurchaseProcessedEvent());
                        DqResult latest = dqResponse.result;
                        DqSuccess processedSuccess = latest instanceof DqSuccess ? (DqSuccess) latest : null;
                        Object xml = processedSuccess != null ? processedSuccess.xml : null;
                        actionResult = new SuccessResult<>(xml);
                        paymentViewModel.billing.acknowledge(purchase, new AcknowledgeListener(paymentViewModel));
                    } else {
                        actionResult = new ErrorResult<>(new Throwable());
                    }
                }
                // Either outcome is merged into the current payment state through withActionState
                // before it is set on mutableState.
                PaymentState paymentState = PaymentState.withActionState((PaymentState) paymentViewModel.state.getValue(), actionResult);
                paymentViewModel.mutableState.setValue(paymentState);
                return;
            }
            case 2: {
                SearchViewModel2 searchViewModel2 = (SearchViewModel2) source;
                String query = (String) target;
                BookPagedResult result = (BookPagedResult) input;
                Intrinsics.checkNotNullParameter(searchViewModel2, "this$0");
                Intrinsics.checkNotNullParameter(query, "$query");
                char[] chars = query.toCharArray();
                Intrinsics.checkNotNullExpressionValue(chars, "this as java.lang.String).toCharArray()");
                // searchQuery gets a new String built from the query's characters.
                searchViewModel2.searchQuery = new String(chars);
                MutableLiveData bookList = searchViewModel2.bookList;
                Object value = null;
                // A page is published only when bookList already holds a value; otherwise null is
                // posted, which clears it.
                if ((Resource) bookList.getValue() != null) {
                    List list = result.getItems();
                    // hasMore is true exactly when the page has a next key, and that key is kept
                    // in lastBookQuery for the next request.
                    boolean hasMore = result.nextPageKey != null;
                    value = new Resource.SuccessState<>(list, hasMore);
                }
                // postValue hands the value to the main thread, so observers may see it only after
                // this method returns.
                bookList.postValue(value);
                searchViewModel2.lastBookQuery = result.nextPageKey;
                return;
            }
            default: {
                IssueOrderViewModel issueOrderViewModel = (IssueOrderViewModel) source;
                Ref.BooleanRef valueRef = (Ref.BooleanRef) target;
                List list = (List) input;
                Intrinsics.checkNotNullParameter(issueOrderViewModel, "this$0");
                Intrinsics.checkNotNullParameter(valueRef, "$value");
                Intrinsics.checkNotNullParameter(list, "cids");
                // The selected newspaper is marked as a favourite exactly when its cid is in the
                // received list, and the flag is written on the shared publication object.
                boolean contains = list.contains(issueOrderViewModel.orderModel.mSelectedNewspaper.cid);
                OrderModel orderModel = issueOrderViewModel.orderModel;
                Publication newspaper = orderModel.mSelectedNewspaper;
                newspaper.favorite = contains;
                Service service = orderModel.mResult.service;
                // Radio is offered only when there is a service, that service is not a hotzone,
                // and the newspaper supports radio.
                boolean radioAvailable = service != null && !service.isHotzone() && newspaper.isRadioSupported();
                // The copy of the current order state takes valueRef.element, online availability
                // and radioAvailable among its new values.
                IssueOrderState orderUiState = IssueOrderState.copy((IssueOrderState) issueOrderViewModel.state.getValue(),
                        null, null, false, false, null,
                        null, null, null, null,
                        null, false, false, false,
                        false, false, null,
                        null, false, false, false,
                        null, null, null,
                        null, valueRef.element, issueOrderViewModel.isOnlineAvailable(), radioAvailable, null, false, false, 956301311);
                issueOrderViewModel.mutableState.setValue(orderUiState);
                return;
            }
        }
    }

    /**
     * The arguments come in the order source, target, kind, which differs from
     * SuggestionConsumer's target, input, kind.
     */
    public ResultConsumer(Object source, Object target, int kind) {
        this.kind = kind;
        this.source = source;
        this.target = target;
    }
}
