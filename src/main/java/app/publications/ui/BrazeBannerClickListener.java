/*
 * Handles a tap on one Braze banner. It reads the banner adapter's listener when tapped and, if
 * one is set, reports the banner's id together with the action link given at construction.
 */
package app.publications.ui;

import android.view.View;

import com.evsanor.pressreader.android.publications.model.HubItem;

public final class BrazeBannerClickListener implements View.OnClickListener {

    public final BannerAdapter listener;
    public final HubItem.BrazeBanner banner;
    /**
     * Fixed at construction, so a tap reports the link the banner had when this listener was
     * created.
     */
    public final String actionLink;

    @Override
    public final void onClick(View v) {
        BannerAdapter adapter = this.listener;
        HubItem.BrazeBanner banner = this.banner;
        String actionLink = this.actionLink;
        BannerAdapter.BannerListener l = adapter.getListener();
        if (l != null) {
            l.onBannerLink(banner.getId(), actionLink);
        }
    }

    public BrazeBannerClickListener(BannerAdapter listener, HubItem.BrazeBanner banner, String actionLink) {
        this.listener = listener;
        this.banner = banner;
        this.actionLink = actionLink;
    }
}
