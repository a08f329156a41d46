package com.evsanor.pressreader.android.accounts.payment.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The settings row with a switch under the name the subscriptions screen uses for it: the same
 * row as SettingsCheckBoxView.
 */
public class SettingsSwitchView extends SettingsCheckBoxView {
    public SettingsSwitchView(Context context) {
        super(context);
    }

    public SettingsSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
