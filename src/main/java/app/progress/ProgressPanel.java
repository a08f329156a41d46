package app.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evsanor.kioskoymas.android.hc.R;

/**
 * A panel that shows a long task's progress: a message, a spinner and the total. TaskConsumer kind 11
 * resets it and starts it once the server has taken the request.
 */
public class ProgressPanel extends LinearLayout {
    public final TextView messageView;
    public final ProgressBar progressBar;
    public final TextView totalText;
    public int done;

    public ProgressPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        messageView = new TextView(context);
        messageView.setId(R.id.progressMessage);
        messageView.setVisibility(GONE);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        totalText = new TextView(context);
        addView(messageView);
        addView(progressBar);
        addView(totalText);
    }

    /** Back to the start: nothing done, the spinner hidden. */
    public void resetState() {
        done = 0;
        progressBar.setVisibility(GONE);
    }

    /** The message says what is being done. */
    public void updateMessage() {
        messageView.setText(getContext().getString(R.string.dlg_processing));
    }

    public void startProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }
}
