package app.article.media;

import android.content.Context;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import app.di2.AppContainer;
import links.LinkMovementMethods;

/**
 * Makes the links of a text clickable: a tapped link opens through the app's page controller
 * (FragmentFactory.openUrl) instead of leaving the app for the browser.
 */
public class ClickableLinkMovementMethod extends LinkMovementMethod {
    public final Context context;

    public ClickableLinkMovementMethod(Context context) {
        this.context = context;
    }

    public static ClickableLinkMovementMethod create(Context context) {
        return new ClickableLinkMovementMethod(context);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        String url = LinkMovementMethods.tappedUrl(widget, buffer, event);
        if (url == null) {
            return super.onTouchEvent(widget, buffer, event);
        }
        AppContainer.getInstance().getPageController().openUrl(context, url);
        return true;
    }
}
