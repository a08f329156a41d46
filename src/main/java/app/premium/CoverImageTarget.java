/*
 * A Glide target for a Bitmap that shows the cover in the confirmation layout. When the bitmap
 * arrives, it goes into orderImage with MATRIX scaling, and the card view's elevation and maximum
 * elevation rise to 20 dp in pixels. onLoadCleared does nothing, so the last bitmap stays shown
 * after the request is cleared.
 */
package app.premium;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.evsanor.pressreader.android.databinding.PremiumConfirmationBinding;
import device.DeviceUtils;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class CoverImageTarget extends CustomTarget<Bitmap> {
    public final PremiumConfirmationBinding binding;

    public CoverImageTarget(PremiumConfirmationBinding orderItemBinding) {
        super();
        this.binding = orderItemBinding;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Bitmap bitmap, Transition transition) {
        this.binding.orderImage.setScaleType(ImageView.ScaleType.MATRIX);
        this.binding.orderImage.setImageBitmap(bitmap);
        CardView cardView = this.binding.cardView;
        // The 20 dp value is scaled by DeviceUtils.density and truncated to int. For example, a
        // density of 2.0 gives 40 px and 2.625 gives 52 px.
        cardView.setCardElevation((int) (((float) 20) * DeviceUtils.density));
        this.binding.cardView.setMaxCardElevation((int) (((float) 20) * DeviceUtils.density));
    }
}
