/*
 * Zero-argument Kotlin lambda that, when invoked, passes the stored book details to the stored
 * callback and returns Unit. The constructor's super(0) gives the lambda the arity that matches
 * Function0.
 */
package app.openflow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OpenBookDetailsAction extends Lambda implements Function0 {
    public final OpenBookHelper.Details bookDetails;
    public final Function1<OpenBookHelper.Details, Unit> callback;

    @Override
    public final Object invoke() {
        Function1<OpenBookHelper.Details, Unit> function1 = this.callback;
        OpenBookHelper.Details details = this.bookDetails;
        function1.invoke(details);
        return Unit.INSTANCE;
    }

    public OpenBookDetailsAction(Function1<? super OpenBookHelper.Details, Unit> function1, OpenBookHelper.Details details) {
        super(0);
        this.callback = (Function1<OpenBookHelper.Details, Unit>) function1;
        this.bookDetails = details;
    }
}
