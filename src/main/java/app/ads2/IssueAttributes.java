/*
 * Holds ad settings read from one XML element's attributes and attaches them to matching issues.
 * The constructor reads the cid, the date and several URL attributes. attachInfo then assigns an
 * entry to an issue when the cids match and the entry is either undated or its cid plus formatted
 * date is a prefix of the issue key.
 */
package app.ads2;

import app.download.Issue;

import dates.DateFormats;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xml.sax.Attributes;

public final class IssueAttributes {
    public String adviceUrlNewstand;
    public String adviseUrl;
    public String cid;
    public Date date;
    public String unreadUrl;
    public String unreadUrlNewstand;
    public String url;
    public String urlNewstand;
    public boolean undated;

    public enum Stretch {
        WIDTH,
        HEIGHT,
        FULL_SIZE,
        NONE;

        /**
         * Matching ignores case, so "FullSize" lowercases to fullsize and returns FULL_SIZE. Null
         * or unrecognized values give NONE.
         */
        public static Stretch parse(String value) {
            if (value == null) {
                return NONE;
            }
            String lowerCase = value.toLowerCase();
            int c = -1;
            switch (lowerCase) {
                case "height":
                    c = 1;
                    break;
                case "none":
                    c = 3;
                    break;
                case "width":
                    c = 0;
                    break;
                case "fullsize":
                    c = 2;
                    break;
                default:
                    break;
            }
            // c holds the chosen constant's index. Both -1 (no match) and 3 ("none") end up as
            // NONE.
            if (c != 0) {
                if (c != 1) {
                    return c != 2 ? NONE : FULL_SIZE;
                }
                return HEIGHT;
            }
            return WIDTH;
        }
    }

    public IssueAttributes(Attributes attributes) {
        this.cid = attributes.getValue("cid");
        try {
            String value = attributes.getValue("date");
            // "1/1/0001" marks an entry that applies to any issue date
            if (value == null || value.startsWith("1/1/0001")) {
                this.undated = true;
            } else {
                // Dates are read in US order: two-digit month, two-digit day, then year.
                this.date = new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(value);
            }
        } catch (ParseException e) {
            // An unparsable date falls back to the current time rather than marking the entry
            // undated.
            timber.log.Timber.e(e);
            this.date = new Date();
        }
        this.url = attributes.getValue("url");
        this.unreadUrl = attributes.getValue("unreadUrl");
        this.adviseUrl = attributes.getValue("adviseUrl");
        Stretch.parse(attributes.getValue("stretchingNewstand"));
        DateFormats.parseInt(attributes.getValue("positionNewstand"), -1);
        this.urlNewstand = attributes.getValue("urlNewstand");
        this.unreadUrlNewstand = attributes.getValue("unreadUrlNewstand");
        this.adviceUrlNewstand = attributes.getValue("adviceUrlNewstand");
    }

    /**
     * Every matching entry overwrites the previous one, so the last match in list order wins. With
     * no match, the issue's advertisement is left unchanged.
     */
    public static void attachInfo(List<IssueAttributes> list, Issue issue) {
        for (IssueAttributes issueAttributes : list) {
            boolean matches = false;
            // The undated check runs first, so the date is not formatted for undated entries.
            // Otherwise the required prefix is the cid followed by the date as yyyyMMdd; for cid
            // "ab", the issue key must start with "ab" and those eight digits.
            if (issueAttributes.cid.equals(issue.getCid()) && (issueAttributes.undated || issue.getIssueKey().startsWith(issueAttributes.cid + new SimpleDateFormat("yyyyMMdd", Locale.US).format(issueAttributes.date)))) {
                matches = true;
            }
            if (matches) {
                issue.advertisement = issueAttributes;
            }
        }
    }
}
