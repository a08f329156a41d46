/*
 * Wraps one Issue; clone makes a shallow copy sharing that Issue and returns null only if cloning
 * throws.
 */
package app.openflow;

import timber.log.Timber;

import app.download.Issue;

public final class CloneableItem implements Cloneable {
    public final Issue item;

    public CloneableItem(Issue item) {
        this.item = item;
    }

    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            Timber.e(e);
            return null;
        }
    }
}
