/*
 * Slide-up popup panel that inflates the local store filter layout, starts hidden, and holds a
 * list view under a title row. setShowPopup animates its vertical translation. Showing makes it
 * visible and slides it up from one screen height below its place. Hiding slides it back down and
 * sets it GONE when the animation ends. Each call cancels the previous animation, so only one runs
 * at a time.
 */
package com.evsanor.pressreader.android.view;

import accounts.ToolbarClickListener;

import app.ui.FilterPopupClickNoop;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evsanor.kioskoymas.android.hc.R;

public class FilterPopup extends RelativeLayout {

  public static final int DEFAULT_VALUE = 0;

  public ListLayoutRecyclerView list;
  public TextView titleView;
  public ObjectAnimator animator;

  public FilterPopup(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater.from(context).inflate(R.layout.local_store_filter_popup, this);
    setVisibility(GONE);

    titleView = findViewById(R.id.txtTitle);

    list = findViewById(R.id.list);
    // The inner RecyclerView gets a vertical linear layout manager here, replacing the one
    // ListLayoutRecyclerView set up when it was built.
    list.getCurrentList().setLayoutManager(new LinearLayoutManager(getContext()));

    findViewById(R.id.titleLayout).setOnClickListener(new ToolbarClickListener(this, 6));
    // Giving the popup itself a click listener makes it clickable, so taps on its background are
    // consumed by the popup and do not reach views behind it.
    setOnClickListener(FilterPopupClickNoop.INSTANCE);
  }

  public ListLayoutRecyclerView getList() {
    return list;
  }

  public void setShowPopup(boolean showPopup) {
    // Cancelling a running hide animation also fires its onAnimationEnd, which sets GONE; the show
    // branch sets VISIBLE after this, so a show that interrupts a hide still ends visible.
    if (animator != null) {
      animator.cancel();
      animator = null;
    }

    WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    // The display height in pixels is the off-screen offset: on a 1920-pixel-tall screen the popup
    // travels between translationY 1920 and 0.
    display.getMetrics(metrics);


    if (showPopup) {
      setVisibility(VISIBLE);
      animator = ObjectAnimator.ofFloat(this, "translationY", metrics.heightPixels, 0);
    } else {
      // Starts from the current translation, so a hide that interrupts a half-finished show
      // continues from where the popup is.
      animator = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), metrics.heightPixels);
      animator.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
          // The popup is set GONE only after the slide finishes, so it stays drawn while moving
          // out.
          setVisibility(GONE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
      });
    }
    animator.setInterpolator(new AccelerateDecelerateInterpolator());
    animator.setDuration(300);
    animator.start();
  }

  public void setTitle(String title) {
    titleView.setText(title);
  }

}
