package coordinator;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import java.util.ArrayList;
import java.util.Collections;

import interaction.ScrollCoordinator;

/**
 * The article toolbar's coordinator (ArticleDetailsView.setupCoordinator): on creation the toolbar
 * is coloured and shows the article's paper logo or title (ArticleHeaderBinder.refreshHeader).
 */
public class ToolbarCoordinator extends ScrollCoordinator {

    public ToolbarCoordinator(Toolbar toolbar, boolean showBackdrop, int scrollY, ArticleDetailsView.CoordinatorCallback callback) {
        super(callback.getView(), toolbar, new ArrayList<>(Collections.<View>singletonList(toolbar)), showBackdrop, scrollY);
        // Views laid out without a toolbar title (article_title) have nothing to bind.
        if (callback.getView().toolbarTitle != null) {
            refreshHeader(true);
        }
    }

    @Override
    public void onDimensionsChanged(int topBarHeight, int screenHeight) {
    }
}
