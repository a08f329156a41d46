/*
 * Glide target that passes each loaded cover bitmap to the view model with postValue, which may be
 * called from any thread.
 */
package app.premium;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** Receives the order's cover for the payment screen (the view model's coverBitmap). */
public final class FollowClickListener extends CustomTarget<Bitmap> {
    public final PaymentViewModel viewModel;

    public FollowClickListener(PaymentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        viewModel.coverBitmap.postValue(bitmap);
    }

    /**
     * Nothing is cleared here; coverBitmap keeps the last bitmap posted.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
