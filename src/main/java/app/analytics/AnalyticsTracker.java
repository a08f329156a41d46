package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.NotificationManagerCompat;

import com.appboy.Appboy;
import com.appboy.AppboyUser;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.push.GcmListener;
import com.evsanor.pressreader.android.view.model.UserInfo;

import app.content.SubscriptionApi;
import bus.EventBus;
import config.AppConfiguration;
import events.ServicePair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import services.ServiceLocator;

/**
 * The Braze side of the app's analytics, which the Braze tracker (trackers.BrazeTracker) is built
 * on: the Braze instance of the app, the user it reports for and that user's attributes (e-mail,
 * names, e-mail and push opt-in, subscription), and the push token Braze registers. The user is
 * set again whenever the active service changes.
 */
public class AnalyticsTracker {
    /** The push token as last registered with Braze. */
    public static final PushTokenStore pushTokenStore = new PushTokenStore();

    public final Context context;
    public final Appboy appboy;

    public AnalyticsTracker(Context context) {
        this.context = context;
        this.appboy = Appboy.getInstance(context);
        // Braze hears the push tokens and pushes that reach the app.
        GcmListener.listeners.add(new PushTokenHandler(context, context.getSharedPreferences(AppConfiguration.appName, 0)));
        EventBus.INSTANCE.observe(ServicePair.class).subscribe(pair -> updateService());
        updateService();
    }

    /** Braze knows the user by the active service's internal reference number, else its sync time. */
    public void loadUserId() {
        Service service = ServiceLocator.getActiveService();
        if (service == null) {
            return;
        }
        String userId = service.getInternalRefNumber();
        appboy.changeUser(userId != null ? userId : String.valueOf(service.getSyncTime()));
    }

    /** Sets the Braze user of the active service and copies its account's attributes to it. */
    public void updateService() {
        loadUserId();
        AppboyUser user = appboy.getCurrentUser();
        UserInfo info = ServiceLocator.getCurrentUser();
        if (user == null || info == null) {
            return;
        }
        new SetEmailAction(user, info).invoke();
        new SetFirstNameAction(user, info).invoke();
        new SetLastNameAction(user, info).invoke();
        new SetEmailNotificationAction(user, info).invoke();
        Ref.BooleanRef pushEnabled = new Ref.BooleanRef();
        pushEnabled.element = NotificationManagerCompat.from(context).areNotificationsEnabled();
        new SetPushNotificationAction(user, pushEnabled).invoke();
        SubscriptionAttributesCallback callback = new SubscriptionAttributesCallback(this, user);
        SubscriptionApi.createSubscriptionSource(ServiceLocator.getActiveService())
                .subscribe(state -> callback.accept(state, null), error -> callback.accept(null, error));
    }

    /** An account setting of the service changed: the Braze user's attributes are copied again. */
    public void updateService(Service service) {
        updateService();
    }

    /** Keeps a value in the preferences and reports when it changed. */
    public static final class PushTokenStore {

        /** Stores value under key; onChanged runs only when the stored value was another one. */
        public void save(SharedPreferences preferences, String key, String value, Function0<Unit> onChanged) {
            if (value.equals(preferences.getString(key, null))) {
                return;
            }
            preferences.edit().putString(key, value).apply();
            onChanged.invoke();
        }
    }
}
