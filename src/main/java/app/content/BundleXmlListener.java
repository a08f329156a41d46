/*
 * Android SAX start-element callbacks that record attributes of the element being parsed into
 * state the parser shares. Kind 0 adds a newspaper entry to the bundle currently under
 * construction. Any other kind adds a line rectangle to the last caption parsed.
 */
package app.content;

import kotlin.jvm.internal.Ref;

import android.graphics.Rect;
import android.sax.StartElementListener;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

import app.issue.CaptionText;
import kotlin.jvm.internal.Intrinsics;

public final class BundleXmlListener implements StartElementListener {
    /**
     * Selects the branch in start. 0 handles bundle entries and any other value handles caption
     * lines.
     */
    public final int kind;
    /**
     * A Ref.ObjectRef holding the current Bundle for kind 0, or the list of CaptionText for other
     * kinds.
     */
    public final Object receiver;

    public BundleXmlListener(Object receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final void start(Attributes attributes) {
        switch (this.kind) {
            case 0:
                Ref.ObjectRef bundleRef = (Ref.ObjectRef) this.receiver;
                Intrinsics.checkNotNullParameter(bundleRef, "$bundle");
                Intrinsics.checkNotNullParameter(attributes, "attributes");
                NewspaperBundleInfo newspaperBundleInfo = new NewspaperBundleInfo(attributes);
                // Hidden entries are skipped. Visible ones are dropped silently when no bundle is
                // open or the bundle has no newspapers list.
                if (!newspaperBundleInfo.hidden) {
                    Bundle bundle = (Bundle) bundleRef.element;
                    if (bundle != null) {
                        ArrayList arrayList = bundle.newspapers;
                        if (arrayList != null) {
                            arrayList.add(newspaperBundleInfo);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Expects at least one CaptionText already in the list, because each line belongs to
            // the caption appended last. An empty list throws IndexOutOfBoundsException.
            default:
                List list = (List) this.receiver;
                CaptionText captionText = (CaptionText) list.get(list.size() - 1);
                int parseInt = Integer.parseInt(attributes.getValue("x"));
                int parseInt2 = Integer.parseInt(attributes.getValue("y"));
                // Turns x, y, w, h into corner coordinates. For x=10, y=20, w=100, h=30 the
                // rectangle is left 10, top 20, right 110, bottom 50. A missing or non-numeric
                // attribute throws NumberFormatException.
                Rect rect = new Rect(parseInt, parseInt2, Integer.parseInt(attributes.getValue("w")) + parseInt, Integer.parseInt(attributes.getValue("h")) + parseInt2);
                captionText.lines.add(rect);
                // Only the first line sets the width. Later lines are added without changing it.
                if (captionText.lines.size() == 1) {
                    float measureText = CaptionText.PAINT.measureText(captionText.text);
                    // The ratio of the line's pixel width to the text's measured width under
                    // PAINT. A 100-pixel line with text measuring 50 gives 2.0.
                    captionText.width = ((Rect) captionText.lines.get(0)).width() / measureText;
                    return;
                }
                return;
        }
    }
}
