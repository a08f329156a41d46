package com.evsanor.pressreader.android.accounts.registration.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The create-account form. Its country is preset from the subscription state's country (the
 * accounts' ActionHandler kind 0) so the user need not pick it.
 */
public class CreateAccountView extends BaseUserInfoView {
    private String country;

    public CreateAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
