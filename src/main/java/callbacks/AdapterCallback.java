package callbacks;

import androidx.fragment.app.Fragment;

/**
 * "Cancel" (kind 2) in the radio screen's "TTS language not installed" dialog (ResultObserver):
 * without a voice there is nothing to play, so the radio screen's activity closes, as Cancel does in
 * RadioFragment's own "TTS not installed" dialog.
 */
public final class AdapterCallback implements Runnable {

    public final Fragment fragment;

    public final int kind;

    public AdapterCallback(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        fragment.requireActivity().finish();
    }
}
