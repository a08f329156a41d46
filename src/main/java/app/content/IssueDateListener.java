/*
 * A SAX start-tag listener that builds one IssueDateInfo per element and appends it to a
 * caller-owned list. It puts the new object into a shared MutableRef, lets
 * IssueApi.parseIssueAttributes fill it from the tag's attributes, and then adds it. Other
 * listeners sharing the ref can keep filling the same object until the next tag replaces it.
 */
package app.content;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import app.core.MutableRef;

import java.util.List;

import org.xml.sax.Attributes;

public final class IssueDateListener implements StartElementListener {
    public final MutableRef holder;
    public final List issues;

    public IssueDateListener(MutableRef mutableRef, List issues) {
        this.holder = mutableRef;
        this.issues = issues;
    }

    @Override
    public final void start(Attributes attributes) {
        MutableRef mutableRef = this.holder;
        List list = this.issues;
        // A fresh object is created for every tag, so the list entries are distinct instances and
        // are not overwritten by later tags.
        mutableRef.value = new IssueDateInfo();
        IssueApi.parseIssueAttributes(mutableRef, attributes);
        list.add((IssueDateInfo) mutableRef.value);
    }
}
