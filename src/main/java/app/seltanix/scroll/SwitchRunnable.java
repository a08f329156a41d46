/*
 * Does one of three UI jobs chosen by type, casting target and value to what that job needs;
 * passing objects that do not match the type fails with ClassCastException.
 */
package app.seltanix.scroll;

import android.view.View;
import android.graphics.drawable.Drawable;

import auth.dialog.AuthDialog;

import com.evsanor.pressreader.android.reading.seltanix.views.PagePreviewHolder;

import ui.textview.AuthCallback;
import ui.textview.TextViewDialog;

public final class SwitchRunnable implements Runnable {
    public final Object target;
    public final Object value;
    public final int type;

    public SwitchRunnable(Object target, Object value, int type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                // Type 0: target is a page preview holder and value the drawable for its current
                // image.
                PagePreviewHolder holder = (PagePreviewHolder) target;
                Drawable drawable = (Drawable) value;
                holder.previewViews.preview.currentImage.setImageDrawable(drawable);
                // The next layer is hidden once the current image holds the
                // drawable.
                holder.previewViews.preview.nextLayer.setVisibility(View.GONE);
                break;
            }
            case 1: {
                // Type 1: opens an auth dialog for the url on the bridge dialog's context, with a
                // callback that wraps the bridge.
                TextViewDialog.JsBridge bridge = (TextViewDialog.JsBridge) target;
                String url = (String) value;
                new AuthDialog(bridge.dialog.getContext(), url, new AuthCallback(bridge)).show();
                break;
            }
            default:
                // Any other type: the auth dialog's bridge handles the url first, and only then is
                // its owner dismissed.
                AuthDialog.JsBridge jsBridge = (AuthDialog.JsBridge) target;
                jsBridge.handleUrl((String) value);
                jsBridge.owner.dismiss();
        }
    }
}
