/*
 * Decides whether and where to show a tooltip that points at a highlighted area of the page
 * reader. collectItems runs the filters, picks the anchor rectangle and places the tip, and it
 * leaves the tip key in the list only if the tip could really be shown. bindItems shows or hides
 * the tooltip view depending on whether the list holds that key. The chosen rectangle is stored in
 * the view's highlightRect, which collectItems resets at its start.
 */
package app.callbacks3;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import app.issue.IssueData;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.newspaperview.AbstractAnnotationRenderer;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import com.evsanor.pressreader.android.tooltips.ToolTipView;
import device.DeviceUtils;
import app.di2.AppContainer;
import app.download.Issue;
import app.dialog2.BannerDialog;

import java.util.ArrayList;
import java.util.List;

public final class HighlightTipHelper extends BannerDialog {
    public final NewspaperView view;

    @Override // app.dialog2.BannerDialog
    public final void bindItems(View view, List<String> list) {
        ToolTipView toolTipView = (ToolTipView) this.contentView.findViewById(R.id.tipsHighlight);
        int i = 0;
        // Visibility 0 is View.VISIBLE and 8 is View.GONE, so the tip shows only when the list
        // holds the highlight tip key.
        if (!list.contains("newspaper_view_highlight_invisibility")) {
            i = 8;
        }
        toolTipView.setVisibility(i);
    }

    @Override // app.dialog2.BannerDialog
    public final boolean canShow() {
        // Any failing check returns false before the base class is asked. The checks are the
        // feature flag, a router fragment that exists and reports ready, and a disabled page
        // slider controller.
        if (!AppContainer.getInstance().getAppConfiguration().features.highlightTips) {
            return false;
        }
        RouterFragment routerFragment = this.view.routerFragment;
        if (routerFragment != null && routerFragment.isReady()) {
            return false;
        }
        if (this.view.pageSlider.controller.disabled) {
            return false;
        }
        return super.canShow();
    }

    @Override // app.dialog2.BannerDialog
    public final void collectItems(List<String> list) {
        NewspaperView newspaperView = this.view;
        // Cleared first so that a rectangle from an earlier pass is never reused as the anchor.
        newspaperView.highlightRect = null;
        newspaperView.appContext.filterTips(list, new String[]{"newspaper_view_highlight_invisibility"});
        if (list.contains("newspaper_view_highlight_invisibility")) {
            IssueData issueData = this.view.issue != null ? this.view.issue.articles : null;
            if (issueData != null && issueData.hasContent()) {
                BaseRenderView renderView = this.view.getRenderView();
                if (renderView != null) {
                    renderView.invalidate();
                    // Keeps the largest highlight rectangle as the anchor of the tip.
                    for (AbstractAnnotationRenderer region : renderView.getDisplayBox().getRegions()) {
                        if (region != null) {
                            for (RectF next2 : (ArrayList<RectF>) region.items) {
                                RectF rectF = this.view.highlightRect;
                                if (rectF != null) {
                                    float width = rectF.width();
                                    float area = this.view.highlightRect.height() * width;
                                    float nextWidth = next2.width();
                                    // A rectangle replaces the current one only when its area is
                                    // strictly larger. For example, 10×20 (200) replaces 12×15
                                    // (180), but an equal area keeps the earlier rectangle.
                                    if (!(area < next2.height() * nextWidth)) {
                                        continue;
                                    }
                                }
                                this.view.highlightRect = next2;
                            }
                        }
                    }
                }
            }
        }
        NewspaperView newspaperView2 = this.view;
        Issue issue;
        IssueData issueData2;
        // The key is dropped when no rectangle was found or the issue has no article content. If
        // filterTips already removed the key, this remove has no effect.
        if (newspaperView2.highlightRect == null || (issue = newspaperView2.issue) == null || (issueData2 = issue.articles) == null || !issueData2.hasContent()) {
            list.remove("newspaper_view_highlight_invisibility");
        }
        if (list.contains("newspaper_view_highlight_invisibility")) {
            ToolTipView toolTipView = (ToolTipView) this.contentView.findViewById(R.id.tipsHighlight);
            toolTipView.getTextView().setMaxWidth((int) (300 * DeviceUtils.density));
            toolTipView.getTextView().setText(this.view.getString(R.string.tips_newspaperview_highlight) + "\n" + this.view.getString(R.string.tips_newspaperview_long_tap));
            // The top of the allowed area is the action bar height minus 5 density-scaled pixels.
            // With density 2 and a 112 px bar, the top is 102.
            int dimensionPixelOffset = (int) (this.view.getResources().getDimensionPixelOffset(com.appboy.ui.R.dimen.abc_action_bar_default_height_material) - (DeviceUtils.density * 5.0f));
            Rect rect = new Rect(0, dimensionPixelOffset, this.view.windowContainer.getWidth(), this.view.windowContainer.getHeight());
            if (this.view.appContext.footerVisible) {
                // With the footer visible, the bottom edge moves up by 25 dp, which is 50 px at
                // density 2.
                rect.bottom = (int) (rect.bottom - (DeviceUtils.density * 25.0f));
            }
            ArrayList<Rect> rects = new ArrayList<>();
            if (this.view.highlightRect != null) {
                RectF rectF2 = this.view.highlightRect;
                // The float rectangle is cut to int edges. rects starts empty, and every Placement
                // value is offered to showAt.
                toolTipView.showAt(rects, new Rect((int) rectF2.left, (int) rectF2.top, (int) rectF2.right, (int) rectF2.bottom), rect, ToolTipView.Placement.values());
            }
            // If showAt left the tooltip not visible, the key is removed so the tip is not
            // reported as shown.
            if (toolTipView.getVisibility() != 0) {
                list.remove("newspaper_view_highlight_invisibility");
            }
        }
    }

    public HighlightTipHelper(NewspaperView newspaperView, Activity activity, View view) {
        super(activity, view);
        this.view = newspaperView;
    }
}
