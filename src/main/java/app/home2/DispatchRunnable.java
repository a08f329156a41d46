/*
 * RxJava Action that runs one of two loads on the view model it holds, chosen by kind. The target
 * must match the kind: a PublicationViewModel for kind 0 and an IssueOrderViewModel otherwise, or
 * the cast throws ClassCastException. The thumbnail branch stores its result in a field on the
 * view model. The issue-order branch starts a request and hands its outcome to a TaskConsumer.
 */
package app.home2;


import app.callbacks2.TaskConsumer;
import app.content.ContentUrls;
import app.order.IssueOrderViewModel;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;
import androidx.lifecycle.ViewModel;
import io.reactivex.functions.Action;

public final class DispatchRunnable implements Action {
    public final int kind;
    public final ViewModel target;

    public DispatchRunnable(ViewModel target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // kind 0 loads the publication thumbnail, any other kind reloads the issue order
        int kind = this.kind;
        if (kind == 0) {
            PublicationViewModel publicationViewModel = (PublicationViewModel) this.target;
            Intrinsics.checkNotNullParameter(publicationViewModel, "this$0");
            // findServiceOrDefault is called again on the next line. When there is no service, the
            // thumbnail field keeps its previous value.
            if (publicationViewModel.findServiceOrDefault() != null) {
                // blockingGet waits on the calling thread, so run does not return until the URL
                // arrives; on the main thread this would stall the UI.
                Object thumbnailUrl = ContentUrls.getThumbnailUrls(publicationViewModel.findServiceOrDefault()).blockingGet();
                Intrinsics.checkNotNullExpressionValue(thumbnailUrl, "getThumbnailUrl(service).blockingGet()");
                publicationViewModel.thumbnailUrl = (String) thumbnailUrl;
            }
        } else {
            IssueOrderViewModel issueOrderViewModel = (IssueOrderViewModel) this.target;
            Intrinsics.checkNotNullParameter(issueOrderViewModel, "this$0");
            // The limiter is cleared before the request for this (service, cid) pair is built, and
            // the same pair is put back with a null value right after.
            issueOrderViewModel.rateLimiter.clear();
            Service service = issueOrderViewModel.orderModel.mResult.service;
            Intrinsics.checkNotNullExpressionValue(service, "orderModel.mResult.service");
            String cid = issueOrderViewModel.orderModel.mResult.cid;
            Intrinsics.checkNotNullExpressionValue(cid, "orderModel.mResult.cid");
            Pair pair = new Pair<>(service, cid);
            Observable request = issueOrderViewModel.rateLimiter.request(pair);
            issueOrderViewModel.rateLimiter.put(pair, null);
            // The work runs on the io scheduler and results arrive on the main thread. Adding the
            // subscription to issueDisposables lets the view model cancel it when that container
            // is cleared or disposed.
            issueOrderViewModel.issueDisposables.add(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TaskConsumer(issueOrderViewModel, 13)));
        }
    }
}
