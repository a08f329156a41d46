package app.scroll;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Scrolls a text flow to its focused article. Messages MSG_SCROLL (arg1 = target index, -1 = the
 * one in state) go through the handler on the main thread; refresh() re-applies the position after
 * an article's geometry changed.
 */
public class ScrollController implements Handler.Callback {
    public static final int MSG_SCROLL = 100000;

    public final State state = new State();
    public final Handler handler = new Handler(Looper.getMainLooper(), this);
    public Listener listener;

    public interface Listener {
        void scrollTo(int index);
    }

    public static final class State {
        /** The focused article's index, -1 when none. */
        public int index = -1;
    }

    /** A posted scroll of this controller. */
    public final class ScrollTask {
        public final ScrollController outer = ScrollController.this;
    }

    public void refresh() {
        if (state.index != -1) {
            handler.sendMessage(handler.obtainMessage(MSG_SCROLL, -1, 0));
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != MSG_SCROLL) {
            return false;
        }
        int index = message.arg1 == -1 ? state.index : message.arg1;
        if (listener != null && index >= 0) {
            listener.scrollTo(index);
        }
        return true;
    }
}
