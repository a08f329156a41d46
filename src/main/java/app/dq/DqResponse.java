/*
 * Wrapper that carries one DqResult; equals compares the wrapped results and toString labels the
 * value as response.
 */
package app.dq;

import kotlin.jvm.internal.Intrinsics;

public final class DqResponse {
    public final DqResult result;

    public DqResponse(DqResult result) {

        this.result = result;
    }

    public String toString() {
        return "DqResponse(response=" + this.result + ')';
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof app.dq.DqResponse)) {
            return false;
        }
        app.dq.DqResponse other = (app.dq.DqResponse) o;
        if (!Intrinsics.areEqual(this.result, other.result)) {
            return false;
        }
        return true;
    }

    /**
     * Dereferences the result, so an instance built with null throws here, while equals would
     * still accept it.
     */
    public int hashCode() {
        return this.result.hashCode();
    }
}
