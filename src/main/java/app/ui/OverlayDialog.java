package app.ui;

/**
 * Something shown over the current screen (a prompt, a web banner) that goes away on dismiss():
 * the option handlers close it before acting on the chosen option.
 */
public interface OverlayDialog {
    void dismiss();
}
