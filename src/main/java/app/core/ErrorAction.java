package app.core;

/** A button of an error dialog: its text and what it does (null: it only closes the dialog). */
public final class ErrorAction {
    public final String text;
    public final Runnable action;

    public ErrorAction(String text, Runnable action) {
        this.text = text;
        this.action = action;
    }
}
