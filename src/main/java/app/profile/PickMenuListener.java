package app.profile;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.evsanor.kioskoymas.android.hc.R;

/**
 * The avatar's pick menu: "Take photo" starts the camera, "Choose photo" the gallery; both answer
 * with request code 1, which the picker crops and uploads.
 */
public final class PickMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final AvatarPicker picker;

    public PickMenuListener(AvatarPicker picker) {
        this.picker = picker;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.take_photo) {
            picker.takePhoto();
            return true;
        }
        if (item.getItemId() == R.id.choose_photo) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            picker.view.startActivityForResult(intent, 1);
            return true;
        }
        return false;
    }
}
