/*
 * Success variant of DqResult that holds the XmlNode of a response, and is compared and hashed by
 * that node.
 */
package app.dq;

import kotlin.jvm.internal.Intrinsics;

import app.xml.XmlNode;

public final class DqSuccess extends DqResult {
    public final XmlNode xml;

    public DqSuccess(XmlNode xml) {

        this.xml = xml;
    }

    public String toString() {
        return "Success(xml=" + this.xml + ')';
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof app.dq.DqSuccess)) {
            return false;
        }
        app.dq.DqSuccess other = (app.dq.DqSuccess) o;
        if (!Intrinsics.areEqual(this.xml, other.xml)) {
            return false;
        }
        return true;
    }

    /**
     * Dereferences xml, so an instance built with null throws here, while equals would still
     * accept it.
     */
    public int hashCode() {
        return this.xml.hashCode();
    }
}
