/*
 * Kotlin no-argument function with one shared instance; invoking it reads the placeholder drawable
 * from ArticleDetailsView and returns null.
 */
package app.articledetails;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

public final class EmptyResultFunction0 implements kotlin.jvm.functions.Function0 {
    public static final EmptyResultFunction0 INSTANCE = new EmptyResultFunction0();

    @Override
    public Object invoke() {
        ColorDrawable placeholder = ArticleDetailsView.placeholderDrawable;
        return null;
    }
}
