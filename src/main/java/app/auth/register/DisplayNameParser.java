/*
 * On each element start, copies the display-service-name attribute into a shared MutableRef,
 * overwriting the previous value, and stores null when the attribute is absent.
 */
package app.auth.register;

import android.sax.StartElementListener;

import app.core.MutableRef;

import org.xml.sax.Attributes;

public final class DisplayNameParser implements StartElementListener {
    public final MutableRef<String> target;

    public DisplayNameParser(MutableRef<String> target) {
        this.target = target;
    }

    @Override
    public void start(Attributes attributes) {
        target.value = attributes.getValue("display-service-name");
    }
}
