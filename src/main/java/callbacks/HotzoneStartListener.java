/*
 * When a parsed XML element starts, records on the controller whether the hotzone is enabled, and
 * stores hotspot info built from the element's attributes in a shared reference.
 */
package callbacks;

import android.sax.StartElementListener;

import app.core.MutableRef;

import hotspot.HotspotInfo;

import java.util.Objects;

import org.xml.sax.Attributes;

public final class HotzoneStartListener implements StartElementListener {
    public final HotzoneController owner;
    public final MutableRef info;

    public HotzoneStartListener(HotzoneController hotzoneController, MutableRef t) {
        this.owner = hotzoneController;
        this.info = t;
    }

    @Override
    public final void start(Attributes attributes) {
        HotzoneController hotzoneController = this.owner;
        MutableRef mutableRef = this.info;
        Objects.requireNonNull(hotzoneController);
        // Only the exact attribute value 1 enables the hotzone; a missing attribute yields null
        // and leaves it disabled.
        hotzoneController.hotzoneEnabled = "1".equals(attributes.getValue("hotzone-enabled"));
        mutableRef.value = new HotspotInfo(attributes);
    }
}
