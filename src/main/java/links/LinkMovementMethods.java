package links;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/** Movement methods whose tapped links go to a listener instead of opening their URL. */
public final class LinkMovementMethods {
    private LinkMovementMethods() {
    }

    /** Hears the URL of a tapped link. */
    public interface LinkClickListener {
        void onLinkClicked(TextView widget, String url);
    }

    public static MovementMethod create(LinkClickListener listener) {
        return new LinkMovementMethod() {
            @Override
            public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                String url = tappedUrl(widget, buffer, event);
                if (url == null) {
                    return super.onTouchEvent(widget, buffer, event);
                }
                listener.onLinkClicked(widget, url);
                return true;
            }
        };
    }

    /** The URL of the link that a lifted finger taps, or null when the event is no tap on a link. */
    public static String tappedUrl(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return null;
        }
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
        return links.length == 0 ? null : links[0].getURL();
    }
}
