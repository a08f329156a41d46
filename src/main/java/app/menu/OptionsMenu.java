package app.menu;

/**
 * A list of options over a screen (the sleep timer's postpone choices, the publication list's
 * display modes); its listener gets the index of the option picked.
 */
public class OptionsMenu {

    public interface Listener {
        void onOptionSelected(int option);
    }
}
