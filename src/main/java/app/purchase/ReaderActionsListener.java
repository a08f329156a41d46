/*
 * Turns payment-option UI events into calls on the PurchaseFragment's PaymentViewModel. A restore
 * logs analytics when a publication is known and posts a pending state. It then runs an Rx chain
 * that queries the billing service's purchases and maps and requests the results on an IO thread.
 * The outcome or error is delivered to the view model on the main thread. Bundle and product
 * selections pass the fragment's activity to the view model's purchase methods. Thumbnail requests
 * are loaded with Glide into a target that hands the bitmap back to the caller.
 */
package app.purchase;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import com.bumptech.glide.RequestBuilder;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import app.analytics.TaggedCallback;
import app.billing.BillingService;
import app.bundles2.ThumbnailTarget;
import catalog.Publication;
import app.core.DefaultState;
import app.deeplink.DispatchingCallback;
import app.billing.source.QueryPurchasesSource;
import hi.PaymentOptionsBinder;
import app.premium.PaymentViewModel;
import app.publications.migration.RequestFunction;
import app.thumbnail.IssueThumbnailParams;
import app.tracking.AnalyticsService;

import com.evsanor.pressreader.android.core.analytics.customprofiles.LibraryCallbackDispatcher;
import com.evsanor.pressreader.android.core.analytics.customprofiles.ResponseMapper;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;
import com.evsanor.pressreader.android.iap.IapProduct;

import io.reactivex.Single;

import java.util.Objects;

public final class ReaderActionsListener implements PaymentOptionsBinder.PaymentOptionsListener {
    public final PurchaseFragment fragment;

    public ReaderActionsListener(PurchaseFragment purchaseFragment) {
        this.fragment = purchaseFragment;
    }

    @Override
    public final void onRestorePurchases() {
        PurchaseFragment purchaseFragment = this.fragment;
        PurchaseFragment.Companion companion = PurchaseFragment.companion;
        PaymentViewModel viewModel = purchaseFragment.getViewModel();
        Publication publication = viewModel.getPublication();
        // Analytics are tracked only when a publication is loaded; the restore itself runs either
        // way.
        if (publication != null) {
            AnalyticsService analytics = viewModel.analytics;
            String cid = publication.cid;
            Intrinsics.checkNotNullExpressionValue(cid, "it.cid");
            String slug = publication.getSlug();
            Intrinsics.checkNotNullExpressionValue(slug, "it.slug");
            analytics.trackRestorePurchases(cid, slug);
        }
        // Posted before the query starts, so observers of restoreState see a pending state first.
        viewModel.restoreState.postValue(DefaultState.INSTANCE);
        BillingService billingService = viewModel.billingService;
        // Fails with NullPointerException if the view model has no billing service, before any
        // work is scheduled.
        Objects.requireNonNull(billingService);
        // The query and both flatMap steps run on an IO thread. The success consumer and the error
        // consumer both run on the main thread.
        Disposable disposable = Single.create(new QueryPurchasesSource(billingService)).flatMap(new ResponseMapper(billingService, 3)).flatMap(new RequestFunction(viewModel, 3)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LibraryCallbackDispatcher(viewModel, 3),
                new TaggedCallback(viewModel, 1));
        // Adding the subscription to the view model's disposables ties it to them, so disposing
        // them cancels a restore that is still running.
        viewModel.disposables.add(disposable);
    }

    @Override
    public final void onNewspaperBundleSelected(NewspaperBundleInfo newspaperBundleInfo, Bundle bundle) {
        PurchaseFragment purchaseFragment = this.fragment;
        PurchaseFragment.Companion companion = PurchaseFragment.companion;
        PaymentViewModel viewModel = purchaseFragment.getViewModel();
        // requireActivity throws IllegalStateException when the fragment is not attached, so a
        // selection that arrives after detach fails here and starts no purchase.
        FragmentActivity requireActivity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        viewModel.purchaseBundle(requireActivity, bundle, newspaperBundleInfo);
    }

    @Override
    public final void onBundleSelected(Bundle bundle) {
        PurchaseFragment purchaseFragment = this.fragment;
        PurchaseFragment.Companion companion = PurchaseFragment.companion;
        PaymentViewModel viewModel = purchaseFragment.getViewModel();
        FragmentActivity requireActivity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // A plain bundle purchase passes null for the newspaper bundle info, unlike
        // onNewspaperBundleSelected.
        viewModel.purchaseBundle(requireActivity, bundle, null);
    }

    @Override
    public final void onProductSelected(IapProduct iapProduct) {
        PurchaseFragment purchaseFragment = this.fragment;
        PurchaseFragment.Companion companion = PurchaseFragment.companion;
        PaymentViewModel viewModel = purchaseFragment.getViewModel();
        // As with the bundle paths, an unattached fragment throws here before purchaseProduct is
        // reached.
        FragmentActivity requireActivity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        viewModel.purchaseProduct(requireActivity, iapProduct);
    }

    @Override
    public final void renderImage(IssueThumbnailParams issueThumbnailParams, Function1<? super Bitmap, Unit> resultCallback) {
        // getActivity is used rather than requireActivity, so when the fragment is detached the
        // request is dropped and resultCallback is never called.
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            PurchaseFragment purchaseFragment = this.fragment;
            PurchaseFragment.Companion companion = PurchaseFragment.companion;
            Objects.requireNonNull(purchaseFragment.getViewModel());
            RequestBuilder<Bitmap> request = issueThumbnailParams.loadForActivity(activity);
            int pixelWidth = issueThumbnailParams.getPixelWidth();
            // The target gets resultCallback and the pixel width taken from the same params that
            // built the request.
            request.into(new ThumbnailTarget(resultCallback, pixelWidth));
        }
    }
}
