/*
 * A SAX start-element callback that turns each publication element into a Publication tagged with
 * the service's id. It appends that Publication to the collection currently being parsed, which is
 * shared with the parser through a Ref.ObjectRef.
 */
package app.content;

import kotlin.jvm.internal.Ref;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import org.xml.sax.Attributes;

import catalog.Publication;
import app.catalog.PublicationCollection;
import kotlin.jvm.internal.Intrinsics;

public final class PublicationXmlListener implements StartElementListener {
    /**
     * Holds the PublicationCollection currently being filled. It is read on every start, so the
     * parser can swap collections between elements.
     */
    public final Ref.ObjectRef currentRef;
    public final Service service;

    public PublicationXmlListener(Ref.ObjectRef currentRef, Service service) {
        this.currentRef = currentRef;
        this.service = service;
    }

    @Override
    public final void start(Attributes attributes) {
        Ref.ObjectRef currentRef = this.currentRef;
        Service service = this.service;
        Intrinsics.checkNotNullParameter(currentRef, "$current");
        Intrinsics.checkNotNullParameter(attributes, "attributes");
        PublicationCollection collection = (PublicationCollection) currentRef.element;
        // Elements outside an open collection, or in a collection without a publications list, are
        // ignored.
        if (collection == null) {
            return;
        }
        List<Publication> list = collection.publications;
        if (list == null) {
            return;
        }
        Publication.PublicationHolder publicationHolder = new Publication.PublicationHolder();
        // The holder is only used to create the Publication. Only the Publication itself is added
        // to the list.
        publicationHolder.publication.serviceId = service.serviceId;
        // Attributes.getValue returns null for a missing attribute, so title and cid can be null.
        String name = attributes.getValue("publication-name");
        publicationHolder.publication.title = name;
        String cid = attributes.getValue("publication-cid");
        Publication publication = publicationHolder.publication;
        publication.cid = cid;
        list.add(publication);
    }
}
