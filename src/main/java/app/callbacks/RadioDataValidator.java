/*
 * Validates radio data as a reactive Consumer and also hosts small static helpers for preference
 * writes and string joining.
 */
package app.callbacks;

import android.content.SharedPreferences;

import java.util.ArrayList;

import app.radio.RadioData;
import app.radio.RadioSection;

import io.reactivex.functions.Consumer;

public final class RadioDataValidator implements Consumer {
    /**
     * Both instances are stateless and interchangeable.
     */
    public static final RadioDataValidator INSTANCE = new RadioDataValidator();
    public static final RadioDataValidator OTHER_INSTANCE = new RadioDataValidator();

    public RadioDataValidator() {
    }

    /**
     * apply() writes asynchronously, so a read right after may not yet see the value on disk.
     */
    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** putBoolean under the name that PaymentViewModel (and ArticleRecreateCallback, not built) use. */
    public static void putBoolean2(SharedPreferences preferences, String key, boolean value) {
        putBoolean(preferences, key, value);
    }

    public static void appendWithSeparator(StringBuilder builder, String first, char separator, String second) {
        builder.append(first);
        builder.append(separator);
        builder.append(second);
    }

    @Override
    public final void accept(Object obj) {
        RadioData radioData = (RadioData) obj;
        int count = 0;
        // Sums items across all stations: stations with 0 and 3 items give 3 and pass, while no
        // stations, or only empty ones, give 0 and throw.
        for (RadioSection station : (ArrayList<RadioSection>) radioData.stations) {
            count += station.items.size();
        }
        if (count == 0) {
            // The exception leaves accept, so the caller sees an error instead of the data.
            throw new RuntimeException("Not valid radio data");
        }
    }
}
