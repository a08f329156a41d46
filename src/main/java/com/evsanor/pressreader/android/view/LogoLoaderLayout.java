/*
 * Compound view that inflates the logo loader layout, which holds a logo image and two progress
 * bars. Every constructor runs initView, so the child fields are set however the view is created,
 * from code or from XML with any style arguments.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.evsanor.kioskoymas.android.hc.R;

public class LogoLoaderLayout extends LinearLayout {
  public ImageView logoImage;
  public ProgressBar progressBar;
  public ProgressBar progressBar2;

  public LogoLoaderLayout(Context context) {
    super(context);
    initView(context);
  }

  public LogoLoaderLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public LogoLoaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  public LogoLoaderLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initView(context);
  }

  public final void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.pr_logoloader, this);
    logoImage = findViewById(R.id.logoImage);
    progressBar = findViewById(R.id.logoProgress);
    progressBar2 = findViewById(R.id.logoProgress2);
  }

  /**
   * Returns the declared width from the logo's layout params, not the measured width: a pixel
   * size, or a negative constant such as MATCH_PARENT (-1) or WRAP_CONTENT (-2).
   */
  public int getLogoWidth() {
    return logoImage.getLayoutParams().width;
  }

  public ProgressBar getProgressBar() {
    return progressBar;
  }

  public ProgressBar getProgressBar2() {
    return progressBar2;
  }

  /**
   * Affects only the first progress bar; the second is reached through getProgressBar2.
   */
  public void setLogoProgressVisibility(int visibility) {
    progressBar.setVisibility(visibility);
  }

  public void setLogoVisibility(int visibility) {
    logoImage.setVisibility(visibility);
  }
}
