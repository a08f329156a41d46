/*
 * Kotlin two-argument function with one shared instance. It casts both arguments to Integer, so
 * other types throw ClassCastException, then reads the placeholder drawable and returns null.
 */
package app.articledetails;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

public final class EmptyResultFunction2 implements kotlin.jvm.functions.Function2 {
    public static final EmptyResultFunction2 INSTANCE = new EmptyResultFunction2();

    @Override
    public Object invoke(Object integer, Object integer2) {
        Integer value = (Integer) integer;
        Integer value2 = (Integer) integer2;
        ColorDrawable placeholder = ArticleDetailsView.placeholderDrawable;
        return null;
    }
}
