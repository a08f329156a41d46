/*
 * One-argument Kotlin lambda that ignores its argument, builds a reader intent from the stored
 * book item's id and title, starts it from the stored activity, and returns Unit.
 */
package app.openflow;

import android.app.Activity;
import android.content.Intent;

import app.di2.AppContainer;
import app.download2.BookItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StartReaderIntentHandler extends Lambda implements Function1 {
    public final BookItem item;
    public final Activity activity;

    public StartReaderIntentHandler(BookItem bookItem, Activity activity) {
        super(1);
        this.item = bookItem;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        Intent intent = AppContainer.getInstance().getPreferenceManager().createIntent(this.item.bookId, this.item.title);
        Activity activity = this.activity;
        activity.startActivity(intent);
        return Unit.INSTANCE;
    }
}
