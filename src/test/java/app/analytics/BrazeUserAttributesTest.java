/*
 * Passes a UserInfo and a push flag through the app's Set…Action classes onto an AppboyUser and
 * checks that each lands in the matching user field. The last part builds an email action, changes
 * the info, and only then invokes the action.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;

import com.appboy.AppboyUser;
import com.appboy.enums.NotificationSubscriptionType;
import com.evsanor.pressreader.android.view.model.UserInfo;

import kotlin.jvm.internal.Ref;

import org.junit.Test;

/** The account's attributes as the app hands them to the Braze user. */
public class BrazeUserAttributesTest {

    @Test
    public void accountAttributesAndOptIns() {
        AppboyUser user = new AppboyUser("42");
        UserInfo info = new UserInfo();
        info.email = "anna@example.com";
        info.firstName = "Anna";
        info.lastName = "Berg";
        info.emailOptIn = false;
        // Kotlin's mutable boolean box; the push action takes this reference rather than a plain
        // boolean.
        Ref.BooleanRef push = new Ref.BooleanRef();
        push.element = true;

        new SetEmailAction(user, info).invoke();
        new SetFirstNameAction(user, info).invoke();
        new SetLastNameAction(user, info).invoke();
        new SetEmailNotificationAction(user, info).invoke();
        new SetPushNotificationAction(user, push).invoke();

        assertEquals("anna@example.com", user.email);
        assertEquals("Anna", user.firstName);
        assertEquals("Berg", user.lastName);
        // emailOptIn false maps to UNSUBSCRIBED for email, while push true maps to SUBSCRIBED.
        assertEquals(NotificationSubscriptionType.UNSUBSCRIBED, user.emailSubscription);
        assertEquals(NotificationSubscriptionType.SUBSCRIBED, user.pushSubscription);

        // Values are read when the action runs, not when it is made.
        SetEmailNotificationAction optIn = new SetEmailNotificationAction(user, info);
        info.emailOptIn = true;
        optIn.invoke();
        // Email opt-in true maps to OPTED_IN, not SUBSCRIBED, so the two channels use different
        // "on" values.
        assertEquals(NotificationSubscriptionType.OPTED_IN, user.emailSubscription);
    }
}
