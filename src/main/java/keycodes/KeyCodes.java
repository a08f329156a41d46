package keycodes;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * The key codes a reader was opened with (a file of "name=value" lines handed over in the
 * "key_codes_file_path" extra). The last file loaded replaces the earlier codes.
 */
public final class KeyCodes {
    private static final Map<String, String> codes = new HashMap<>();

    private KeyCodes() {
    }

    public static synchronized void load(File file) {
        codes.clear();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    codes.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public static synchronized String get(String name) {
        return codes.get(name);
    }
}
