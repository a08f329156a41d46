package interaction;

import android.view.View;
import android.view.ViewGroup;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import java.util.List;

/**
 * The header binder an article view hands its scroll container (ParallaxScrollListener): it knows
 * the toolbar, whether a backdrop image sits under it and the scroll position it started from.
 */
public abstract class ScrollCoordinator extends ArticleDetailsView.ToolbarHeaderBinder {
    public final boolean showBackdrop;
    public int scrollY;

    public ScrollCoordinator(ArticleDetailsView view, ViewGroup topBar, List<View> topViews, boolean showBackdrop, int scrollY) {
        super(view, topBar, topViews);
        this.showBackdrop = showBackdrop;
        this.scrollY = scrollY;
    }
}
