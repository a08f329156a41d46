package app.fetch;

/**
 * "Download" in the radio screen's "TTS language not installed" dialog (ResultObserver): opens the
 * system's text-to-speech data installer; RadioFragment reloads the content when it returns.
 */
public final class FollowClickListener implements Runnable {

    /** RadioFragment's INSTALL_TTS_DATA_REQUEST: its onActivityResult reloads on this code. */
    static final int INSTALL_TTS_DATA_REQUEST = 10000;

    public final RadioFragment fragment;

    public FollowClickListener(RadioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.requestTtsInstall(INSTALL_TTS_DATA_REQUEST);
    }
}
