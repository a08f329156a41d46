package utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** An issue's key is its cid followed by its date in this format (as the library's seen keys). */
public final class IssueKeys {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

    private IssueKeys() {
    }
}
