package app.consent;

/** Hears when the user's consent to automatic data collection changes. */
public interface ConsentListener {

    void onConsentChanged(boolean enabled);
}
