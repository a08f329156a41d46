/*
 * Top-level binding for the settings screen: a ConstraintLayout root plus one nested binding per
 * section, covering data, display, notification, account, more and about. Each section is held as
 * a typed field.
 */
package app.settings3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MainSettingsBinding implements ViewBinding {
    /**
     * The field types show which section each field holds: this one is data, dataSettings is
     * display, displaySettings is notification, notificationSettings is account and
     * accountSettings is more.
     */
    @NonNull
    public final DataSettingsBinding pageSettings;

    @NonNull
    public final DisplaySettingsBinding dataSettings;

    @NonNull
    public final NotificationSettingsBinding displaySettings;

    @NonNull
    public final AccountSettingsBinding notificationSettings;

    @NonNull
    public final MoreSettingsBinding accountSettings;

    @NonNull
    public final AboutSettingsBinding aboutSettings;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Parameters follow the section order data, display, notification, account, more, about, after
     * the root.
     */
    public MainSettingsBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull DataSettingsBinding pageSettings,
            @NonNull DisplaySettingsBinding dataSettings,
            @NonNull NotificationSettingsBinding displaySettings,
            @NonNull AccountSettingsBinding notificationSettings,
            @NonNull MoreSettingsBinding accountSettings,
            @NonNull AboutSettingsBinding aboutSettings) {
        this.rootLayout = rootLayout;
        this.pageSettings = pageSettings;
        this.dataSettings = dataSettings;
        this.displaySettings = displaySettings;
        this.notificationSettings = notificationSettings;
        this.accountSettings = accountSettings;
        this.aboutSettings = aboutSettings;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the ConstraintLayout itself, not the root of any section.
        return rootLayout;
    }
}
