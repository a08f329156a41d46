/*
 * Shows a publication masthead on a text view, either as a loaded image drawn at the view's left
 * with no text, or as fallback text. Text always goes through a sizing step that switches to the
 * large font only when the text fits.
 */
package app.publications.search;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.TextView;

import device.DeviceUtils;
import text.TextUtils2;

import com.evsanor.kioskoymas.android.hc.R;

public final class MastheadUtils {

    public static final void loadMastheadImage(
            TextView view,
            String url,
            String fallback
    ) {

        // With no usable URL, the view is reset to fallback text at once; otherwise the result is
        // applied later from Glide's callbacks.
        if (TextUtils2.hasText(url)) {
            com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(view.getContext()).asBitmap().load(url);
            request.into(new com.bumptech.glide.request.target.CustomTarget() {
                @Override
                public void onLoadCleared(Drawable drawable) {
                }

                @Override
                public void onResourceReady(Object obj, com.bumptech.glide.request.transition.Transition dVar) {
                    Bitmap bitmap = (Bitmap) obj;
                    TextView textView = view;
                    // The bitmap becomes the left compound drawable, spaced 8 dp from the text.
                    // Density converts dp to pixels, so at density 2 the padding is 16 px.
                    textView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(view.getContext().getResources(), bitmap), (Drawable) null, (Drawable) null, (Drawable) null);
                    view.setCompoundDrawablePadding((int) (DeviceUtils.density * 8.0f));
                    // Empty text leaves only the image visible.
                    MastheadUtils.setMastheadText(view, "");
                }

                @Override
                public void onLoadFailed(Drawable drawable) {
                    // On failure, any earlier image is cleared so that only the fallback text
                    // shows.
                    view.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
                    MastheadUtils.setMastheadText(view, fallback);
                }
            });
            return;
        }
        // Clearing the drawables here also removes an image left on this view by an earlier
        // masthead.
        view.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
        setMastheadText(view, fallback);
    }

    // Uses the large font only when the text fits within the masthead width
    public static final void setMastheadText(
            TextView view,
            String text
    ) {
        // Measuring uses a copy of the view's paint, so changing its size does not alter the view.
        // For example, text measuring 300 px at the large size against a 400 px limit switches to
        // the large size, while 450 px keeps the current size.
        float dimension = view.getResources().getDimension(R.dimen.publication_details_masthead_large_font);
        Paint paint = new Paint(view.getPaint());
        paint.setTextSize(dimension);
        if (paint.measureText(text) < view.getResources().getDimension(R.dimen.publication_details_masthead_max_width)) {
            // Pixels, matching the pixel value returned by getDimension.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
        }
        view.setText(text);
    }
}
