/*
 * Draws a title band along the bottom of the view: a 44dp strip filled with the shared background
 * paint, with the title text laid out in a StaticLayout and centred vertically inside it. setTitle
 * builds or clears that layout and invalidates the view; while no title is set, onDraw draws
 * nothing. Both paints are static and built once at class load from the application context, with
 * 13sp text on tablets and 10sp otherwise.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.evsanor.kioskoymas.android.hc.R;

import device.DeviceUtils;

import app.di2.AppContainer;

public class OrderImageTitle extends View {

    public static final Paint backgroundPaint = new Paint();
    public static final TextPaint textPaint;

    public StaticLayout titleLayout;

    static {
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(AppContainer.getInstance().appContext.getResources().getColor(R.color.newspaper_item_view_title_bg));
        backgroundPaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#000000"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DeviceUtils.isTablet() ? 13 : 10, AppContainer.getInstance().appContext.getResources().getDisplayMetrics()));
    }

    public OrderImageTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue typedValue = new TypedValue();
        TypedArray arr = context.getTheme().obtainStyledAttributes(typedValue.data, new int[]{
                android.R.attr.textColorPrimary, android.R.attr.textColorSecondary
        });
        // Index 0 is textColorPrimary, falling back to white when the theme lacks it. textPaint is
        // static, so this color applies to every instance drawn afterwards.
        int color = arr.getColor(0, Color.WHITE);
        arr.recycle();
        textPaint.setColor(color);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (titleLayout != null) {
            Rect bounds = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
            canvas.drawRect(
                    0,
                    bounds.height() - getTitleHeight(),
                    bounds.width(),
                    bounds.height(), backgroundPaint
            );
            int state = canvas.save();
            // Worked example at density 2: the band is 88px tall, so on a 300px canvas it starts
            // at y 212. A 30px-tall title is shifted to y 212 + (88 - 30) / 2 = 241 and to x 14.
            canvas.translate(
                    7 * DeviceUtils.density,
                    bounds.height() - getTitleHeight() + (getTitleHeight() - titleLayout.getHeight()) / 2f
            );
            titleLayout.draw(canvas);
            canvas.restoreToCount(state);
        }
    }

    public void setTitle(String title) {
        titleLayout = null;
        if (!TextUtils.isEmpty(title)) {
            // Text wraps at a fixed 320dp, whatever the view's width.
            titleLayout = new StaticLayout(title, textPaint, (int) (320 * DeviceUtils.density), Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false);
        }
        invalidate();
    }

    private float getTitleHeight() {
        // The dp value is truncated to whole pixels first: density 1.5 gives 66.
        return (int) (44 * DeviceUtils.density);
    }
}
