package app.registration3;

import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.kioskoymas.android.hc.R;

/**
 * Click on a popup's secondary row; kind 3 = the translated popup's disclaimer: the popup closes
 * and the machine-translation disclaimer is shown in its place.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public BackClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 3) {
            ((PopupWindow) target).dismiss();
            new AlertDialog.Builder(view.getContext())
                    .setTitle(R.string.translation_disclaimer_title)
                    .setMessage(R.string.translation_disclaimer)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
