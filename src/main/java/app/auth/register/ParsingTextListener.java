/*
 * Handles end-of-text SAX events in a mode set by kind. Mode 0 stores the text in a MutableRef,
 * and mode 1 parses it as the number of the Issue held in a MutableRef. Any other kind decodes the
 * text and emits the result on an Rx emitter.
 */
package app.auth.register;

import android.sax.EndTextElementListener;

import codec.DecodedValue;
import codec.Decoder;
import app.core.MutableRef;
import app.download.Issue;
import app.download.MyLibraryCatalog;
import kotlin.jvm.internal.Intrinsics;

import java.io.InvalidObjectException;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ParsingTextListener implements EndTextElementListener {
    public final int kind;
    public final Object target;

    public ParsingTextListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void end(String body) {
        switch (kind) {
            case 0:
                ((MutableRef)target).value = body;
                return;
            case 1:
                ReentrantReadWriteLock lock = MyLibraryCatalog.lock;
                if (((MutableRef) target).value != null) {
                    ((Issue) ((MutableRef) target).value).number = Integer.parseInt(body);
                }
                return;
            default:
                io.reactivex.ObservableEmitter emitter = (io.reactivex.ObservableEmitter) target;
                Intrinsics.checkNotNullParameter(emitter, "$e");
                try {
                    DecodedValue decoded = DecodedValue.of(Decoder.decode(body));
                    emitter.onNext(decoded);
                } catch (InvalidObjectException ex) {
                    timber.log.Timber.Forest.e(ex);
                }
        }
    }
}
