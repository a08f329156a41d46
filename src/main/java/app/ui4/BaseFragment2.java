package app.ui4;

import android.content.Intent;
import android.os.Bundle;

import io.reactivex.disposables.CompositeDisposable;

/** Base of the sign-in, consent and option screens that open as dialogs or pushed pages. */
public class BaseFragment2 extends BaseFragment3 {
    public BaseFragment2() {
    }

    public BaseFragment2(Bundle args) {
        super(args);
    }

    /** The screen's state (0: its content, as after a reset) and the data that goes with it. */
    public int state;
    public Object stateData;

    public void setState(int state, Object data) {
        this.state = state;
        this.stateData = data;
    }

    /** The screen's subscriptions (the base's own set: cleared when the view goes). */
    public final CompositeDisposable disposables = subscription;

    private boolean resultSet;
    private int resultCode;
    private Intent resultData;

    /** Shows the screen's progress dialog with the message (Kotlin's default-argument form; cancelable is not used). */
    public static void showProgress(BaseFragment3 fragment, String message, boolean cancelable, int mask, Object marker) {
        fragment.showProgressDialog((mask & 1) != 0 ? null : message);
    }

    /** The result the screen hands on when it finishes, as an activity's setResult. */
    public void setResult(int resultCode, Intent data) {
        this.resultSet = true;
        this.resultCode = resultCode;
        this.resultData = data;
    }

    /** setResult, then finish: the screen closes handing the result on. */
    public void finishWithResult(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void finish() {
        if (resultSet) {
            resultSet = false;
            closeWithResult(resultCode, resultData);
        } else {
            super.finish();
        }
    }
}
