package app.util;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import java.util.List;

import app.content.ContentUrls;
import catalog.Country;
import io.reactivex.Single;
import settings.UserSettings;

/**
 * Catalog lookups shared by the catalog, filter and article screens: the image base that a
 * country's flag is loaded from, a country's flag image on the image server, and whether any of
 * a list of bundles covers one of the given titles. The dependency graph also hands it around as
 * a module; it holds no state.
 */
public class FeaturedRepository {

    /** The image base URL of the current service; the flag model adds the country's ISO code. */
    public Single<String> loadFeatured(Country country) {
        return ContentUrls.getImageUrls(services.ServiceLocator.getCurrentService());
    }

    /** The country's flag on the image server that the user settings name ("" before they load). */
    public String getImageUrl(Country country) {
        UserSettings settings = UserSettings.current().getValue();
        String server = settings != null && settings.imageServerUrl != null ? settings.imageServerUrl : "";
        return server + "flags/" + country.code + "?encoding=png";
    }

    /**
     * True when one of the bundles lists one of the cids; with allTitlesCount a bundle listed for
     * "all" titles covers every cid. Null lists hold nothing.
     */
    public static boolean includesAny(List<Bundle> bundles, List<String> cids, boolean allTitlesCount) {
        if (bundles == null || cids == null) {
            return false;
        }
        for (Bundle bundle : bundles) {
            if (bundle == null) {
                continue;
            }
            List<String> own = bundle.getCids();
            if (allTitlesCount && own.contains("all")) {
                return true;
            }
            for (String cid : cids) {
                if (own.contains(cid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the bundles cover one of the user's titles (same rule as includesAny). */
    public static boolean containsUser(List<Bundle> bundles, List<String> cids, boolean allTitlesCount) {
        return includesAny(bundles, cids, allTitlesCount);
    }
}
