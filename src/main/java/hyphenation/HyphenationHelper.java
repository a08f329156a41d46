package hyphenation;

import android.text.Layout;
import android.widget.TextView;

import app.di2.AppContainer;

/** Article texts break long words with hyphens, unless the app's display settings turn hyphenation off. */
public final class HyphenationHelper {
    private HyphenationHelper() {
    }

    public static void apply(TextView view) {
        boolean off = AppContainer.getInstance().getAppConfiguration().display.disableHyphenation;
        view.setHyphenationFrequency(off ? Layout.HYPHENATION_FREQUENCY_NONE : Layout.HYPHENATION_FREQUENCY_NORMAL);
    }
}
