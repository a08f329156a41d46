package app.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import files.FileUtils;
import kotlin.ExceptionsKt;
import kotlin.io.CloseableKt;

/** Stream and character helpers: close after use keeping the first failure, read all text. */
public final class StreamUtils {

    /** Closes the resource; a failure to close is added to the body's failure, if there was one. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static void addSuppressed(Throwable cause, Throwable suppressed) {
        ExceptionsKt.addSuppressed(cause, suppressed);
    }

    public static StringBuilder readFully(InputStream inputStream) throws IOException {
        return FileUtils.readStream(inputStream);
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    /** True for the characters 128-255, which Data Matrix encodes with an upper-shift. */
    public static boolean isExtendedAscii(char c) {
        return c >= 128 && c <= 255;
    }

    public static void illegalCharacter(char c) {
        String hex = Integer.toHexString(c);
        throw new IllegalArgumentException("Illegal character: " + c + " (0x" + "0000".substring(hex.length()) + hex + ')');
    }
}
