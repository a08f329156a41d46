package app.ixdadex;

import java.util.HashSet;
import java.util.Set;

import app.ads2.AdPlacement;
import app.ads2.AdPosition;
import app.ads2.AdUnit;
import app.di2.AppContainer;

/**
 * Paces the article interstitial of the pager by the server's rule for the slot (AdUnit.Config):
 * the first one after firstIndex articles read, then one every interval articles, at most maxCount
 * in the session. An article counts once however often it is shown.
 */
public final class InterstitialTracker {
    public final Set<String> readArticles = new HashSet<>();
    public int shownCount;
    public boolean due;

    /** The slot's rule, null when ads are off or the server gives no article interstitial. */
    public AdUnit.Config config() {
        Object unit = AppContainer.getInstance().adRepository == null ? null
                : AppContainer.getInstance().adRepository.find(AdPlacement.ARTICLE, AdPosition.INTERSTITIAL);
        return unit instanceof AdUnit.Config ? (AdUnit.Config) unit : null;
    }

    public boolean isEnabled() {
        return config() != null;
    }

    public void onArticleShown(String articleId) {
        due = false;
        AdUnit.Config config = config();
        if (config == null || !readArticles.add(articleId) || shownCount >= config.maxCount) {
            return;
        }
        int read = readArticles.size();
        int interval = Math.max(1, config.interval);
        due = read >= config.firstIndex && (read - config.firstIndex) % interval == 0;
    }

    /** True once per due article: the caller shows the interstitial. */
    public boolean shouldShow() {
        if (!due) {
            return false;
        }
        due = false;
        shownCount++;
        return true;
    }
}
