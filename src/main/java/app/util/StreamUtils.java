/*
 * Small static helpers: closing and suppressed-failure helpers that delegate to the Kotlin
 * runtime, a whole-stream read through FileUtils, character tests, and the Data Matrix look-ahead.
 * lookAheadTest keeps a running codeword cost for each of six modes, rounds them up through
 * minimums, and compares them with count and lessThanAll.
 */
package app.util;

import app.article.media.TrackerSink;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import files.FileUtils;
import kotlin.ExceptionsKt;
import kotlin.io.CloseableKt;

/** Stream and character helpers: close after use keeping the first failure, read all text. */
public final class StreamUtils implements TrackerSink {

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
        // Pads the hex code to four digits: 0x1F gives "1f", and "0000".substring(2) adds "00" for
        // "001f". A char never needs more than four hex digits. The method always throws.
        String hex = Integer.toHexString(c);
        throw new IllegalArgumentException("Illegal character: " + c + " (0x" + "0000".substring(hex.length()) + hex + ')');
    }

    // Data Matrix encodation modes, as the encoders number them.
    private static final int ASCII = 0, C40 = 1, TEXT = 2, X12 = 3, EDIFACT = 4, BASE256 = 5;

    /**
     * The Data Matrix look-ahead test (ISO/IEC 16022, annex P): from startpos on, counts the
     * codewords each encodation would need and returns the mode to continue in.
     */
    public static int lookAheadTest(CharSequence msg, int startpos, int currentMode) {
        if (startpos >= msg.length()) {
            return currentMode;
        }
        // Each entry is the running cost, in codewords, of going on in that mode, starting from
        // the cost of switching into it; the current mode's entry is zeroed, as staying costs
        // nothing.
        float[] counts = currentMode == ASCII ? new float[]{0, 1, 1, 1, 1, 1.25f} : new float[]{1, 2, 2, 2, 2, 2.25f};
        if (currentMode != ASCII) {
            counts[currentMode] = 0;
        }
        int processed = 0;
        while (true) {
            // At the end of the message, ASCII wins any share of the minimum. Otherwise a single
            // cheapest mode wins in the order Base256, EDIFACT, Text, X12. Anything else,
            // including C40 alone or a tie, gives C40.
            if (startpos + processed == msg.length()) {
                int[] rounded = new int[6];
                boolean[] least = new boolean[6];
                int min = minimums(counts, rounded, least);
                if (rounded[ASCII] == min) {
                    return ASCII;
                }
                int leastCount = count(least);
                if (leastCount == 1) {
                    for (int mode : new int[]{BASE256, EDIFACT, TEXT, X12}) {
                        if (least[mode]) {
                            return mode;
                        }
                    }
                }
                return C40;
            }
            char c = msg.charAt(startpos + processed);
            processed++;
            boolean extended = isExtendedAscii(c);
            // Two digits share one ASCII codeword, so each costs half. A non-digit first rounds up
            // a pending half: "1A" costs 0.5, then ceil 1 + 1 = 2.
            if (isDigit(c)) {
                counts[ASCII] += 0.5f;
            } else {
                counts[ASCII] = (float) Math.ceil(counts[ASCII]) + (extended ? 2 : 1);
            }
            boolean c40 = c == ' ' || isDigit(c) || (c >= 'A' && c <= 'Z');
            // C40, Text and X12 fit three basic characters in two codewords, 2/3 each; other
            // characters cost more, extended ones most.
            counts[C40] += c40 ? 2f / 3 : extended ? 8f / 3 : 4f / 3;
            boolean text = c == ' ' || isDigit(c) || (c >= 'a' && c <= 'z');
            counts[TEXT] += text ? 2f / 3 : extended ? 8f / 3 : 4f / 3;
            boolean x12 = isX12Separator(c) || c == ' ' || isDigit(c) || (c >= 'A' && c <= 'Z');
            counts[X12] += x12 ? 2f / 3 : extended ? 13f / 3 : 10f / 3;
            // EDIFACT fits four characters from ' ' to '^' in three codewords; Base256 spends one
            // codeword per character.
            counts[EDIFACT] += c >= ' ' && c <= '^' ? 3f / 4 : extended ? 17f / 4 : 13f / 4;
            counts[BASE256] += 1;
            // From the fourth character on, a decision may end the scan; otherwise reading goes
            // on. For "1234" from ASCII, the costs are 2, 3.67, 3.67, 3.67, 4 and 5.25, which
            // round to 2, 4, 4, 4, 4, 6, so ASCII is below all the others and wins.
            if (processed >= 4) {
                int[] rounded = new int[6];
                boolean[] least = new boolean[6];
                minimums(counts, rounded, least);
                if (lessThanAll(rounded, ASCII, 0)) {
                    return ASCII;
                }
                // Base256 wins when it is cheaper than ASCII, or when none of C40, Text, X12 and
                // EDIFACT shares the minimum.
                if (rounded[BASE256] < rounded[ASCII] || !(least[C40] || least[TEXT] || least[X12] || least[EDIFACT])) {
                    return BASE256;
                }
                if (count(least) == 1) {
                    for (int mode : new int[]{EDIFACT, TEXT, X12}) {
                        if (least[mode]) {
                            return mode;
                        }
                    }
                }
                // C40 must beat every mode but X12 by at least one codeword. Against X12 it wins
                // when cheaper, and on a tie the characters ahead decide.
                if (lessThanAll(rounded, C40, 1)) {
                    if (rounded[C40] < rounded[X12]) {
                        return C40;
                    }
                    if (rounded[C40] == rounded[X12]) {
                        // Reads on while characters stay in the C40/X12 set. An X12 separator
                        // picks X12; any other character, or the end, keeps C40.
                        for (int p = startpos + processed + 1; p < msg.length(); p++) {
                            char next = msg.charAt(p);
                            if (isX12Separator(next)) {
                                return X12;
                            }
                            if (!(next == ' ' || isDigit(next) || (next >= 'A' && next <= 'Z'))) {
                                break;
                            }
                        }
                        return C40;
                    }
                }
            }
        }
    }

    private static boolean isX12Separator(char c) {
        return c == '\r' || c == '*' || c == '>';
    }

    /**
     * Writes the ceiling of every cost into rounded and flags in least each mode equal to the
     * smallest (several on a tie), then returns that smallest.
     */
    private static int minimums(float[] counts, int[] rounded, boolean[] least) {
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < 6; i++) {
            rounded[i] = (int) Math.ceil(counts[i]);
            min = Math.min(min, rounded[i]);
        }
        for (int i = 0; i < 6; i++) {
            least[i] = rounded[i] == min;
        }
        return min;
    }

    private static int count(boolean[] flags) {
        int n = 0;
        for (boolean flag : flags) {
            n += flag ? 1 : 0;
        }
        return n;
    }

    /** True when rounded[mode] + margin is below every other mode's count (C40 is compared without X12). */
    private static boolean lessThanAll(int[] rounded, int mode, int margin) {
        for (int i = 0; i < 6; i++) {
            if (i != mode && !(mode == C40 && i == X12) && rounded[mode] + margin >= rounded[i]) {
                return false;
            }
        }
        return true;
    }
}
