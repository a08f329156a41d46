package callbacks;

import kotlin.jvm.functions.Function0;

/** Runs a Kotlin function as a plain listener (PurchaseFlow's ssoFailListener). */
public final class FunctionListener implements Runnable {
    public final Function0<?> function;

    public FunctionListener(Function0<?> function) {
        this.function = function;
    }

    @Override
    public void run() {
        function.invoke();
    }
}
