/*
 * Loads an issue cover thumbnail as a two-argument callback. It takes an Activity and a number,
 * builds IssueThumbnailParams from the stored NewspaperInfo, sets a placeholder picked by that
 * number and turns animation off. It then starts the resulting Glide request into a
 * FollowClickListener that holds the payment view model, and returns Unit.
 */
package app.premium;

import android.app.Activity;

import app.holders.InterestsSectionHolder;
import app.thumbnail.IssueThumbnailParams;
import app.ralraro.ThumbnailLoader;

import com.bumptech.glide.RequestBuilder;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/**
 * The arity passed to Lambda is 2, matching invoke's two arguments: the Activity and the
 * placeholder index.
 */
public final class CoverImageLoader extends Lambda implements Function2 {
    public final NewspaperInfo newspaperInfo;
    public final PaymentViewModel viewModel;

    public CoverImageLoader(NewspaperInfo newspaperInfo, PaymentViewModel paymentViewModel) {
        super(2);
        this.newspaperInfo = newspaperInfo;
        this.viewModel = paymentViewModel;
    }

    @Override // dq.Function2
    public final Object invoke(Object obj, Object obj2) {
        Activity activity = (Activity) obj;
        // The second argument may be any Number and is truncated to int; a non-Number throws
        // ClassCastException.
        int intValue = ((Number) obj2).intValue();
        // Both the Activity and the stored NewspaperInfo are null-checked, so a null fails here
        // before any request is built.
        Intrinsics.checkNotNullParameter(activity, "glideRequest");
        NewspaperInfo newspaperInfo = this.newspaperInfo;
        Intrinsics.checkNotNullExpressionValue(newspaperInfo, "newspaperInfo");
        IssueThumbnailParams issueThumbnailParams = new IssueThumbnailParams(newspaperInfo);
        issueThumbnailParams.placeholder = InterestsSectionHolder.getPlaceholder(intValue);
        ThumbnailLoader.Orientation orientation = ThumbnailLoader.Orientation.None;
        issueThumbnailParams.animated = false;
        RequestBuilder requestBuilder = issueThumbnailParams.createRequest(activity);
        PaymentViewModel paymentViewModel = this.viewModel;
        // The request starts on this call; the loaded result goes to a FollowClickListener built
        // around the same PaymentViewModel.
        requestBuilder.into(new FollowClickListener(paymentViewModel));
        return Unit.INSTANCE;
    }
}
