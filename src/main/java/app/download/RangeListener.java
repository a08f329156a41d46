/*
 * Builds a page range from each element's From and To attributes and appends it to ranges.
 */
package app.download;

import android.sax.StartElementListener;

import app.core.MutableRef;

import pages.PageRange;

import java.util.List;

import org.xml.sax.Attributes;

public final class RangeListener implements StartElementListener {

    public final MutableRef holder;
    public final List ranges;

    public RangeListener(MutableRef holder, List ranges) {
        this.holder = holder;
        this.ranges = ranges;
    }

    @Override
    public void start(Attributes atts) {
        MutableRef holder = this.holder;
        List ranges = this.ranges;
        
        // The new range also replaces whatever holder held, so anything reading holder afterwards
        // sees this range.
        holder.value = new PageRange();
        ((PageRange) holder.value).start = Integer.parseInt(atts.getValue("From"));
        ((PageRange) holder.value).end = Integer.parseInt(atts.getValue("To"));
        // For example, From="5" To="8" gives start 5, end 8. The order is not checked, and a
        // missing attribute throws NumberFormatException.
        ranges.add((PageRange) holder.value);
    }
}
