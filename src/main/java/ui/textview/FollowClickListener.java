package ui.textview;

import java.util.Map;

/** The text view's page changed an article's comment count: the host is told the new count. */
public final class FollowClickListener implements Runnable {
    public final TextViewDialog.JsBridge bridge;
    public final Map<String, String> params;

    public FollowClickListener(TextViewDialog.JsBridge bridge, Map<String, String> params) {
        this.bridge = bridge;
        this.params = params;
    }

    @Override
    public void run() {
        String count = params.get("count");
        if (bridge.dialog.listener != null && count != null) {
            bridge.dialog.listener.onCommentsCountChanged(params.get("artid"), Integer.parseInt(count));
        }
    }
}
