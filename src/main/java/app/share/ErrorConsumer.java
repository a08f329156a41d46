package app.share;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

/**
 * Both shared instances behave the same. accept passes the throwable to Timber, and onFailure(Exception)
 * ignores its argument.
 */
public final class ErrorConsumer implements io.reactivex.functions.Consumer, com.google.android.gms.tasks.OnFailureListener {
    public static final ErrorConsumer alternateInstance = new ErrorConsumer();
    public static final ErrorConsumer defaultInstance = new ErrorConsumer();
    /** The shared instance under the name NetworkUtils and FileLogTree read. */
    public static final ErrorConsumer INSTANCE = defaultInstance;
    /** The shared instance under the name the comment sharing reads. */
    public static final ErrorConsumer toaster = alternateInstance;

    public static String appendIndexed(StringBuilder sb, int i, char c) {
        sb.append(i);
        sb.append(c);
        return sb.toString();
    }

    public static String formatChecked(Object[] args, int count, String format, String expression) {
        // Only the first count arguments are used. A count beyond the array pads with nulls, and a
        // negative count throws.
        String formatted = String.format(format, Arrays.copyOf(args, count));
        Intrinsics.checkNotNullExpressionValue(formatted, expression);
        return formatted;
    }

    @Override
    public void onFailure(Exception exc) {
    }

    @Override
    public void accept(Object obj) {
        timber.log.Timber.e((Throwable) obj);
    }
}
