/*
 * Holds the views of the confirmation layout. inflate builds the layout, optionally adds it to the
 * parent, then hands it to bind. bind looks up each view by id under that root and passes the
 * results to the constructor. The constructor stores the image container and the image under two
 * field names each, so both names of a pair refer to the same view object.
 */
package com.evsanor.pressreader.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evsanor.kioskoymas.android.hc.R;

/**
 * The views of the purchase confirmation screen (premium_confirmation). The cover's image and card
 * are also reached as orderImage and cardView, the names the cover target uses.
 */
public final class PremiumConfirmationBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CardView cvImageContainer;
    public final CardView cardView;
    public final ImageView ivOrder;
    public final ImageView orderImage;
    public final TextView tvTitle;
    public final TextView tvSubtitle;
    public final Button btnAction;
    public final TextView tvNotNowButton;

    public PremiumConfirmationBinding(LinearLayout rootView, CardView cvImageContainer, ImageView ivOrder, TextView tvTitle,
                                      TextView tvSubtitle, Button btnAction, TextView tvNotNowButton) {
        this.rootView = rootView;
        this.cvImageContainer = cvImageContainer;
        this.cardView = cvImageContainer;
        this.ivOrder = ivOrder;
        this.orderImage = ivOrder;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.btnAction = btnAction;
        this.tvNotNowButton = tvNotNowButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PremiumConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that its own root comes back. If the inflater
        // attached it, the parent would be returned, and bind would cast the parent instead. The
        // parent gets the root only when attaching is asked for and a parent exists.
        View root = inflater.inflate(R.layout.premium_confirmation, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PremiumConfirmationBinding bind(View root) {
        // The root must be a LinearLayout or the cast throws; an id not found under the root
        // leaves its field null.
        return new PremiumConfirmationBinding((LinearLayout) root, root.findViewById(R.id.cv_image_container),
                root.findViewById(R.id.iv_order), root.findViewById(R.id.tv_title), root.findViewById(R.id.tv_subtitle),
                root.findViewById(R.id.btn_action), root.findViewById(R.id.tv_not_now_button));
    }
}
