package holders;

import android.view.View;
import android.widget.TextView;

/** A description block: a hint shown until the description text replaces it. */
public final class DescriptionHolder {

    public static final class Views {
        public final View hint;
        public final TextView description;

        public Views(View hint, TextView description) {
            this.hint = hint;
            this.description = description;
        }
    }
}
