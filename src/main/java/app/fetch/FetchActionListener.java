package app.fetch;

/**
 * "Use English" (the neutral button, kind 0) in the radio screen's "TTS language not installed"
 * dialog (ResultObserver): the playlist is read again with the English voice.
 */
public final class FetchActionListener implements Runnable {

    public final RadioFragment fragment;

    public final int kind;

    public FetchActionListener(RadioFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        fragment.reloadContent();
    }
}
