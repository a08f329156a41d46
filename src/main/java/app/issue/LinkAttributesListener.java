/*
 * Copies the type and target attributes of each starting element into two Ref.ObjectRef holders
 * supplied by the caller. Code that shares those holders then sees the attributes of the most
 * recent element. Nothing here clears the holders between elements, so each start simply
 * overwrites them.
 */
package app.issue;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

public final class LinkAttributesListener implements StartElementListener {


    public LinkAttributesListener(Ref.ObjectRef currentType, Ref.ObjectRef currentTarget) {
        this.currentType = currentType;
        this.currentTarget = currentTarget;
    }

    public final Ref.ObjectRef currentType;

    public final Ref.ObjectRef currentTarget;

    @Override
    public final void start(Attributes attributes) {
        Ref.ObjectRef currentType = this.currentType;
        Ref.ObjectRef currentTarget = this.currentTarget;
        Intrinsics.checkNotNullParameter(currentType, "$currentType");
        Intrinsics.checkNotNullParameter(currentTarget, "$currentTarget");
        // getValue gives null for a missing attribute and the check then throws; if only target is
        // missing, type has already been overwritten.
        String typeAtributeValue = attributes.getValue("type");
        Intrinsics.checkNotNullExpressionValue(typeAtributeValue, "attributes.getValue(\"type\")");
        currentType.element = typeAtributeValue;
        String targetAtributeValue = attributes.getValue("target");
        Intrinsics.checkNotNullExpressionValue(targetAtributeValue, "attributes.getValue(\"target\")");
        currentTarget.element = targetAtributeValue;
    }


}
