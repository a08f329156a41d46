/*
 * Base for toolbar-style article headers. It resolves two theme colors once and keeps the non-null
 * header views. When refreshHeader is asked to show settings, it paints the container, tints any
 * toolbar text and icons, then fills the title with a logo bitmap, a remotely loaded image or
 * plain text taken from the article. refreshHeader needs the concrete instance to also be a
 * ToolbarThemeHost and an ArticleDetailsView.ToolbarHeaderBinder; it reads the logo settings and
 * the details view from those. animateTranslationY slides a view and sets isAnimating while the
 * animation runs.
 */
package app.ui;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.appboy.ui.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import java.util.Iterator;
import java.util.List;

import app.articledetails.ArticleBitmapTextTarget;
import app.articledetails.ArticleDrawableTarget;
import com.bumptech.glide.request.RequestOptions;
import app.issue.Article;
import logging.Logger2;
import app.toolbar.ToolbarThemeHost;
import device.DeviceUtils;

public abstract class ArticleHeaderBinder {
    /**
     * Theme value of colorTintPrimary, applied to the toolbar title, subtitle and icons in
     * refreshHeader.
     */
    public int tintColor;
    public ViewGroup container;
    /**
     * Header views with nulls removed; an array copy, so later edits to the constructor's list are
     * not seen.
     */
    public View[] views;
    public int primaryColor;
    /**
     * True from the start callback to the end callback of the latest animateTranslationY
     * animation.
     */
    public boolean isAnimating;

    public ArticleHeaderBinder(ViewGroup topBar, List<View> topViews) {
        container = topBar;
        TypedValue typedValue = new TypedValue();
        // The true flag resolves references, so data holds the final color value rather than a
        // resource id.
        topBar.getContext().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        primaryColor = typedValue.data;
        TypedValue typedValue2 = new TypedValue();
        topBar.getContext().getTheme().resolveAttribute(
                com.evsanor.kioskoymas.android.hc.R.attr.colorTintPrimary, typedValue2, true);
        tintColor = typedValue2.data;

        // Drop views that are missing from the layout
        Iterator<View> it = topViews.iterator();
        // Removal goes through the iterator, so the caller's list is changed in place and must
        // support removal; a fixed-size list holding a null would throw
        // UnsupportedOperationException.
        while (it.hasNext()) {
            if (it.next() == null) {
                it.remove();
            }
        }
        views = topViews.toArray(new View[topViews.size()]);
    }

    public abstract void onDimensionsChanged(int topBarHeight, int screenHeight);

    /**
     * Slides v to the given Y offset over 250 ms, speeding up toward the end. View.animate()
     * returns the view's one shared animator, so setListener replaces any listener set on it
     * earlier.
     */
    public final void animateTranslationY(View v, int translationY) {
        v.animate()
                .translationY(translationY)
                .setDuration(250)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        isAnimating = true;

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        isAnimating = false;

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }
                });
    }

    /**
     * Does nothing when showSettings is false. Otherwise it colors the header and picks the title
     * content in this order: a local logo file, a remote preview image, the bundled toolbar logo
     * for news-only views, then text. Each image option needs colorChange to be true.
     */
    public final void refreshHeader(boolean showSettings) {
        if (showSettings) {
            String imageUrl = null;
            String text = null;
            View v;
            boolean colorChange = false;
            container.setBackgroundColor(primaryColor);

            int toolbarColor = tintColor;
            // Tints the container when it is itself a Toolbar; otherwise only the first Toolbar
            // among its direct children, since the loop stops there and does not search deeper.
            if (container instanceof Toolbar) {
                Toolbar toolbar = (Toolbar) container;
                toolbar.setTitleTextColor(toolbarColor);
                toolbar.setSubtitleTextColor(toolbarColor);
                tintToolbarIcons(toolbar, toolbarColor);
            } else {
                for (int i = 0; i < container.getChildCount(); i++) {
                    v = container.getChildAt(i);
                    if (v instanceof Toolbar) {
                        Toolbar toolbar = (Toolbar) v;
                        toolbar.setTitleTextColor(toolbarColor);
                        toolbar.setSubtitleTextColor(toolbarColor);
                        tintToolbarIcons(toolbar, toolbarColor);
                        break;
                    }
                }
            }
            // The concrete subclass must be a ToolbarThemeHost; any other subclass fails here with
            // ClassCastException.
            ToolbarThemeHost themeHost = (ToolbarThemeHost) this;
            // colorChange gates every logo image below: it is true when the host always shows the
            // logo or when the current tint equals the logo tint.
            if (themeHost.alwaysShowLogo || toolbarColor == themeHost.logoTintColor) {
                colorChange = true;
            }
            // this$0 is the enclosing ArticleDetailsView, whose article and title views the rest
            // of the method reads and writes.
            ArticleDetailsView detailsView = ((ArticleDetailsView.ToolbarHeaderBinder) this).this$0;
            Article article = detailsView.article;
            if (article != null) {
                if (article.paper != null) {
                    // A logo file on disk wins; the preview URL is tried only when the issue
                    // record is null or its logo file does not exist.
                    if (article.paper.getIssueRecord() != null &&
                            detailsView.article.paper.getIssueRecord().getLogoFile().exists()) {
                        if (colorChange) {
                            try {
                                // On success the logo replaces the title text and the method
                                // returns. If anything throws, the error is logged and execution
                                // falls through to text selection with imageUrl still null.
                                Bitmap b = BitmapFactory
                                        .decodeFile(detailsView.article.paper.getIssueRecord().getLogoFile().
                                                getAbsolutePath());
                                // The separate title image view carries the drawable when present;
                                // otherwise the drawable goes left of the title text.
                                if (detailsView.toolbarTitleImage != null) {
                                    detailsView.toolbarTitleImage.setCompoundDrawablesWithIntrinsicBounds(
                                            new BitmapDrawable(detailsView.toolbarTitle.getResources(), b),
                                            null,
                                            null,
                                            null);
                                } else {
                                    detailsView.toolbarTitle.setCompoundDrawablesWithIntrinsicBounds(
                                            new BitmapDrawable(detailsView.toolbarTitle.getResources(), b),
                                            null,
                                            null,
                                            null);
                                }
                                detailsView.toolbarTitle.setText("");
                                return;
                            } catch (Throwable e) {
                                Logger2.log(e);
                            }
                        }
                    } else if (detailsView.article.paper.hasPreviewUrl()) {
                        // The preview size is 24 dp in pixels, e.g. 24 × 2.0 density = 48.
                        imageUrl = detailsView.article.paper.buildPreviewUrl(
                                (int) (24 * DeviceUtils.density));
                    }
                    // The text is picked even when an image will be used, but only the final else
                    // branch applies it.
                    if (detailsView.article.paper.getName() != null) {
                        text = detailsView.article.paper.getName();
                    } else if (detailsView.article.getText(true) != null) {
                        text = detailsView.article.getText(true).text;
                    }
                } else if (article.getText(true) != null) {
                    text = detailsView.article.getText(true).text;
                } else if (detailsView.showsArticleSource()) {
                    text = detailsView.article.source.getTitle();
                }
            }

            // Glide loads asynchronously; ArticleBitmapTextTarget gets the bitmap later, and this
            // method leaves the title unchanged meanwhile.
            if (imageUrl != null && colorChange) {
                RequestBuilder<Bitmap> rb = Glide.with(detailsView.toolbarTitle.getContext())
                        .asBitmap()
                        .load(imageUrl);
                rb.into(new ArticleBitmapTextTarget(detailsView));
            } else if (detailsView.isNewsOnly() && colorChange) {
                // The bundled logo is fit-centered into a box of screen width by 24 dp, e.g. 1080
                // × 48 px at density 2.0.
                RequestBuilder<Drawable> rb = (RequestBuilder<Drawable>) Glide.with(detailsView.toolbarTitle.getContext())
                        .asDrawable()
                        .load(com.evsanor.kioskoymas.android.hc.R.drawable.logo_toolbar)
                        .apply(new RequestOptions()
                                .override(DeviceUtils.getScreenSize(detailsView.toolbarTitle.getContext()).x,
                                        (int) (24 * DeviceUtils.density)))
                        .fitCenter();
                rb.into(new ArticleDrawableTarget(detailsView));
            } else {
                // No image applies here: drawables from an earlier refresh are cleared, then the
                // text is set; a null text shows as empty.
                if (detailsView.toolbarTitleImage != null) {
                    detailsView.toolbarTitleImage.setCompoundDrawablesWithIntrinsicBounds(null,
                            null,
                            null,
                            null);
                } else {
                    detailsView.toolbarTitle.setCompoundDrawablesWithIntrinsicBounds(null,
                            null,
                            null,
                            null);
                }
                detailsView.toolbarTitle.setText(text);
            }
        }
    }

    /**
     * SRC_ATOP keeps each icon's alpha shape but replaces its color. ImageButtons and image
     * children of an ActionMenuView are tinted at once. Each non-null compound drawable of an
     * action item goes, with its slot index, to an ActionItemTintRunnable posted on that item's
     * message queue, so it runs on a later UI-thread pass.
     */
    public final void tintToolbarIcons(Toolbar toolbar, int color) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View v1 = toolbar.getChildAt(i);
            PorterDuffColorFilter cf = new PorterDuffColorFilter(color,
                    PorterDuff.Mode.SRC_ATOP);
            if (v1 instanceof ImageButton) {
                ((ImageButton) v1).setColorFilter(cf);
            }
            if (v1 instanceof ActionMenuView) {
                for (int j = 0; j < ((ActionMenuView) v1).getChildCount(); j++) {
                    View v2 = ((ActionMenuView) v1).getChildAt(j);
                    if (v2 instanceof ActionMenuItemView) {
                        int drawablesCount = ((ActionMenuItemView) v2).getCompoundDrawables().length;
                        for (int k = 0; k < drawablesCount; k++) {
                            if (((ActionMenuItemView) v2).getCompoundDrawables()[k] != null) {
                                final int finalK = k;
                                v2.post(new ActionItemTintRunnable(v2, finalK, cf));
                            }
                        }
                    } else if (v2 instanceof ImageView) {
                        ((ImageView) v2).setColorFilter(cf);
                    }
                }
            }
        }
    }
}
