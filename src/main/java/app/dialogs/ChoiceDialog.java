package app.dialogs;

/**
 * A dialog that offers a list of choices; its listener gets the index of the one picked.
 */
public final class ChoiceDialog {

    public interface OnChoiceListener {
        void onChoice(int choice);
    }

    private ChoiceDialog() {
    }
}
