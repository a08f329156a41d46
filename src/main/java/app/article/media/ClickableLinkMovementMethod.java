package app.article.media;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import app.di2.AppContainer;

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
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event);
        }
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
        if (links.length == 0) {
            return super.onTouchEvent(widget, buffer, event);
        }
        AppContainer.getInstance().getPageController().openUrl(context, links[0].getURL());
        return true;
    }
}
