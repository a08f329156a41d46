/*
 * Starts a record for each list entry element and publishes it through currentHolder. The text
 * listeners for that element read the record from there, and null tells them to skip. The type
 * attribute decides where the record goes: newspapers, updates, or nowhere. ids gets the id of
 * every collected entry and of every unknown-type entry. The sequence counter is shared across all
 * elements, so each record carries its position in the stream.
 */
package app.download;

import android.sax.StartElementListener;

import app.core.MutableRef;
import logging.Logger;

import com.evsanor.pressreader.android.core.Service;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.xml.sax.Attributes;

public final class NewspaperListListener implements StartElementListener {

    public final MutableRef sequence;
    public final List newspapers;
    public final MutableRef currentHolder;
    public final List ids;
    public final List updates;
    public final SimpleDateFormat sentTimeFormat;
    public final Service service;

    public NewspaperListListener(MutableRef sequence, List newspapers, MutableRef currentHolder, List ids, List updates, SimpleDateFormat sentTimeFormat, Service service) {
        this.sequence = sequence;
        this.newspapers = newspapers;
        this.currentHolder = currentHolder;
        this.ids = ids;
        this.updates = updates;
        this.sentTimeFormat = sentTimeFormat;
        this.service = service;
    }

    @Override
    public void start(Attributes atts) {
        MutableRef sequence = this.sequence;
        List newspapers = this.newspapers;
        MutableRef currentHolder = this.currentHolder;
        List ids = this.ids;
        List updates = this.updates;
        SimpleDateFormat sentTimeFormat = this.sentTimeFormat;
        Service service = this.service;

        // sequence.value must already hold a Long. It is bumped before any check, so skipped
        // entries still use up a number.
        sequence.value = (Long) sequence.value + 1L;
        boolean expired = false;
        String type = atts.getValue("type");
        // A missing type throws NullPointerException, and a missing or non-numeric id throws
        // NumberFormatException; neither is caught.
        long id = Long.parseLong(atts.getValue("id"));
        if (type.equalsIgnoreCase("newspaper") || type.equalsIgnoreCase("newspaper-purchase-advise")) {
            // A null list means the caller does not collect this kind. The entry is skipped and
            // its id is not recorded.
            if (newspapers == null) {
                currentHolder.value = null;
            } else {
                currentHolder.value = new Issue();
                if (type.equalsIgnoreCase("newspaper-purchase-advise")) {
                    // Purchase-advise entries go into the same list and differ only in having
                    // isExpired set to true.
                    expired = true;
                }
                ((Issue) currentHolder.value).isExpired = expired;
                newspapers.add((Issue) currentHolder.value);
                ids.add(Long.valueOf(id));
            }
        } else if (type.equalsIgnoreCase("newspaper-update")) {
            if (updates == null) {
                currentHolder.value = null;
            } else {
                Issue issue = new Issue();
                currentHolder.value = issue;
                updates.add(issue);
                ids.add(Long.valueOf(id));
            }
        } else {
            // Unknown types produce no record, but their ids are still recorded.
            currentHolder.value = null;
            ids.add(Long.valueOf(id));
        }

        // fileSize gets the sequence value; for example, with sequence starting at 0, the third
        // element gives 3.
        if (currentHolder.value != null) {
            ((Issue) currentHolder.value).publishedAt = id;
            // An unparsable sent-time is logged, and lastAccess keeps its default.
            try {
                ((Issue) currentHolder.value).lastAccess = sentTimeFormat.parse(atts.getValue("sent-time")).getTime();
            } catch (ParseException e) {
                Logger.log(e);
            }
            ((Issue) currentHolder.value).serviceName = service.getName();
            ((Issue) currentHolder.value).fileSize = (Long) sequence.value;
        }
    }
}
