package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.reading.seltanix.views.AnimatedPagePreview;
import com.evsanor.pressreader.android.reading.seltanix.views.ArticleToolsBlock;

/**
 * The views of the article pager (layout fragment_articleview): the toolbar and page preview above
 * (the header), the pager of article pages with its previous/next buttons, the tools block, the
 * bottom banner and bottom toolbar, and the interstitial ad overlay (adFrameLayout holding adFrame,
 * its progress and its close button).
 */
public class ArticleBinding extends LinearPairBinding {
    public final View rootView;
    public final Toolbar toolbar;
    public final View bottomToolbar;
    /** The page preview; pagePreview is the same view. */
    public final AnimatedPagePreview previewView;
    public final AnimatedPagePreview pagePreview;
    public final ViewPager2 viewPager;
    /** The view holding the article pages (the pager): pages are found in it by tag. */
    public final ViewGroup articleContainer;
    public final ImageView bNext;
    public final ImageView bPrevious;
    public final ArticleToolsBlock articleToolsBlock;
    public final ViewGroup bannerHolderBottom;
    public final View adFrameLayout;
    public final ViewGroup adFrame;
    public final View progress;
    public final View adClose;

    public ArticleBinding(View root) {
        super((LinearLayout) root,
                new HeaderBinding(root.findViewById(R.id.article_header), root.findViewById(R.id.preview_view), root.findViewById(R.id.article_tools_block)),
                (LinearLayout) root.findViewById(R.id.article_content));
        rootView = root;
        toolbar = root.findViewById(R.id.toolbar);
        bottomToolbar = root.findViewById(R.id.bottom_toolbar);
        previewView = root.findViewById(R.id.preview_view);
        pagePreview = previewView;
        viewPager = root.findViewById(R.id.view_pager);
        articleContainer = viewPager;
        bNext = root.findViewById(R.id.b_next);
        bPrevious = root.findViewById(R.id.b_previous);
        articleToolsBlock = root.findViewById(R.id.article_tools_block);
        bannerHolderBottom = root.findViewById(R.id.banner_holder_bottom);
        adFrameLayout = root.findViewById(R.id.ad_frame_layout);
        adFrame = root.findViewById(R.id.ad_frame);
        progress = root.findViewById(R.id.progress);
        adClose = root.findViewById(R.id.ad_close);
    }
}
