/*
 * A SAX start-element callback that copies every attribute of the element into the shared map,
 * keyed by local name. A later attribute or element with the same name overwrites the earlier
 * value.
 */
package app.content;

import android.sax.StartElementListener;

import java.util.HashMap;

import org.xml.sax.Attributes;

public final class AttributesMapListener implements StartElementListener {

    public final HashMap map;

    public AttributesMapListener(HashMap map2) {
        this.map = map2;
    }

    @Override
    public final void start(Attributes attributes) {
        HashMap map2 = this.map;
        int i = 0;
        int cnt = attributes.getLength();
        while (i < cnt) {
            String name = attributes.getLocalName(i);
            map2.put(name, attributes.getValue(i));
            i++;
        }
    }
}
