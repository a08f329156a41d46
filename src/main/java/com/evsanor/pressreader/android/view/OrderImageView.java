/*
 * Cover image view for an order screen. It stays invisible until an image is set and can start
 * with a placeholder bitmap in the theme's background color. It remembers that placeholder so
 * hasPlaceholderImage can tell it from a real cover. On each layout change it keeps optional
 * header and footer views matched to its horizontal extent, and with scale type MATRIX it scales
 * the drawable to its width. A listener is told after every image set through the overridden
 * setters.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import settings.SettingsHelper;

public class OrderImageView extends AppCompatImageView {

    public static final int DEFAULT_VALUE = 0;

    public View headerView;
    public View footerView;
    public OnImageChangedListener listener;
    /** The cover's title strip and hot-spot logo, laid over the cover by the order screen. */
    public OrderImageTitle titleView;
    public android.widget.ImageView logoView;

    public Bitmap bitmap;

    public OrderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setVisibility(View.INVISIBLE);

        TypedArray a = context.obtainStyledAttributes(attrs, SettingsHelper.ORDER_IMAGE_VIEW_ATTRS);
        // Attribute index 0 of ORDER_IMAGE_VIEW_ATTRS switches on a 200x200 placeholder at
        // creation.
        boolean useEmptyBitmap = a
                .getBoolean(
                        0, false
                );
        if (useEmptyBitmap) {
            // Calls the base setter directly, so the view stays invisible and no listener is
            // notified for the placeholder.
            super.setImageBitmap(createEmptyBitmap(200, 200));
        }
        a.recycle();
    }

    public final Bitmap createEmptyBitmap(int width, int height) {
        Bitmap emptyBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        // Kept so hasPlaceholderImage recognises this exact bitmap instance; each call replaces
        // the remembered one.
        this.bitmap = emptyBitmap;
        Canvas canvas = new Canvas(emptyBitmap);
        TypedValue colorValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.windowBackground, colorValue, true);
        setBackgroundResource(colorValue.resourceId);
        // The theme's windowBackground fills both the view background and the bitmap, so the
        // placeholder matches the window behind it.
        canvas.drawColor(getContext().getResources().getColor(colorValue.resourceId));
        return emptyBitmap;
    }

    public final boolean hasPlaceholderImage() {
        // True with no drawable, with a BitmapDrawable that has no bitmap, or with the remembered
        // placeholder. Any other drawable, including non-bitmap ones, counts as a real image.
        if (getDrawable() == null) {
            return true;
        }
        if (getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) getDrawable();
            if (bd.getBitmap() == null) {
                return true;
            }
            if (bitmap != null && bd.getBitmap() == bitmap) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Dropped on detach, so a reattached view needs setListener again.
        listener = null;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Example: bounds left 40, right 340 give header and footer a left margin of 40 and a
        // width of 300. Both must sit in a RelativeLayout, because their params are cast to that
        // type.
        if (changed && (right - left) > 0) {
            if (headerView != null) {
                ((RelativeLayout.LayoutParams) headerView.getLayoutParams()).leftMargin = left;
                ((RelativeLayout.LayoutParams) headerView.getLayoutParams()).width = right - left;
                headerView.requestLayout();
            }
            if (footerView != null) {
                ((RelativeLayout.LayoutParams) footerView.getLayoutParams()).leftMargin = left;
                ((RelativeLayout.LayoutParams) footerView.getLayoutParams()).width = right - left;
                footerView.requestLayout();
            }

        }
    }

    @Override
    public final boolean setFrame(int l, int t, int r, int b) {
        if (getScaleType() == ScaleType.MATRIX && getDrawable() != null && getDrawable().getIntrinsicWidth() > 0) {
            Matrix m = getImageMatrix();

            // Runs before the base setFrame, so the matrix matches the new size: a 600px frame
            // over a 300px-wide drawable gives scale 2 on both axes, anchored at the top-left
            // corner.
            float scale = (float) (r - l) / (float) getDrawable().getIntrinsicWidth();
            m.setScale(scale, scale, 0, 0);
            setImageMatrix(m);

        }
        return super.setFrame(l, t, r, b);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        setVisibility(View.VISIBLE);
        super.setImageBitmap(bm);
        if (listener != null) {
            listener.onImageChanged(this);
        }
        // Queues another layout pass 100 ms later, after this call and the listener have returned.
        postDelayed(this::requestLayout, 100);
    }

    @Override
    public void setImageResource(int resId) {
        setVisibility(View.VISIBLE);
        super.setImageResource(resId);
        if (listener != null) {
            listener.onImageChanged(this);
        }
        postDelayed(this::requestLayout, 100);
    }

    public void setEmptyImage(int width, int height) {
        // Goes through the overridden setter, so unlike the constructor placeholder this one makes
        // the view visible and notifies the listener.
        setImageBitmap(createEmptyBitmap(width, height));
    }

    public void setListener(OnImageChangedListener listener) {
        this.listener = listener;
    }

    public interface OnImageChangedListener {
        void onImageChanged(OrderImageView view);
    }

}
