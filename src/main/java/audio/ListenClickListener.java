package audio;

import android.view.View;

import com.evsanor.pressreader.android.flow.base.FlowFragment;

import events.ToolbarEvent;

/**
 * Kind 4: the listen button of a flow screen's bottom bar; it asks for the audio (radio) player of
 * the articles, as the reader's own radio button does.
 */
public final class ListenClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ListenClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 4) {
            FlowFragment.onItemClick((FlowFragment) target, ToolbarEvent.ToolbarButton.Radio, v, 0, null);
        }
    }
}
