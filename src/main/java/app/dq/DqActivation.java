/*
 * Immutable value describing one activation: service name, user name, activation number, server
 * URL and a validity flag. Its toString, equals and hashCode are all based on these five fields,
 * so two instances with the same values print, compare and hash alike.
 */
package app.dq;

import kotlin.jvm.internal.Intrinsics;

public final class DqActivation {
    public final String serviceName;
    public final String userName;
    public final String activationNumber;
    public final String serverUrl;
    public final boolean isValid;

    public DqActivation(String serviceName, String userName, String activationNumber, String serverUrl,
                        boolean isValid) {

        this.serviceName = serviceName;
        this.userName = userName;
        this.activationNumber = activationNumber;
        this.serverUrl = serverUrl;
        this.isValid = isValid;
    }

    public String toString() {
        return "DqActivation(serviceName=" + this.serviceName + ", userName=" + this.userName + ", activationNumber=" + this.activationNumber + ", serverUrl=" + this.serverUrl + ", isValid=" + this.isValid + ')';
    }

    /**
     * Compares the fields in declaration order and stops at the first mismatch.
     * Intrinsics.areEqual treats two nulls as equal, so any string field may be null on both
     * sides.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof app.dq.DqActivation)) {
            return false;
        }
        app.dq.DqActivation other = (app.dq.DqActivation) o;
        if (!Intrinsics.areEqual(this.serviceName, other.serviceName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userName, other.userName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.activationNumber, other.activationNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.serverUrl, other.serverUrl)) {
            return false;
        }
        return this.isValid == other.isValid;
    }

    /**
     * Combines the fields with the usual multiplier of 31, using 0 for a null string and 1 or 0
     * for the flag. For example, all strings null and isValid true gives 0*31 + 1 = 1.
     */
    public int hashCode() {
        int result = this.serviceName == null ? 0 : this.serviceName.hashCode();
        result = result * 31 + (this.userName == null ? 0 : this.userName.hashCode());
        result = result * 31 + (this.activationNumber == null ? 0 : this.activationNumber.hashCode());
        result = result * 31 + (this.serverUrl == null ? 0 : this.serverUrl.hashCode());
        result = result * 31 + (this.isValid ? 1 : 0);
        return result;
    }
}
