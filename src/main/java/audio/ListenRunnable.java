package audio;

import bus.EventBus;
import events.ToolbarEvent;
import ui.textview.TextViewDialog;

/** Kind 2: "listen" in the text view's menu: the dialog closes and the reader's radio (audio) button is pressed. */
public final class ListenRunnable implements Runnable {
    public final TextViewDialog.JsBridge bridge;
    public final int kind;

    public ListenRunnable(TextViewDialog.JsBridge bridge, int kind) {
        this.bridge = bridge;
        this.kind = kind;
    }

    @Override
    public void run() {
        bridge.dialog.dismiss();
        EventBus.INSTANCE.post(new ToolbarEvent(ToolbarEvent.ToolbarButton.Radio));
    }
}
