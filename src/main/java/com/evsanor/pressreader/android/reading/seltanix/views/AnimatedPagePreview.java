/*
 * Shows a page thumbnail built from two layers. show loads the page image at a URL through Glide.
 * When the image arrives and is still the page last asked for, it either swaps in at once or the
 * upper layer slides in over the lower one. pageUrl is the shared state: it drops repeat requests
 * and stale loads, and clear sets it back to null so that any next URL loads. slideIn and slideOut
 * are built together with one direction, and their end callbacks post follow-up runnables onto
 * this view. animateVisibility fades the whole view and applies the final visibility only when the
 * fade ends.
 */
package com.evsanor.pressreader.android.reading.seltanix.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.appboy.ui.inappmessage.DelayedActionRunnable;

import app.issue.Article;
import app.seltanix.scroll.AlphaUpdateListener;
import app.seltanix.scroll.AnimatedSwapRunnable;
import app.seltanix.scroll.ImageSwapRunnable;
import app.seltanix.scroll.PreviewViews;

import loaders.ArticleLoader;

/**
 * Small picture of the page the current article stands on. Moving to another page slides the new
 * page in over the old one (from the right going forward, from the left going back).
 */
public class AnimatedPagePreview extends FrameLayout {
    /**
     * Lower layer. It is added first in the constructor, so it is drawn beneath nextLayer.
     */
    public final FrameLayout currentLayer;
    /**
     * Upper layer that carries the incoming page during a slide. It stays GONE until show starts a
     * slide, and clear hides it again.
     */
    public final FrameLayout nextLayer;
    public final ImageView currentImage;
    public final ImageView nextImage;
    /**
     * Built in the field initializers with this view. They run before the constructor body, so the
     * layer fields are still unassigned at that point.
     */
    public final PreviewViews views = new PreviewViews(this);
    public final PreviewListener previewListener = new PreviewListener(this);
    /**
     * Only stored by setPdfDocumentController; nothing in this class reads it.
     */
    public ArticleLoader pdfDocumentController;
    public Article article;
    /**
     * URL of the page last requested. It serves both as the duplicate check in show and as the
     * stale-result check when a Glide load completes.
     */
    public String pageUrl;

    /**
     * Puts the layers back in place once the slide has ended.
     */
    public static final class PreviewListener implements Animation.AnimationListener {
        /**
         * The view whose queue the end-of-slide work is posted to.
         */
        public final AnimatedPagePreview preview;

        public PreviewListener(AnimatedPagePreview preview) {
            this.preview = preview;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The runnable goes onto the view's message queue, so it runs after this animation
            // callback has returned, not inside it.
            preview.post(new DelayedActionRunnable(this, 3));
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    public AnimatedPagePreview(Context context) {
        this(context, null);
    }

    /**
     * Both images use FIT_CENTER, so a page keeps its aspect ratio inside the layer. The layers
     * fill this view and the images fill the layers.
     */
    public AnimatedPagePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentLayer = new FrameLayout(context);
        nextLayer = new FrameLayout(context);
        currentImage = new ImageView(context);
        nextImage = new ImageView(context);
        currentImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        nextImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        currentLayer.addView(currentImage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        nextLayer.addView(nextImage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(currentLayer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(nextLayer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The upper layer starts hidden, so only currentLayer shows until the first slide.
        nextLayer.setVisibility(GONE);
    }

    public void setPdfDocumentController(ArticleLoader controller) {
        this.pdfDocumentController = controller;
    }

    /**
     * Shows the page image at pageUrl. The same page again changes nothing.
     */
    public void show(Article article, String pageUrl, boolean forward, final boolean animated) {
        // The article is stored before the early return, so a repeated or empty URL still updates
        // it.
        this.article = article;
        // A null, empty or unchanged URL starts no load. After clear, pageUrl is null, so equals
        // is false and any non-empty URL goes through.
        if (pageUrl == null || pageUrl.isEmpty() || pageUrl.equals(this.pageUrl)) {
            return;
        }
        this.pageUrl = pageUrl;
        // The very first page has no image to slide over, so it is swapped in without animation
        // even when animated is true.
        final boolean slide = animated && currentImage.getDrawable() != null;
        final boolean fromRight = forward;
        Glide.with(this).load(pageUrl).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                // Drops a result that is no longer wanted. For example, after moving A to B to C
                // quickly, a late B result finds pageUrl equal to C and returns. After clear,
                // every pending result returns here too.
                if (!pageUrl.equals(AnimatedPagePreview.this.pageUrl)) {
                    return;
                }
                if (slide) {
                    // The upper layer is made visible before the swap is posted, so the slide-in
                    // can be seen.
                    nextLayer.setVisibility(VISIBLE);
                    // Both animations are built at once with the same direction: going forward,
                    // the new page enters from the right while the old one leaves to the left.
                    post(new AnimatedSwapRunnable(views, drawable, slideIn(fromRight, drawable), slideOut(fromRight)));
                } else {
                    post(new ImageSwapRunnable(views, drawable));
                }
            }

            // Nothing is released here; the image views keep whatever drawable was last set on
            // them.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * showPage, showPreview and update all behave exactly like show.
     */
    public void showPage(Article article, String pageUrl, boolean forward, boolean animated) {
        show(article, pageUrl, forward, animated);
    }

    public void showPreview(Article article, String pageUrl, boolean forward, boolean animated) {
        show(article, pageUrl, forward, animated);
    }

    public void update(Article article, String pageUrl, boolean forward, boolean animated) {
        show(article, pageUrl, forward, animated);
    }

    public final AnimationSet slideIn(boolean fromRight, Drawable drawable) {
        AnimationSet set = new AnimationSet(true);
        // X runs from one layer width away to zero. With a 300 px layer going forward, the new
        // page starts at +300 px; going back, it starts at -300 px. Y stays fixed.
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromRight ? 1f : -1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f));
        set.setDuration(300);
        // When the slide ends, the PagePreviewHolder listener posts a SwitchRunnable that carries
        // this drawable.
        set.setAnimationListener(new PagePreviewHolder(views, drawable));
        return set;
    }

    public final AnimationSet slideOut(boolean toLeft) {
        AnimationSet set = new AnimationSet(true);
        // The parameter is named toLeft, but show passes fromRight. So forward moves the old page
        // one width to the left, and backward moves it to the right.
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, toLeft ? -1f : 1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f));
        // The old page fades to fully transparent over the same 300 ms as it moves, because
        // setDuration on the set applies to both children.
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(300);
        set.setAnimationListener(previewListener);
        return set;
    }

    /**
     * Stops any slide and puts the current layer back, fully shown.
     */
    public void reset() {
        // Stops any running slide on both layers. Visibility and the image drawables are left as
        // they are.
        currentLayer.clearAnimation();
        nextLayer.clearAnimation();
        currentLayer.setAlpha(1f);
        nextLayer.setAlpha(1f);
    }

    public void clear() {
        reset();
        // Clearing pageUrl makes stale loads drop out and lets the same URL load again.
        pageUrl = null;
        article = null;
        currentImage.setImageDrawable(null);
        nextImage.setImageDrawable(null);
        nextLayer.setVisibility(GONE);
    }

    /**
     * Fades both layers from one alpha to another, then sets the visibility.
     */
    public void animateVisibility(final int visibility, long duration, float from, float to) {
        // The view is made visible first, so a fade-in from alpha 0 can be seen.
        setVisibility(VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new AlphaUpdateListener(this));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The target visibility applies only at the end. For example, a fade from 1 to 0
                // with GONE keeps the view laid out until the fade finishes.
                setVisibility(visibility);
            }
        });
        animator.start();
    }
}
