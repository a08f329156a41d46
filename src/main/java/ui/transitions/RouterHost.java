package ui.transitions;

import android.content.Intent;

import com.evsanor.pressreader.android.core.RouterFragment;

/**
 * Exposes the primary and secondary router fragments and a hook that receives activity results.
 */
public interface RouterHost {
    void handleActivityResult(int requestCode, int resultCode, Intent data);

    RouterFragment getPrimaryFragment();

    RouterFragment getSecondaryFragment();
}
