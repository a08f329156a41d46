/*
 * Holds the views of the customer service layout, handed in by whoever found them. Callers reach
 * the e-mail and phone texts, the divider and the toolbar by field instead of looking each one up
 * by id.
 */
package com.evsanor.pressreader.android.accounts.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/** The views of the customer service screen (pr_customer_service). */
public final class PrCustomerServiceBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView customerServiceEmail;
    public final TextView customerServicePhone;
    public final View divider;
    public final Toolbar toolbar;

    public PrCustomerServiceBinding(LinearLayout rootView, TextView customerServiceEmail, TextView customerServicePhone, View divider, Toolbar toolbar) {
        this.rootView = rootView;
        this.customerServiceEmail = customerServiceEmail;
        this.customerServicePhone = customerServicePhone;
        this.divider = divider;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        // The root is the same LinearLayout given to the constructor, returned as that type rather
        // than as a plain View.
        return rootView;
    }
}
