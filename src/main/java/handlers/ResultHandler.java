package handlers;

import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evsanor.kioskoymas.android.hc.R;

import app.profile.AvatarPicker;
import io.reactivex.functions.Action;

/**
 * Runs when a background job of a target has finished (the target and its kind go together).
 * Kind 2: the avatar upload of an AvatarPicker ended; the new avatar is shown, or an error when
 * the server did not take it.
 */
public final class ResultHandler implements Action {
    public final Object target;
    public final int kind;

    public ResultHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        AvatarPicker picker = (AvatarPicker) target;
        picker.deletePhotoFile();
        if (picker.pendingPath == null) {
            Toast.makeText(picker.context, R.string.complete_action_faild, Toast.LENGTH_SHORT).show();
            return;
        }
        Glide.with(picker.view.getAvatarView()).load(picker.pendingPath).circleCrop().into(picker.view.getAvatarView());
    }
}
