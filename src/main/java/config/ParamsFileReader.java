package config;

import android.content.Context;

/** An XML params file in the app's private files, read as name/value pairs (app.core.CallableTask). */
public final class ParamsFileReader {
    public final Context context;
    public final String fileName;

    public ParamsFileReader(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }
}
