package app.util.transitions;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.fragment.app.FragmentTransaction;

import com.evsanor.kioskoymas.android.hc.R;

import device.DeviceUtils;

/**
 * The app's own part of the library-merged AppUtils (app/util): the screens' transition animations and the article
 * images' scaling. That file also
 * holds library code merged into it under invented names and stays out of the build (README); the
 * screens' transitions use these.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** A screen presented on top: scaled in on a tablet, slid down on a phone. */
    public static FragmentTransaction applyPresentationAnimation(FragmentTransaction transaction) {
        if (DeviceUtils.isTablet()) {
            transaction.setCustomAnimations(R.anim.scale_fade_in, R.anim.scale_fade_out);
        } else {
            applySlideDownAnimation(transaction);
        }
        return transaction;
    }

    public static FragmentTransaction applySlideDownAnimation(FragmentTransaction transaction) {
        transaction.setCustomAnimations(R.anim.slide_down_in, R.anim.slide_down_out);
        return transaction;
    }

    public static FragmentTransaction applyFadeAnimation(FragmentTransaction transaction) {
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        return transaction;
    }

    /** The bitmap scaled, keeping its aspect, to fit within maxWidth x maxHeight (centred). */
    public static Bitmap scaleBitmapToFit(Bitmap bitmap, int maxHeight, int maxWidth) {
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight()), new RectF(0.0f, 0.0f, maxWidth, maxHeight), Matrix.ScaleToFit.CENTER);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
