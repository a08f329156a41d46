package app.auth.register;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.core.MutableRef;

/**
 * Start of a service-name element of a universal-register answer: keeps its display-name
 * attribute (null when it has none) for the end of the element.
 */
public final class ServiceNameStartListener implements StartElementListener {
    public final MutableRef<String> currentName;

    public ServiceNameStartListener(MutableRef<String> currentName) {
        this.currentName = currentName;
    }

    @Override
    public void start(Attributes attributes) {
        currentName.value = attributes.getValue("display-name");
    }
}
