/*
 * Parses an account-status element inside a response wrapper and maps it to a user profile,
 * checking the full name, user name and logon name. A status with only a last name must give that
 * name alone.
 */
package app.registration;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.core.UserSocialProfile;
import app.xml.XmlNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The account status the server answers becomes the user's profile; a missing name part is left out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountInfoMapperTest {
    /**
     * The fragment is wrapped in a response element so that the parser gets one root element. The
     * cast expects the mapper to return a UserSocialProfile.
     */
    private static UserSocialProfile map(String status) throws Exception {
        XmlNode node = new XmlNode();
        node.parse("<response>" + status + "</response>");
        return (UserSocialProfile) new AccountInfoMapper().map(node);
    }

    @Test
    public void accountStatusGivesNameAndLogon() throws Exception {
        UserSocialProfile profile = map("<account-status first-name=\"Anna\" last-name=\"Berg\" user-name=\"anna@example.com\" logon-name=\"reader1\"/>");
        assertEquals("Anna Berg", profile.getFullName());
        assertEquals("anna@example.com", profile.getUserName());
        assertEquals("reader1", profile.getLogonName());

        // With no first name, the full name is the last name alone, with no leading space.
        assertEquals("Berg", map("<account-status last-name=\"Berg\"/>").getFullName());
    }
}
