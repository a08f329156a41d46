/*
 * Failure variant of DqResult that wraps the exception a request ended with, and is compared and
 * hashed by that exception.
 */
package app.dq;

import kotlin.jvm.internal.Intrinsics;

public final class DqError extends DqResult {
    public final Exception exception;

    public DqError(Exception exception) {

        this.exception = exception;
    }

    public String toString() {
        return "Error(exception=" + this.exception + ')';
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof app.dq.DqError)) {
            return false;
        }
        app.dq.DqError other = (app.dq.DqError) o;
        if (!Intrinsics.areEqual(this.exception, other.exception)) {
            return false;
        }
        return true;
    }

    /**
     * Calls hashCode on the exception directly, so an instance built with null throws
     * NullPointerException here, although equals accepts a null exception.
     */
    public int hashCode() {
        return this.exception.hashCode();
    }
}
