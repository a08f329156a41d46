package app.callbacks;

import bo.app.x_2;

import com.appboy.events.IEventSubscriber;
import com.evsanor.pressreader.android.reading.seltanix.views.TagsPanel;

import app.issue.Tag;

/**
 * Kind 0 passes target and argument to x_2.a. Other kinds treat them as a TagsPanel and the
 * clicked Tag.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                x_2.a((IEventSubscriber) this.target, this.argument);
                return;
            default:
                TagsPanel tagsPanel = (TagsPanel) this.target;
                Tag tag = (Tag) this.argument;
                // The listener is read when the runnable runs. A click is dropped if none is set
                // by then.
                TagsPanel.Listener listener = tagsPanel.listener;
                if (listener != null) {
                    listener.onTagClick(tag);
                    return;
                }
                return;
        }
    }
}
