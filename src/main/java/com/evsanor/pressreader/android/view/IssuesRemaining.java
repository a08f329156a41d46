/*
 * Compound view that inflates the issues_remaining layout into itself and exposes that layout's
 * root and three text views as final fields. Callers set text and visibility on them directly, and
 * each view is looked up once in the constructor.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.kioskoymas.android.hc.R;

public class IssuesRemaining extends LinearLayout {
  public final View rootView;
  public final TextView line1;
  public final TextView line2;
  public final TextView line3;

  public IssuesRemaining(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.issues_remaining, this);
    rootView = findViewById(R.id.issues_remaining_root);
    line1 = findViewById(R.id.txtIssuesRemaining1);
    line2 = findViewById(R.id.txtIssuesRemaining2);
    line3 = findViewById(R.id.txtIssuesRemaining3);
  }
}
