/*
 * Holds the About screen's views, looked up once by id in the constructor from a given root or
 * from the layout that inflate creates. getRoot returns that root for the fragment to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.evsanor.kioskoymas.android.hc.R;

/** The views of the About screen (fragment_about). */
public final class FragmentAboutBinding implements ViewBinding {
    public final View root;
    public final ImageView ivGradientBackground;
    public final ImageView ivLogo1;
    public final TextView tvVersion;
    public final View llButtonFacebook;
    public final View llButtonTwitter;
    public final View llButtonInstagram;
    public final View llButtonYoutube;
    public final View llButtonPrivacyPolicy;
    public final View llButtonLegal;
    public final View llButtonOnlineView;

    /**
     * A view whose id is missing from the root's hierarchy leaves its field null, since
     * findViewById returns null.
     */
    public FragmentAboutBinding(View root) {
        this.root = root;
        ivGradientBackground = root.findViewById(R.id.iv_gradient_background);
        ivLogo1 = root.findViewById(R.id.iv_logo1);
        tvVersion = root.findViewById(R.id.tv_version);
        llButtonFacebook = root.findViewById(R.id.ll_button_facebook);
        llButtonTwitter = root.findViewById(R.id.ll_button_twitter);
        llButtonInstagram = root.findViewById(R.id.ll_button_instagram);
        llButtonYoutube = root.findViewById(R.id.ll_button_youtube);
        llButtonPrivacyPolicy = root.findViewById(R.id.ll_button_privacy_policy);
        llButtonLegal = root.findViewById(R.id.ll_button_legal);
        // The online view button is found by button_online_view, not by an ll_button_ id like the
        // other buttons.
        llButtonOnlineView = root.findViewById(R.id.button_online_view);
    }

    /**
     * With attachToParent true, LayoutInflater returns the parent rather than the inflated layout,
     * so root and every lookup are then the parent's.
     */
    public static FragmentAboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentAboutBinding(inflater.inflate(R.layout.fragment_about, parent, attachToParent));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
