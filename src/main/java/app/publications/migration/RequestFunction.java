/*
 * Holds four unrelated RxJava mapping functions in one class. index picks the case, and target and
 * the input are cast to the types that case expects, so a mismatched pair fails with
 * ClassCastException. Index 0 migrates one publication, 1 decodes a License, 2 pairs a Book with
 * an open result, and any other index submits purchase history.
 */
package app.publications.migration;

import app.openflow.OpenBookHelper;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.internal.operators.single.SingleFromCallable;

import kotlin.jvm.internal.Intrinsics;

import app.article.media.JsonAdapters;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.content.FavoriteConsumer;
import app.content.MyNewspapersRepository;

import app.purchase2.InAppPurchaseRequests;
import app.purchase2.PurchaseRecordMapper;

import io.reactivex.Single;



import io.reactivex.functions.Function;

import app.premium.PaymentViewModel;

import app.auth.register.ResultCallable;

import app.books.network.BookServiceContext;

import io.reactivex.internal.operators.completable.CompletableFromSingle;


public final class RequestFunction implements Function {
    public final int index;
    public final Object target;

    public RequestFunction(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) throws IOException {
        switch (this.index) {
            // Maps one publication cid to an Observable that emits no items and only completes or
            // errors.
            case 0: {
                Service service = (Service) this.target;
                String publicationCid = (String) obj;
                Intrinsics.checkNotNullParameter(service, "$to");
                Intrinsics.checkNotNullParameter(publicationCid, "it");
                MyNewspapersRepository repository = new MyNewspapersRepository();
                // The lookup for publicationCid goes through ResultCallable with mode 1, and its
                // result is handed to FavoriteConsumer for the target service.
                Single single = new SingleFromCallable<>(new ResultCallable(repository, publicationCid, 1)).observeOn(io.reactivex.schedulers.Schedulers.computation());
                // doOnSuccess runs FavoriteConsumer on the looked-up value; wrapping the result in
                // CompletableFromSingle then drops that value.
                CompletableFromSingle completable = new CompletableFromSingle<>(new SingleDoOnSuccess<>(single, new FavoriteConsumer(repository, service)));
                return completable.toObservable();
            }
            case 1: {
                BookServiceContext context = (BookServiceContext) this.target;
                JsonElement element = (JsonElement) obj;
                Intrinsics.checkNotNullParameter(context, "this$0");
                Intrinsics.checkNotNullParameter(element, "result");
                // The JSON element is turned back into text for the License adapter, and a decode
                // failure escapes as IOException.
                return (License) JsonAdapters.INSTANCE.adapter(License.class).fromJson(element.toString());
            }
            case 2: {
                Book book = (Book) this.target;
                OpenBookHelper.Result result = (OpenBookHelper.Result) obj;
                Intrinsics.checkNotNullParameter(book, "$bookWithContent");
                Intrinsics.checkNotNullParameter(result, "it");
                // Keeps the book alongside the open result, so later steps receive both.
                return new kotlin.Pair<>(book, result);
            }
            // Reached by every index other than 0, 1 and 2.
            default: {
                PaymentViewModel viewModel = (PaymentViewModel) this.target;
                Iterable records = (List) obj;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Intrinsics.checkNotNullParameter(records, "list");
                InAppPurchaseRequests requests = viewModel.inAppDataSource;
                // The service comes from the view model's issues response and must be non-null.
                Service service = viewModel.getIssuesResponse().service;
                Intrinsics.checkNotNullExpressionValue(service, "getIssuesResponse.service");
                // Throws NullPointerException if the view model has no in-app data source.
                Objects.requireNonNull(requests);
                // Keeps only records that carry at least one product.
                ArrayList list = new ArrayList<>();
                for (Object record : records) {
                    if (!((PurchaseHistoryRecord) record).getSkus().isEmpty()) {
                        list.add(record);
                    }
                }
                // Mapped records are joined with no separator, prefix or limit, so records mapping
                // to "A" and "B" are sent as "AB". Records without products never reach the
                // mapper.
                return requests.submitPurchases(service, kotlin.collections.CollectionsKt.joinToString(list, "", "", "", -1, "...", PurchaseRecordMapper.INSTANCE));
            }
        }
    }
}
