package app.registration3;

import android.util.SparseArray;

import app.mvi.ViewEvent;
import app.registration2.RegistrationField;

/**
 * What the registration screen sends to its presenter: the filled-in fields (keyed by their
 * layout id), or Cancel.
 */
public abstract class RegistrationEvent implements ViewEvent {

    public static final class Fields extends RegistrationEvent {
        public final SparseArray<RegistrationField> fields;

        public Fields(SparseArray<RegistrationField> fields) {
            this.fields = fields;
        }
    }

    public static final class Cancel extends RegistrationEvent {
        public static final Cancel INSTANCE = new Cancel();
    }
}
