package avatar;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

/** A screen that shows the account's avatar, which the avatar picker updates. */
public interface AvatarHost {
    Context getContext();

    ImageView getAvatarView();

    void startActivityForResult(Intent intent, int requestCode);
}
