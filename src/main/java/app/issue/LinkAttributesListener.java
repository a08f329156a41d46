package app.issue;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

/**
 * Copies a link's type and target attributes into shared holders, so listeners that run later read
 * the values of the link being parsed.
 */
public final class LinkAttributesListener implements StartElementListener {


    public LinkAttributesListener(eq.z_2 currentType, eq.z_2 currentTarget) {
        this.currentType = currentType;
        this.currentTarget = currentTarget;
    }

    public final eq.z_2 currentType;

    public final eq.z_2 currentTarget;

    @Override
    public final void start(Attributes attributes) {
        eq.z_2 currentType = this.currentType;
        eq.z_2 currentTarget = this.currentTarget;
        eq.i.f(currentType, "$currentType");
        eq.i.f(currentTarget, "$currentTarget");
        String typeAtributeValue = attributes.getValue("type");
        eq.i.e(typeAtributeValue, "attributes.getValue(\"type\")");
        // Each link start overwrites the values left by the previous link.
        currentType.a = typeAtributeValue;
        String targetAtributeValue = attributes.getValue("target");
        eq.i.e(targetAtributeValue, "attributes.getValue(\"target\")");
        currentTarget.a = targetAtributeValue;
    }


}
