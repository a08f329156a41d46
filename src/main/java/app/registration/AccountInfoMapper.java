/*
 * Reads the account-status element of an XML response into a UserSocialProfile, copying its name,
 * user name, logon name, photo URL and registered-country attributes.
 */
package app.registration;

import app.core.UserSocialProfile;
import app.xml.XmlNode;
import kotlin.jvm.internal.Intrinsics;

public final class AccountInfoMapper implements XmlMapper {
    @Override
    public final Object map(XmlNode xmlNode) {
        Intrinsics.checkNotNullParameter(xmlNode, "xmlNode");
        UserSocialProfile userSocialProfile = new UserSocialProfile();
        // The node must have an account-status child, because the attribute reads below
        // dereference it without a check.
        XmlNode child = xmlNode.getChild("account-status");
        String firstName = child.attributes.get("first-name");
        String lastName = child.attributes.get("last-name");
        if (firstName == null) {
            firstName = "";
        }
        if (lastName == null) {
            lastName = "";
        }
        // Missing parts become empty strings so that trim removes the leftover space: a first name
        // "Ana" with no last name gives "Ana", and neither name gives an empty string.
        userSocialProfile.setFullName(String.format("%s %s", firstName, lastName).trim());
        userSocialProfile.setUserName(child.attributes.get("user-name"));
        userSocialProfile.setLogonName(child.attributes.get("logon-name"));
        userSocialProfile.setProfilePhotoUrl(child.attributes.get("profile-photo-url"));
        userSocialProfile.setUserRegisteredCountry(child.attributes.get("user-registered-country"));
        return userSocialProfile;
    }
}
