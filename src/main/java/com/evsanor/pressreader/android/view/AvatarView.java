package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * A round avatar: the initial of the name on a colour picked from the name, covered by the
 * picture once the image URL has loaded.
 */
public class AvatarView extends FrameLayout {
    public static final int[] COLORS = {0xFF1E88E5, 0xFF43A047, 0xFFE53935, 0xFF8E24AA, 0xFFFB8C00, 0xFF00897B};
    public final TextView initialsView;
    public final ImageView imageView;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialsView = new TextView(context);
        initialsView.setGravity(Gravity.CENTER);
        initialsView.setTextColor(Color.WHITE);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(initialsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        new RoundedViewHelper().apply(this, 50, RoundedViewHelper.RadiusMode.RELATIVE);
    }

    /** The name's initial on its colour, then the picture when there is one. */
    public void bind(String name, String imageUrl) {
        String text = name == null ? "" : name.trim();
        initialsView.setText(text.isEmpty() ? "" : text.substring(0, 1).toUpperCase());
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(COLORS[Math.abs(text.hashCode() % COLORS.length)]);
        initialsView.setBackground(circle);
        load(imageUrl, null);
    }

    public void setUser(String name, String imageUrl) {
        bind(name, imageUrl);
    }

    /** Loads the picture; the service id is not needed for it. */
    public void load(String imageUrl, Object serviceId) {
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageDrawable(null);
            return;
        }
        Glide.with(this).load(imageUrl).into(imageView);
    }

    /** Drops the name and the picture (and any load still running). */
    public void clear() {
        Glide.with(this).clear(imageView);
        imageView.setImageDrawable(null);
        initialsView.setText("");
        initialsView.setBackground(null);
    }
}
