package com.evsanor.pressreader.android.accounts.registration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.evsanor.pressreader.android.core.Service;

import app.di2.AppContainer;
import profile.UserProfileRepository;

/**
 * Base of the forms that edit the user's profile: the service whose account they edit, the
 * profile repository they save through, and the listener that hears the outcome.
 */
public abstract class BaseUserInfoView extends LinearLayout {

    /** The form's outcome: saved, or closed without saving. */
    public interface Listener {
        /** Saved; a listener that only knows "done" hears it there. */
        default void onConfirm() {
            onDone();
        }

        default void onDone() {
        }

        void close();
    }

    public Listener listener;
    public UserProfileRepository repository;
    public Service service;

    public BaseUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setRepository(UserProfileRepository repository) {
        this.repository = repository;
    }

    /** The account's service by id; -1 or an unknown id means the current service. */
    public void setService(long serviceId) {
        Service found = serviceId == -1L ? null : AppContainer.getInstance().getDataStorage().getService(serviceId);
        this.service = found != null ? found : AppContainer.getInstance().getDataStorage().getCurrentService();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
