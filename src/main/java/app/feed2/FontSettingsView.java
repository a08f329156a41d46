/*
 * Feed section for the font-size setting row: view type 0, the font setting layout, and a
 * SettingsListener binder given this section.
 */
package app.feed2;

import com.evsanor.kioskoymas.android.hc.R;

import app.bundles2.SettingsListener;
import config.AppContext;
import app.di2.AppContainer;
import menu.FeedSection;

public final class FontSettingsView extends FeedSection {
    /**
     * SeekBarListener reads the current font size step from this AppContext.
     */
    public final AppContext settings = AppContainer.getInstance().getServerConfig();

    {
        this.itemViewType = 0;
        this.layoutRes = R.layout.native_smartflow_fontsetting;
        this.binder = new SettingsListener(this);
    }
}
