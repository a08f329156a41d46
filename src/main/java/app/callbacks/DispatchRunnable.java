package app.callbacks;

import com.evsanor.pressreader.android.reading.seltanix.views.TagsPanel;

import app.issue.Tag;

/**
 * Every kind treats target and argument as a TagsPanel and the clicked Tag (kind 0 was the
 * Braze SDK's own event dispatch, merged in by R8; Braze is a stand-in here).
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
