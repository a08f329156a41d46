package app.share;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

/**
 * Both shared instances behave the same. accept passes the throwable to uu.a_2.a, and a(Exception)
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

    public static String formatChecked(Object[] objArr, int count, String str, String str2) {
        // Only the first count arguments are used. A count beyond the array pads with nulls, and a
        // negative count throws.
        String format = String.format(str, Arrays.copyOf(objArr, count));
        Intrinsics.checkNotNullExpressionValue(format, str2);
        return format;
    }

    @Override
    public void onFailure(Exception exc) {
    }

    @Override
    public void accept(Object obj) {
        timber.log.Timber.e((Throwable) obj);
    }
}
