package hotspot;

import android.text.TextUtils;

import java.util.Objects;

import org.xml.sax.Attributes;

/**
 * The hotspot (a venue that sponsors free reading) the device is in, read from the attributes of
 * the server's hotzone element. id and hotspotId hold the same value.
 */
public final class HotspotInfo {
    public final String id;
    public final String hotspotId;
    public final String name;
    public final String category;
    /** 0 none, 1 active, 4 restricted, any other value inactive. */
    public final int type;
    public final String url;
    public final boolean enabled;

    public HotspotInfo(Attributes attributes) {
        this.id = attributes.getValue("hotspot-id");
        this.hotspotId = this.id;
        this.name = attributes.getValue("hotspot-name");
        this.category = attributes.getValue("hotspot-category");
        this.type = parseType(attributes.getValue("hotspot-type"));
        this.url = attributes.getValue("hotspot-url");
        this.enabled = "1".equals(attributes.getValue("hotzone-enabled"));
    }

    static int parseType(String value) {
        try {
            return value != null ? Integer.parseInt(value.trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** In a hotzone at all. */
    public boolean isEnabled() {
        return enabled;
    }

    /** Names a hotspot. */
    public boolean isValid() {
        return !TextUtils.isEmpty(hotspotId);
    }

    /** In a hotzone of a named hotspot, whose featured titles can be fetched. */
    public boolean isAvailable() {
        return enabled && isValid();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HotspotInfo)) return false;
        HotspotInfo other = (HotspotInfo) o;
        return enabled == other.enabled && Objects.equals(id, other.id) && Objects.equals(name, other.name)
                && Objects.equals(category, other.category) && type == other.type
                && Objects.equals(url, other.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, category, type, url, enabled);
    }
}
