package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evsanor.kioskoymas.android.hc.R;

/**
 * Status area of a list screen: a spinner while its data loads, then a message for an empty or
 * failed result, with a button (retry) where the screen offers one. Hidden once data shows.
 */
public class LoadingStatusView extends LinearLayout {
    /** Defaults of the Kotlin calls (mode and empty icon); 0 means none. */
    public static final int DEFAULT_MODE = 0;
    public static final int EMPTY_ICON = 0;

    public final ProgressBar progressBar;
    public final TextView messageView;
    public final Button button;

    public LoadingStatusView(Context context) {
        this(context, null);
    }

    public LoadingStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        button = new Button(context);
        button.setText(R.string.loading_status_retry);
        addView(progressBar);
        addView(messageView);
        addView(button);
        show(false, null, false);
        setVisibility(GONE);
    }

    public Button getButton() {
        return button;
    }

    private void show(boolean loading, String message, boolean showButton) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        messageView.setText(message);
        messageView.setVisibility(message == null ? GONE : VISIBLE);
        button.setVisibility(showButton ? VISIBLE : GONE);
    }

    /** The spinner, with a message when one is given. */
    public void showLoading(String message) {
        show(true, message, false);
    }

    /** A message without spinner; the button shows when asked. */
    public void showMessage(String message, boolean showButton) {
        show(false, message, showButton);
    }

    /** The empty result: the given message, or the default one when null. */
    public void showState(String message) {
        show(false, message != null ? message : getContext().getString(R.string.loading_status_empty), false);
    }

    /** A failed load: the given message, or the default one when null, and the retry button. */
    public void showError(String message) {
        show(false, message != null ? message : getContext().getString(R.string.loading_status_error), true);
    }

    /** The spinner alone: something is loading. */
    public void show() {
        show(true, null, false);
    }

    /** A failed load with its message; the retry button only when another try can help. */
    public void showError(String message, boolean canTryAgain) {
        show(false, message, canTryAgain);
    }

    /** Data is shown: the status area goes away. */
    public void hide() {
        setVisibility(GONE);
    }
}
