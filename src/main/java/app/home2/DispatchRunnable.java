package app.home2;

import androidx.lifecycle.x0_2;

import app.callbacks2.TaskConsumer;
import app.content.ContentUrls;
import app.order.IssueOrderViewModel;

import com.evsanor.pressreader.android.core.Service;

import eq.Intrinsics;

import uo.a_2;

/**
 * target must match kind: a PublicationViewModel for 0 and an IssueOrderViewModel otherwise. A
 * mismatch fails the cast.
 */
public final class DispatchRunnable implements a_2 {
    public final int kind;
    public final x0_2 target;

    public DispatchRunnable(x0_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // kind 0 loads the publication thumbnail, any other kind reloads the issue order
        int kind = this.kind;
        if (kind == 0) {
            PublicationViewModel publicationViewModel = (PublicationViewModel) this.target;
            Intrinsics.f(publicationViewModel, "this$0");
            // With no service, thumbnailUrl keeps its previous value.
            if (publicationViewModel.findServiceOrDefault() != null) {
                // The URL is awaited on the calling thread, so this branch blocks until it
                // arrives.
                Object thumbnailUrl = ContentUrls.getThumbnailUrls(publicationViewModel.findServiceOrDefault()).f();
                Intrinsics.e(thumbnailUrl, "getThumbnailUrl(service).blockingGet()");
                publicationViewModel.thumbnailUrl = (String) thumbnailUrl;
            }
        } else {
            IssueOrderViewModel issueOrderViewModel = (IssueOrderViewModel) this.target;
            Intrinsics.f(issueOrderViewModel, "this$0");
            // The limiter is cleared before the request, and the pair is stored after the request
            // is created. Keep this order.
            issueOrderViewModel.rateLimiter.clear();
            Service service = issueOrderViewModel.orderModel.mResult.service;
            Intrinsics.e(service, "orderModel.mResult.service");
            String cid = issueOrderViewModel.orderModel.mResult.cid;
            Intrinsics.e(cid, "orderModel.mResult.cid");
            rp.h_2 pair = new rp.h_2<>(service, cid);
            ro.o_2 request = issueOrderViewModel.rateLimiter.request(pair);
            issueOrderViewModel.rateLimiter.put(pair, null);
            // The subscription joins issueDisposables. Its result goes to TaskConsumer with kind
            // 13.
            a8.z_2.M0(issueOrderViewModel.issueDisposables, request.r(np.a_2.c).n(so.a_2.a()).o(new TaskConsumer(issueOrderViewModel, 13)));
        }
    }
}
