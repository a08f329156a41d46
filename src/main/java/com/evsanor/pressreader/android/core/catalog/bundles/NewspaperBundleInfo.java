package com.evsanor.pressreader.android.core.catalog.bundles;

import org.xml.sax.Attributes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.core.Period;

/**
 * One title of a bundle (a newspaper element of the bundle XML): its cid ("all" for every title),
 * the price of this title in the bundle, the issue date, and the title and periodicity that the
 * catalog fills in.
 */
public class NewspaperBundleInfo {
    public String cid;
    public String title;
    public float price;
    public Date date;
    public Period periodicity;
    public boolean hidden;

    public NewspaperBundleInfo() {
    }

    /** Reads cid, title, price, issue-date (yyyy-MM-dd) and hidden ("1") from the element. */
    public NewspaperBundleInfo(Attributes attributes) {
        cid = attributes.getValue("cid");
        title = attributes.getValue("title");
        String value = attributes.getValue("price");
        price = value == null || value.isEmpty() ? 0f : Float.parseFloat(value);
        value = attributes.getValue("issue-date");
        if (value != null) {
            try {
                date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(value);
            } catch (ParseException e) {
                date = null;
            }
        }
        hidden = "1".equals(attributes.getValue("hidden"));
    }

    /** The issue date; the same value as date. */
    public Date getIssueDate() {
        return date;
    }

    public NewspaperBundleInfo copy() {
        NewspaperBundleInfo copy = new NewspaperBundleInfo();
        copy.cid = cid;
        copy.title = title;
        copy.price = price;
        copy.date = date;
        copy.periodicity = periodicity;
        copy.hidden = hidden;
        return copy;
    }
}
