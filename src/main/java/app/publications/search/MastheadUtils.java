package app.publications.search;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.util.DeviceUtils;
import app.util.TextUtils2;

import com.evsanor.kioskoymas.android.hc.R;

public final class MastheadUtils {

    /**
     * Shows the image at url as the left drawable with empty text, or the fallback text without a
     * drawable.
     */
    public static final void loadMastheadImage(
            TextView view,
            String url,
            String fallback
    ) {

        // Without a url, the drawable is removed and the fallback is shown immediately.
        if (TextUtils2.hasText(url)) {
            com.bumptech.glide.l_2 request = com.bumptech.glide.c_2.e(view.getContext()).c().X(url);
            // f puts the bitmap on the left and empties the text. h removes every drawable and
            // shows the fallback. m does nothing.
            request.P(new x4.c_2() {
                @Override
                public void m(Drawable drawable) {
                }

                @Override
                public void f(Object obj, y4.d_2 dVar) {
                    Bitmap bitmap = (Bitmap) obj;
                    TextView textView = view;
                    textView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(view.getContext().getResources(), bitmap), (Drawable) null, (Drawable) null, (Drawable) null);
                    // 8 dp in pixels, truncated. For example, density 2.75 gives 22.
                    view.setCompoundDrawablePadding((int) (DeviceUtils.density * 8.0f));
                    // Empty text measures 0, so this also switches the view to the large font.
                    MastheadUtils.setMastheadText(view, "");
                }

                @Override
                public void h(Drawable drawable) {
                    view.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
                    MastheadUtils.setMastheadText(view, fallback);
                }
            }, null, request, a5.e_2.a);
            return;
        }
        view.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
        setMastheadText(view, fallback);
    }

    // Uses the large font only when the text fits within the masthead width
    public static final void setMastheadText(
            TextView view,
            String str
    ) {
        float dimension = view.getResources().getDimension(R.dimen.publication_details_masthead_large_font);
        // Measures with a copy, so the view's own paint keeps its size.
        Paint paint = new Paint(view.getPaint());
        paint.setTextSize(dimension);
        // The comparison is strict, so text exactly at the max width keeps the current size. The
        // size is never set back down here, so a reused view stays large.
        if (paint.measureText(str) < view.getResources().getDimension(R.dimen.publication_details_masthead_max_width)) {
            // Unit 0 is pixels, matching the pixel value returned by getDimension.
            view.setTextSize(0, dimension);
        }
        view.setText(str);
    }
}
