package app.logging;

import accounts.EventHandler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import app.callbacks2.ErrorConsumer;

import com.evsanor.pressreader.android.core.analytics.customprofiles.ResultCallbackHandler;

import eq.Intrinsics;

import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import ro.o_2;

/**
 * Turns log calls into LogRecords that the chain built in the constructor consumes.
 */
@SuppressLint("CheckResult")
public final class FileLogTree extends uu.a_2.b_2 {
    public FileHandler fileHandler;
    public final op.b_2<LogRecord> logRecords;

    public FileLogTree(Context context) {
        this.logRecords = new op.b_2<>();
        // Records are observed through n(np.a_2.c), so h only queues them and never does the
        // handling itself.
        o_2<LogRecord> records = this.logRecords.n(np.a_2.c);
        EventHandler eventHandler = new EventHandler(context, this, 1);
        wo.a_2.g_2 emptyAction = wo.a_2.c;
        new dp.f_2<>(records, eventHandler)
                .p(new ResultCallbackHandler(this, 1), ErrorConsumer.INSTANCE, emptyAction, wo.a_2.d);
    }

    @Override
    public final void h(int priority, String tag, String message) {
        // The message must be non-null; a null tag just becomes "null: " in the record text.
        Intrinsics.f(message, "message");

        // INFO maps to INFO, WARN to WARNING and ERROR to SEVERE. Every other priority, including
        // VERBOSE, DEBUG and ASSERT, is recorded at Level.ALL.
        if (priority == Log.INFO) {
            this.logRecords.c(new LogRecord(Level.INFO, tag + ": " + message));
        } else if (priority == Log.WARN) {
            this.logRecords.c(new LogRecord(Level.WARNING, tag + ": " + message));
        } else if (priority != Log.ERROR) {
            this.logRecords.c(new LogRecord(Level.ALL, tag + ": " + message));
        } else {
            this.logRecords.c(new LogRecord(Level.SEVERE, tag + ": " + message));
        }

    }
}
