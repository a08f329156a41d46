/*
 * A SAX start-element callback that creates a Command for each element and sets its action from
 * the name attribute. It makes that Command the current one in the shared reference and queues it
 * on NdRequest.pendingCommands.
 */
package app.content;

import android.sax.StartElementListener;

import java.util.LinkedList;

import org.xml.sax.Attributes;

import app.core.MutableRef;

public final class NameAttributeListener implements StartElementListener {
    public final MutableRef currentAttribute;

    public NameAttributeListener(MutableRef mutableRef) {
        this.currentAttribute = mutableRef;
    }

    @Override // android.sax.StartElementListener
    public final void start(Attributes attributes) {
        this.currentAttribute.value = new NdRequest.Command();
        ((NdRequest.Command) this.currentAttribute.value).setAction(attributes.getValue("name"));
        LinkedList linkedList = NdRequest.pendingCommands;
        // pendingCommands is a static list shared across callers, so each add synchronises on the
        // list itself. Any reader must hold the same lock.
        synchronized (linkedList) {
            linkedList.add((NdRequest.Command) this.currentAttribute.value);
        }
    }
}
