/*
 * Closes one link during SAX parsing. The type, target and rects collected for it are shared
 * through Kotlin ObjectRef holders and a mutable list owned by the parse state. end copies the
 * rects into the new Link before clearing the shared list, so each link keeps its own rectangles,
 * while type and target keep their last values until the next link overwrites them.
 */
package app.issue;

import android.sax.EndElementListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * At the end of each link element, records one Link from the current type, target and rects.
 */
public final class RectsEndListener implements EndElementListener {

    public final Ref.ObjectRef type;
    public final Ref.ObjectRef target;
    public final List rects;
    public final Link.ParseState owner;

    public RectsEndListener(Link.ParseState owner, Ref.ObjectRef type, Ref.ObjectRef target, List rects) {
        this.owner = owner;
        this.type = type;
        this.target = target;
        this.rects = rects;
    }

    public final void end() {
        Link.ParseState owner = this.owner;
        Ref.ObjectRef type = this.type;
        Ref.ObjectRef target = this.target;
        List rects = this.rects;
        // Each check throws if its captured value is null.
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(type, "$currentType");
        Intrinsics.checkNotNullParameter(target, "$currentTarget");
        Intrinsics.checkNotNullParameter(rects, "$currentRects");
        owner.items.add(new Link((String) type.element, (String) target.element, new ArrayList<>(rects)));
        rects.clear();
    }

}
