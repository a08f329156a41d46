/*
 * Timber tree that turns each log call into a java.util.logging LogRecord and pushes it onto a
 * PublishSubject. The constructor subscribes to that subject on the io scheduler.
 * ResultCallbackHandler receives the records, EventHandler runs at subscription, and ErrorConsumer
 * takes stream errors. A log call only queues a record, and the record's processing happens later
 * on an io thread.
 */
package app.logging;

import accounts.EventHandler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import app.share.ErrorConsumer;

import com.evsanor.pressreader.android.core.analytics.customprofiles.ResultCallbackHandler;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogRecord;


@SuppressLint("CheckResult")
public final class FileLogTree extends Timber.Tree {
    public FileHandler fileHandler;
    public final PublishSubject<LogRecord> logRecords;

    public FileLogTree(Context context) {
        this.logRecords = PublishSubject.create();
        // Records are observed through observeOn(Schedulers.io()), so log only queues them and never does the
        // handling itself.
        Observable<LogRecord> records = this.logRecords.observeOn(Schedulers.io());
        EventHandler eventHandler = new EventHandler(context, this, 1);
        Action emptyAction = Functions.EMPTY_ACTION;
        // The subscription is made in the constructor, before any log call, because a
        // PublishSubject drops items emitted while it has no subscriber.
        records.doOnSubscribe(eventHandler)
                .subscribe(new ResultCallbackHandler(this, 1), ErrorConsumer.INSTANCE, emptyAction, Functions.emptyConsumer());
    }

    @Override
    protected final void log(int priority, String tag, String message, Throwable t) {
        Intrinsics.checkNotNullParameter(message, "message");

        // INFO maps to INFO, WARN to WARNING and ERROR to SEVERE. VERBOSE, DEBUG and ASSERT all
        // become ALL. The throwable is not recorded, and a null tag shows as "null: " in the text.
        if (priority == Log.INFO) {
            this.logRecords.onNext(new LogRecord(Level.INFO, tag + ": " + message));
        } else if (priority == Log.WARN) {
            this.logRecords.onNext(new LogRecord(Level.WARNING, tag + ": " + message));
        } else if (priority != Log.ERROR) {
            this.logRecords.onNext(new LogRecord(Level.ALL, tag + ": " + message));
        } else {
            this.logRecords.onNext(new LogRecord(Level.SEVERE, tag + ": " + message));
        }

    }
}
