/*
 * Turns a number into the two-digit lowercase hex text of its low byte, as a Kotlin one-argument
 * function with a single shared stateless instance.
 */
package analytics;

import kotlin.text.CharsKt;

import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;

public final class ByteToHexFormatter extends Lambda implements Function1 {
    public static final ByteToHexFormatter INSTANCE = new ByteToHexFormatter();

    public ByteToHexFormatter() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // Only the low 8 bits count, so a wider number is narrowed first: 300 becomes 44.
        byte byteValue = ((Number) obj).byteValue();
        CharsKt.checkRadix(16);
        // Masking with 255 maps a signed byte into 0..255, so -1 gives "ff" rather than "-1";
        // radix 16 yields lowercase digits.
        CharSequence charSequence = Integer.toString(byteValue & 255, 16);
        Intrinsics.checkNotNullExpressionValue(charSequence, "toString(this, checkRadix(radix))");
        if (2 <= charSequence.length()) {
            CharSequence subSequence = charSequence.subSequence(0, charSequence.length());
            return subSequence.toString();
        }
        // Left-pad to two hex digits
        StringBuilder sb = new StringBuilder(2);
        // The range runs 2 minus the length times, which is once for a single digit: 10 gives "a"
        // and then "0a".
        IntIterator it = new IntRange(1, 2 - charSequence.length()).iterator();
        while (it.hasNext()) {
            it.nextInt();
            sb.append('0');
        }
        sb.append(charSequence);
        return sb.toString();
    }
}
