/*
 * Holds the validation settings of one registration form field, read from an item element of the
 * registration config XML.
 */
package app.registration2;

import app.di2.AppContainer;
import logging.Logger2;
import dates.DateFormats;

import org.w3c.dom.Element;

public class RegistrationField {
    public boolean required;
    public int errorCode;
    public String xmlId;

    public String defaultValue;

    /**
     * Leaves required false, errorCode 0 and the strings null.
     */
    public RegistrationField() {
    }

    public RegistrationField(Element element) {
        String layoutIdStr = element.getAttribute("layout_id");
        String dependsOnId = element.getAttribute("depends_on");
        // Boolean.parseBoolean returns false for anything but "true" in any case, and getAttribute
        // returns an empty string for a missing attribute. So a field without optional="true" is
        // required.
        boolean optional = Boolean.parseBoolean(element.getAttribute("optional"));
        String errorCodeStr = element.getAttribute("error_str");
        String xmlId = element.getAttribute("xml_id");
        String defaultValue = element.getAttribute("default_value");

        boolean isBillingField = Boolean.parseBoolean(element.getAttribute("billing_info"));

        int layoutId = DateFormats.getResourceId(AppContainer.getInstance().appContext, "id", layoutIdStr);
        // error_str names a string resource, and its resolved id becomes errorCode.
        int errorCode = DateFormats.getResourceId(AppContainer.getInstance().appContext, "string", errorCodeStr);

        boolean tempRequired = !optional;

        int dependsOn = DateFormats.getResourceId(AppContainer.getInstance().appContext, "id", dependsOnId);

        if (!element.hasAttribute("billing_info")) {
            boolean isCreditCardField = false;
            for (int fieldId : RegistrationConfigLoader.getFieldIds()) {
                if (fieldId == layoutId) {
                    isCreditCardField = true;
                    break;
                }
            }
        }

        this.errorCode = errorCode;

        required = tempRequired;

        this.xmlId = xmlId;

        // getAttribute returns an empty string rather than null for an absent attribute, so
        // defaultValue then becomes empty.
        if (defaultValue != null)
            this.defaultValue = defaultValue;

        // A required field whose error string resolves to 0 only logs a warning; the field is
        // still built.
        if (tempRequired && errorCode == 0) {
            String s = "Unknown error code for " + xmlId;
            Logger2.Companion logger = Logger2.LOGGER;
            logger.tag("RegistrationFieldData");
            logger.warn(s);
        }
    }

}
