/*
 * Caps a stack at 1024 elements by keeping its first and last parts.
 */
package stacktrace;

public final class HeadTailTrimmer implements Trimmer {
    public final int limit;

    public HeadTailTrimmer() {
        this.limit = 1024;
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        final int initialSize = stackTrace.length;
        if (initialSize <= limit) {
            return stackTrace;
        }

        StackTraceElement[] outputArr = new StackTraceElement[limit];
        // With 1024, half comes from each end; e.g. 3000 elements keep indices 0-511 and
        // 2488-2999.
        final int tailSize = limit / 2;
        final int headSize = limit - tailSize;
        System.arraycopy(stackTrace, 0, outputArr, 0, headSize);
        System.arraycopy(stackTrace, stackTrace.length - tailSize, outputArr, headSize, tailSize);

        return outputArr;
    }
}
