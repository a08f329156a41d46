/*
 * Stores each Page element's PageNumber attribute in the shared holder, where later Expunge start
 * events read it.
 */
package com.evsanor.pressreader.android.core.layout.expunges;

import android.sax.StartElementListener;

import app.core.MutableRef;

import org.xml.sax.Attributes;

public final class PageNumberListener implements StartElementListener {
    public final MutableRef pageHolder;

    public PageNumberListener(final MutableRef pageHolder) {
        this.pageHolder = pageHolder;
    }

    @Override
    public void start(final Attributes attributes) {
        // A missing or non-numeric attribute makes Integer.valueOf throw.
        this.pageHolder.value = Integer.valueOf(attributes.getValue("PageNumber"));
    }
}
