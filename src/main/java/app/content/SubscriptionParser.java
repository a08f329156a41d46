package app.content;

import android.sax.StartElementListener;

import app.catalog.PublicationCollection;

import java.util.List;

import kotlin.jvm.internal.Ref;

import org.xml.sax.Attributes;

/**
 * Each user-bundle element of get-active-user-bundles starts a new collection: it is added to the
 * list and becomes the current one, which PublicationXmlListener fills with the bundle's items.
 */
public final class SubscriptionParser implements StartElementListener {
    public final List<PublicationCollection> collections;
    public final Ref.ObjectRef<PublicationCollection> current;

    public SubscriptionParser(List collections, Ref.ObjectRef current) {
        this.collections = collections;
        this.current = current;
    }

    @Override
    public void start(Attributes attributes) {
        PublicationCollection collection = new PublicationCollection(attributes.getValue("bundle-id"), attributes.getValue("bundle-name"));
        collections.add(collection);
        current.element = collection;
    }
}
