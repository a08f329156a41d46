/*
 * Builds a profile form in code: an e-mail field, a header whose clicks go to a
 * FormActionClickListener, a hidden container of two consent switches, and a done button. bind
 * picks the current service, loads its profile and fills the fields through show, which keeps the
 * loaded UserInfo. save checks the e-mail and chains the server updates, comparing against that
 * kept UserInfo. Every subscription goes into one CompositeDisposable that is cleared when the
 * view leaves the window.
 */
package com.evsanor.pressreader.android.accounts.registration.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.view.model.UserInfo;

import app.content.AccountApi;
import app.ui3.FormActionClickListener;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import profile.UserProfileRepository;

/**
 * Asks the signed-in user for what the account lacks: the e-mail address and the e-mail consent
 * (news digest, offers and promotions; the consent rows fold out under their arrow). Done saves
 * what changed to the server and tells the listener.
 */
public class RequestUserInfoView extends BaseUserInfoView {

    /** Hands an activity result to the form (none of its rows starts an activity). */
    public interface ActivityResultHandler {
        boolean handleResult(int requestCode, Intent data);
    }

    public ActivityResultHandler activityResultHandler;
    public final EditText emailInput;
    public final SwitchCompat newsDigestSwitch;
    public final SwitchCompat offersSwitch;
    public final Button doneButton;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null until a load succeeds; save treats null as nothing loaded, so it sends the e-mail but
     * no consent.
     */
    public UserInfo userInfo;

    public RequestUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        emailInput = new EditText(context);
        emailInput.setHint(R.string.email_address);
        addView(emailInput);

        LinearLayout header = new LinearLayout(context);
        TextView title = new TextView(context);
        title.setText(R.string.email_preferences);
        ImageView arrow = new ImageView(context);
        arrow.setImageResource(android.R.drawable.arrow_down_float);
        header.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(arrow);
        header.setOnClickListener(new FormActionClickListener(this, arrow, 1));
        addView(header);

        LinearLayout container = new LinearLayout(context);
        container.setId(R.id.email_promo_container);
        container.setOrientation(VERTICAL);
        // The consent rows start hidden, and the container carries an id so it can be found by
        // that id.
        container.setVisibility(GONE);
        newsDigestSwitch = new SwitchCompat(context);
        newsDigestSwitch.setText(R.string.news_digest);
        offersSwitch = new SwitchCompat(context);
        offersSwitch.setText(R.string.offers_and_promotions);
        container.addView(newsDigestSwitch);
        container.addView(offersSwitch);
        addView(container);

        doneButton = new Button(context);
        doneButton.setText(R.string.btn_ok);
        doneButton.setOnClickListener(v -> save());
        addView(doneButton);
    }

    /**
     * Loads the current account's profile into the form, fresh from the server: the kept one is
     * the service's, which may still be the device account's from before a sign-in.
     */
    public void bind(UserProfileRepository repository) {
        setRepository(repository);
        // -1 selects the current service; with no service nothing is loaded and userInfo stays
        // null.
        setService(-1L);
        if (service == null) {
            return;
        }
        // Results move to the main thread because show writes to views; a failed load only shows a
        // toast and leaves the fields as they were.
        disposables.add(repository.loadProfile(service, true, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, error -> Toast.makeText(getContext(),
                        R.string.error_network_error, Toast.LENGTH_LONG).show()));
    }

    public void show(UserInfo info) {
        userInfo = info;
        emailInput.setText(info.email);
        newsDigestSwitch.setChecked(info.newsDigest);
        offersSwitch.setChecked(info.offersAndPromotions);
    }

    /** A wrong address is shown on its field; else the changed e-mail and the consent are sent. */
    public void save() {
        String email = emailInput.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            emailInput.setError(getContext().getString(R.string.error_empty_email));
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailInput.setError(getContext().getString(R.string.error_invalid_email));
            return;
        }
        // Consent is sent only once a profile was loaded, so the switches hold the values show set
        // from it.
        Completable request = userInfo == null ? Completable.complete()
                : AccountApi.updateNotifications(service, newsDigestSwitch.isChecked(), offersSwitch.isChecked());
        if (userInfo == null || !email.equals(userInfo.email)) {
            UserInfo changed = new UserInfo();
            changed.email = email;
            // andThen starts the consent update only after the e-mail update completes, so a
            // rejected e-mail leaves consent unsent.
            request = AccountApi.updateEmail(service, changed).andThen(request);
        }
        // On failure the toast shows the error's message, or the generic network error when the
        // message is null or empty.
        disposables.add(request.observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
            if (repository != null) {
                // The repository entry for this service's name is forgotten before onConfirm,
                // whose default forwards to onDone.
                repository.forget(service.getName());
            }
            if (listener != null) {
                listener.onConfirm();
            }
        }, error -> Toast.makeText(getContext(), TextUtils.isEmpty(error.getMessage())
                ? getContext().getString(R.string.error_network_error) : error.getMessage(), Toast.LENGTH_LONG).show()));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear disposes pending load and save subscriptions so their callbacks no longer reach a
        // detached view, yet leaves the container usable if the view is attached again.
        disposables.clear();
    }
}
