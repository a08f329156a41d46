/*
 * Builds the registration form's fields, keyed by view id, and prefills their defaults from an XML
 * account response. Fields come from a base raw config and then from an app-specific raw config
 * found by resource name. Each field whose XML id appears as a child element takes that child's
 * text as its default. Name and email defaults are then taken from account-status attributes, and
 * a non-empty card country gets a country code appended.
 */
package app.registration;

import android.util.SparseArray;

import com.evsanor.kioskoymas.android.hc.R;

import app.di2.AppContainer;
import app.registration2.RegistrationConfigLoader;
import app.registration2.RegistrationField;
import app.xml.XmlNode;
import kotlin.jvm.internal.Intrinsics;

public final class RegistrationConfigMapper implements XmlMapper {
    @Override
    public final Object map(XmlNode xmlNode) {
        String countryCode = null;
        Intrinsics.checkNotNullParameter(xmlNode, "xmlNode");
        SparseArray<RegistrationField> sparseArray = new SparseArray<>();
        // The base config loads first and the app-specific one second; getIdentifier returns 0
        // when the package has no raw resource named registration_config, and that 0 is still
        // passed to the loader.
        RegistrationConfigLoader.loadExtraConfig(sparseArray, R.raw.registration_config_base);
        RegistrationConfigLoader.loadExtraConfig(sparseArray, AppContainer.getInstance().appContext.getResources().getIdentifier("registration_config", "raw", AppContainer.getInstance().appContext.getPackageName()));

        int size = sparseArray.size();
        for (int index = 0; index < size; index++) {
            RegistrationField valueAt = sparseArray.valueAt(index);
            // Fields without a matching child element keep whatever default they already had.
            XmlNode child = xmlNode.getChild(valueAt.xmlId);
            if (child != null) {
                valueAt.defaultValue = child.text;
            }
        }

        // These attribute values overwrite any default set by the loop above, and they overwrite
        // it with null when an attribute is missing.
        XmlNode accountStatus = xmlNode.getChild("account-status");
        RegistrationField firstNameField = sparseArray.get(R.id.user_first_name);
        if (firstNameField != null) {
            firstNameField.defaultValue = accountStatus.attributes.get("first-name");
        }
        RegistrationField lastNameField = sparseArray.get(R.id.user_last_name);
        if (lastNameField != null) {
            lastNameField.defaultValue = accountStatus.attributes.get("last-name");
        }
        RegistrationField emailField = sparseArray.get(R.id.user_email);
        if (emailField != null) {
            emailField.defaultValue = accountStatus.attributes.get("user-name");
        }

        XmlNode personalCountryNode = xmlNode.getChild("personal-country-code");
        String personalCountryCode = personalCountryNode != null ? personalCountryNode.text : null;
        XmlNode countryNode = xmlNode.getChild("country-code");
        if (countryNode != null) {
            countryCode = countryNode.text;
        }
        RegistrationField cardCountryField = sparseArray.get(R.id.user_credit_card_country);
        boolean hasCardCountry = false;
        if (cardCountryField != null) {
            String cardCountry = cardCountryField.defaultValue;
            if (cardCountry != null) {
                if (cardCountry.length() > 0) {
                    hasCardCountry = true;
                }
            }
            // Example: a card country of "CA" with country-code "US" becomes "CA;US", and with an
            // empty or missing country-code plus personal code "GB" it becomes "CA;GB"; an empty
            // or null card country is left unchanged.
            if (hasCardCountry) {
                // Append the country code, falling back to the personal one
                cardCountryField.defaultValue = cardCountryField.defaultValue + ';' + ((countryCode != null && countryCode.length() > 0) ? countryCode : personalCountryCode);
            }
        }

        return sparseArray;
    }
}
