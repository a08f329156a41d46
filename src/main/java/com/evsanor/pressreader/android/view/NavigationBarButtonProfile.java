package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evsanor.pressreader.android.core.Service;

/**
 * The account tab of the navigation bar: once bound to the current service it shows the signed-in
 * user's name as its title (accounts.ActionDispatcher's last kind binds it).
 */
public class NavigationBarButtonProfile extends NavigationBarButton {

    public NavigationBarButtonProfile(Context context) {
        super(context);
    }

    public NavigationBarButtonProfile(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private CharSequence defaultTitle;

    public void bindService(Service service) {
        if (defaultTitle == null) {
            defaultTitle = titleView.getText();
        }
        if (service != null && service.isRegisteredUser()) {
            titleView.setText(service.getDisplayName());
        } else {
            titleView.setText(defaultTitle);
        }
    }
}
