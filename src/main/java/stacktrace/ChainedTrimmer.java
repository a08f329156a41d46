/*
 * Shrinks a stack to at most 1024 elements by applying the given trimmers in order and stopping
 * once one gets it there. If none does, it cuts the stack to its head and tail.
 */
package stacktrace;

public final class ChainedTrimmer implements Trimmer {
    public final Trimmer[] trimmers;
    public final HeadTailTrimmer fallback = new HeadTailTrimmer();

    public ChainedTrimmer(Trimmer... trimmers) {
        this.trimmers = trimmers;
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stack) {
        // Short stacks come back as the same array.
        if (stack.length <= 1024) {
            return stack;
        }
        StackTraceElement[] trimmedStack = stack;
        for (Trimmer trimmer : trimmers) {
            if (trimmedStack.length > 1024) {
                trimmedStack = trimmer.trim(trimmedStack);
            } else {
                return trimmedStack;
            }
        }
        // This also covers an empty trimmer list.
        if (trimmedStack.length > 1024) {
            trimmedStack = fallback.trim(trimmedStack);
        }
        return trimmedStack;
    }
}
