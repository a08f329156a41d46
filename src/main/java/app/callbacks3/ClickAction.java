/*
 * Handles a dialog button press with one of two actions chosen by actionId: closing the reader for
 * an issue, or calling a stored Kotlin callback.
 */
package app.callbacks3;

import android.content.DialogInterface;

import bus.EventBus;
import com.evsanor.pressreader.android.NewspaperView;
import events.LibraryItemEvent;

import java.util.Objects;

public final class ClickAction implements DialogInterface.OnClickListener {
    // Selects which of the bundled actions onClick performs.
    public final int actionId;
    public final Object target;

    public ClickAction(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.actionId) {
            case 0:
                NewspaperView newspaperView = (NewspaperView) this.target;
                String str = NewspaperView.TAG;
                Objects.requireNonNull(newspaperView);
                // The dialog is cancelled before the view finishes. The LibraryItemEvent for the
                // same issue is posted on the shared EventBus afterwards.
                dialogInterface.cancel();
                newspaperView.finish();
                EventBus.INSTANCE.post(new LibraryItemEvent(newspaperView.issue));
                return;
            default:
                // Every actionId other than 0 treats the target as a no-argument function. A null
                // target fails the not-null check before invoke.
                kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function0, "$negativeCallback");
                function0.invoke();
                return;
        }
    }
}
