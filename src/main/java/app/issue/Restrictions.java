/*
 * Holds a single flag for whether comments are disabled, false by default, with equality and
 * hashing on that flag.
 */
package app.issue;

public final class Restrictions {
    public boolean commentsDisabled;

    public Restrictions() {
        this.commentsDisabled = false;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("Restrictions(commentsDisabled=");
        return builder.append(this.commentsDisabled).append(')').toString();
    }

    public final boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof Restrictions)) return false;
        else return this.commentsDisabled == ((Restrictions) other).commentsDisabled;
    }

    public final int hashCode() {
        // Maps true to 1 and false to 0, matching equals.
        return this.commentsDisabled ? 1 : 0;
    }
}
