/*
 * Reads a file from the app's private storage and parses its whole text as JSON. This is the
 * offline source for cached collections. If the file is missing or cannot be read, the IOException
 * is passed to the caller.
 */
package app.offline;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.Callable;

import app.di2.AppContainer;
import files.FileUtils;

public final class CacheFileReader implements Callable {
    public final String fileName;

    public CacheFileReader(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public final Object call() throws IOException {
        return new JsonParser().parse(FileUtils.readStream(AppContainer.getInstance().context
                .openFileInput(fileName)).toString());
    }
}
