/*
 * Value holder that pairs a session ID with a timestamp; equality and hash use both fields.
 */
package app.ping;

import kotlin.jvm.internal.Intrinsics;

public final class SessionInfo {

    public final String sessionId;
    public final long timeStamp;

    public SessionInfo(String sessionId, long timeStamp) {
        this.sessionId = sessionId;
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Session(id=");
        sb.append(sessionId);
        sb.append(", timeStamp=");
        sb.append(timeStamp);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof SessionInfo))
            return false;
        SessionInfo other = (SessionInfo)obj;
        if (!Intrinsics.areEqual(sessionId, other.sessionId))
            return false;
        if (timeStamp != other.timeStamp)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Requires a non-null sessionId, whereas equals compares it null-safely with areEqual.
        int result = sessionId.hashCode();
        return result * 31 + Long.hashCode(timeStamp);
    }
}
