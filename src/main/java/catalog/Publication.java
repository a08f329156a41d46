/*
 * Holds one catalog title or issue as public mutable fields, filled directly or by the
 * fromDocument and fromIssueInfo factories. parsePeriodicity turns schedule text into a Period
 * from known words or a seven-character day mask. Equality and hashing use only cid and issueDate.
 * Variants feed the maximum priority and latest issue date, and child publications feed the merged
 * service list. Service, library and localized-name lookups go through AppContainer, which must be
 * set up first.
 */
package catalog;

import android.text.TextUtils;

import app.core.NewspaperInfo2;
import app.core.Period;
import dates.DateFormats;
import app.di2.AppContainer;
import app.download.Issue;
import logging.Logger2;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.MastheadInfo;
import com.evsanor.pressreader.android.publications.model.Document;

import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

public final class Publication extends BaseItem implements Cloneable, NewspaperInfo2 {
    /**
     * Matches the combining marks that NFKD splits off accented letters, so removing them turns
     * "é" into "e".
     */
    public static final Pattern DIACRITICS_PATTERN = Pattern.compile("[\\p{InCombiningDiacriticalMarks}]");
    /**
     * Each of the first seven positions takes its day letter in either case or '-'; flag 32 is
     * DOTALL, so any trailing text matches too. "-m-w-f- weekly" matches, "daily" does not.
     */
    public static final Pattern FREQUENCY_PATTERN = Pattern.compile("[Ss-][Mm-][Tt-][Ww-][Tt-][Ff-][Ss-].*", 32);
    public String category;
    public String cid;
    public ArrayList editions;
    public boolean freeAccess;
    public String imageUrl;
    public boolean locked;
    public ArrayList magazines;
    public boolean modified;
    public String originalCid;
    public String overrideCid;
    public int priority;
    public String region;
    public String language;
    public String sortName;
    public boolean visible = true;

    public Date endDate;
    public ArrayList issues;
    public Date issueDate;
    public MastheadInfo masthead;
    public long timestamp;
    public Document document;

    public Publication parent;
    public List<Publication> childPublications;

    public String expungeVersion = "";
    public String schedule;
    public String seriesId;
    public boolean smartEnabled;
    public boolean hidden;
    public boolean archived;
    public Object extraInfo;
    public LinkItem meta;

    public int mode;
    public int issueVersion;
    public String title;
    public String subtitle;
    public String shortTitle;
    public String description;

    public String version;
    public Integer rank;

    public int position;
    public String thumbnailId;
    public int radioCount;
    public boolean radioEnabled;
    // Copied into the library items that My Library holds of this title.
    public boolean hasLanguageSupport;
    public int backgroundColor;
    public boolean isRightToLeft;
    public boolean subscribed;

    public int sortOrder;
    /**
     * Starts empty so getMaxPriority and getLatestIssueDate can iterate without a null check; both
     * cast its elements to Publication.
     */
    public ArrayList variants = new ArrayList<>();

    public int supplementCount;
    public ArrayList supplements;

    public boolean smartDefault;

    public boolean selected;
    public PublicationKind kind = PublicationKind.Newspaper;

    public int lastUpdated;

    public boolean downloaded;

    public long serviceId;
    public boolean favorite;

    public boolean isFavorite() {
        return favorite;
    }

    /**
     * The cid is the document id as a decimal string, and the document must have a thumbnail,
     * whose image id is read directly.
     */
    public static Publication fromDocument(Document document) {
        Publication publication = new Publication();
        publication.cid = String.valueOf(document.getId());
        publication.title = document.getTitle();
        publication.kind = PublicationKind.Document;
        publication.thumbnailId = document.getThumbnail().getImageId();
        publication.document = document;
        return publication;
    }

    public enum PublicationKind {
        Newspaper, Magazine, Book, Document;

        /**
         * Compares ignoring case, so "MAGAZINE" gives Magazine; null or unknown text such as
         * "comic" gives Newspaper.
         */
        public static PublicationKind parse(String name) {
            if (Magazine.name().equalsIgnoreCase(name)) {
                return Magazine;
            }
            if (Book.name().equalsIgnoreCase(name)) {
                return Book;
            }
            if (Document.name().equalsIgnoreCase(name)) {
                return Document;
            }
            return Newspaper;
        }

        public String getLocalizedName() {
            switch (this) {
                case Magazine:
                    return AppContainer.getInstance().context.getResources().getString(R.string.magazines);
                case Book:
                    return AppContainer.getInstance().context.getResources().getString(R.string.books);
                case Document:
                    return AppContainer.getInstance().context.getResources().getString(R.string.documents);
                case Newspaper:
                default:
                    return AppContainer.getInstance().context.getResources().getString(R.string.newspapers);
            }
        }

        public String getAnalyticsName() {
            switch (this) {
                case Newspaper:
                    return "newspaper";
                case Magazine:
                    return "magazine";
                case Book:
                    return "book";
                case Document:
                    return "document";
                default:
                    return "";
            }
        }
    }

    /**
     * The service id is set only when the data storage knows the issue's service name, otherwise
     * it stays 0; expired issues come back not visible.
     */
    public static Publication fromIssueInfo(Issue issueInfo) {
        Publication publication = new Publication();

        String serviceName = issueInfo.getServiceName();
        if (serviceName != null) {
            Service service = AppContainer.getInstance().getDataStorage().getServiceByName(serviceName);
            if (service != null) {
                publication.serviceId = service.serviceId;
            }
        }
        publication.cid = issueInfo.getCid();
        publication.title = issueInfo.getTitle();
        publication.issueDate = issueInfo.getIssueDate();
        publication.visible = !issueInfo.isExpired;

        return publication;
    }

    public static final class PublicationHolder {
        public Publication publication = new Publication();

    }

    /**
     * Null or empty text gives null. Known words are matched after lowercasing with Locale.US, so
     * "WEEKLY" gives Weekly; other text of seven or more characters goes to the day-mask fallback,
     * and shorter unknown text gives null.
     */
    public static Period parsePeriodicity(String schedule) {
        Period periodicity = null;
        if (schedule != null && !TextUtils.isEmpty(schedule)) {
            String syncedSchedule = schedule.toLowerCase(Locale.US);
            if ("daily".equals(syncedSchedule) || "smtwsfs".equals(syncedSchedule)) {
                return Period.Daily;
            }
            if ("weekly".equals(syncedSchedule)) {
                return Period.Weekly;
            }
            if ("biweekly".equals(syncedSchedule) || "bi-weekly".equals(syncedSchedule) || "fortnightly".equals(syncedSchedule) || "smtwtfsbiweekly".equals(syncedSchedule)) {
                return Period.BiWeekly;
            }
            if ("monthly".equals(syncedSchedule)) {
                return Period.Monthly;
            }
            if ("bimonthly".equals(syncedSchedule) || "bi-monthly".equals(syncedSchedule)) {
                return Period.BiMonthly;
            }
            if ("quarterly".equals(syncedSchedule)) {
                return Period.Quarterly;
            }
            if ("semiannual".equals(syncedSchedule) || "semi annual".equals(syncedSchedule) || "semi-annual".equals(syncedSchedule)) {
                return Period.HalfYearly;
            }
            if ("annual".equals(syncedSchedule)) {
                return Period.Yearly;
            }
            if ("biannual".equals(syncedSchedule) || "bi-annual".equals(syncedSchedule)) {
                return Period.BiYearly;
            }
            if ("irregular".equals(syncedSchedule)) {
                return Period.Irregular;
            }
            if ("oneoff".equals(syncedSchedule) || "one-off".equals(syncedSchedule)) {
                return Period.OneOff;
            }
            // The first seven characters may be a day mask such as "SMTWTFS", with '-' for days without an issue
            if (schedule.length() >= 7) {
                int oddWeekNonEmptyCount;
                // Every copy of the first seven characters is removed and the trimmed rest is
                // parsed again; that rest is at least seven characters shorter, so recursion ends.
                // A rest that parses to a Period declared after Weekly wins over the mask.
                String oddWeekMask = schedule.substring(0, 7);
                String specialSchedule = schedule.replace(oddWeekMask, "").trim();
                Period specialPeriod = parsePeriodicity(specialSchedule);
                if (specialPeriod != null && specialPeriod.ordinal() > Period.Weekly.ordinal()) {
                    return specialPeriod;
                }
                // The loop always covers seven characters. One issue day, as in "------S", gives
                // Weekly; five or more, as in "SMTWTF-", give Daily; "-M-W-F-" with three leaves
                // null.
                if (FREQUENCY_PATTERN.matcher(oddWeekMask).matches()) {
                    oddWeekNonEmptyCount = 0;
                    for (int i = 0; i < Math.min(7, oddWeekMask.length()); i++) {
                        oddWeekNonEmptyCount += oddWeekMask.charAt(i) != '-' ? 1 : 0;
                    }
                    if (oddWeekNonEmptyCount == 1) {
                        periodicity = Period.Weekly;
                    } else if (oddWeekNonEmptyCount >= 5) {
                        periodicity = Period.Daily;
                    }
                }
            }
            return periodicity;
        }
        return null;
    }

    /**
     * Null or empty counts as a frequency string; otherwise the text must begin with a day mask.
     */
    public static boolean isFrequencyString(String schedule) {
        return TextUtils.isEmpty(schedule) || FREQUENCY_PATTERN.matcher(schedule).matches();
    }

    @Override
    public Object clone() {
        // If the inherited clone refuses, the error is logged and null is returned.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            Logger2.log(e);
            return null;
        }
    }

    /**
     * The title is added only when NFKD changes it, and then without accents; the subtitle is
     * added as written, then accent-free when that differs. "Café" with subtitle "Été" gives "Cafe
     * Été Ete"; "Times" alone gives "". The title must not be null.
     */
    public String getSearchTitle() {
        StringBuilder result = new StringBuilder();
        String normalizedTitle = Normalizer.normalize(title, Normalizer.Form.NFKD);
        if (!title.equals(normalizedTitle)) {
            result.append(DIACRITICS_PATTERN.matcher(normalizedTitle).replaceAll(""));
        }
        if (!TextUtils.isEmpty(subtitle)) {
            if (result.length() > 0) {
                result.append(" ");
            }
            result.append(subtitle);
            String normalizedSubtitle = Normalizer.normalize(subtitle, Normalizer.Form.NFKD);
            if (!subtitle.equals(normalizedSubtitle)) {
                result.append(" ");
                result.append(DIACRITICS_PATTERN.matcher(normalizedSubtitle).replaceAll(""));
            }
        }
        return result.toString();
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Publication publication = (Publication) obj;
        // Reads the shared date format; the value itself is not used
        SimpleDateFormat dateFormat = DateFormats.defaultFormat;
        if (!Objects.equals(this.issueDate, publication.issueDate) || !Objects.equals(this.cid, publication.cid)) {
            z = false;
        }
        return z;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /** The name shown for the title: its title (the reader's issue header uses it). */
    public String getDisplayName() {
        return title;
    }

    /** The title's URL name ("The Daily Star" -> "the-daily-star"); the cid when it has no title. */
    public String getSlug() {
        // Each run of characters that are neither letters nor digits becomes one hyphen and edge
        // hyphens are trimmed, so a title of only punctuation such as "!!" also falls back to the
        // cid.
        String name = title == null ? "" : title.toLowerCase(java.util.Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", "-").replaceAll("^-+|-+$", "");
        return name.isEmpty() ? (cid == null ? "" : cid) : name;
    }

    @Override
    public String getCid() {
        return cid;
    }

    @Override
    public Date getIssueDate() {
        return issueDate;
    }

    /** The issue date under its short name (bundle lists read and set it as date). */
    public Date getDate() {
        return issueDate;
    }

    public void setDate(Date date) {
        this.issueDate = date;
    }

    /** The cover's width in the catalog's preview size (CidListParserCallable keeps it in sortOrder). */
    public int getWidth() {
        return sortOrder;
    }

    /** The cover's height in the catalog's preview size (kept in position). */
    public int getHeight() {
        return position;
    }

    @Override
    public String getSchedule() {
        return schedule;
    }

    @Override
    public String getPreviewUrl() {
        return null;
    }

    @Override
    public boolean isFree() {
        return freeAccess;
    }

    @Override
    public boolean hasSupplements() {
        return supplementCount > 0;
    }

    @Override
    public boolean getEnableSmart() {
        return smartEnabled;
    }

    @Override
    public int getIssueVersion() {
        return issueVersion;
    }

    @Override
    public String getExpungeVersion() {
        return expungeVersion;
    }

    @Override
    public String getServiceName() {
        // Looks the service up by serviceId on every call; null when the data storage has none
        // with that id.
        Service service = AppContainer.getInstance().getDataStorage().getServiceById(serviceId);
        return service != null ? service.getName() : null;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, 0 for a null one; both null gives (0 + 31) * 31 + 0
        // = 961.
        return (((cid == null ? 0 : cid.hashCode()) + 31) * 31) + (issueDate == null ? 0 : issueDate.hashCode());
    }

    /**
     * Only direct variants count: priority 2 with variants at 5 and 1 gives 5.
     */
    public int getMaxPriority() {
        int priority = this.priority;
        Iterator it = variants.iterator();

        while (it.hasNext()) {
            Publication variant = (Publication) it.next();
            priority = Math.max(priority, variant.priority);
        }
        return priority;
    }

    @Override
    public boolean isRadioSupported() {
        return mode != 1
                && radioEnabled
                && radioCount > 0;
    }

    /**
     * Creates and keeps the list on first use, so the result is never null and additions stay with
     * this publication.
     */
    public List<Publication> getChildPublications() {
        if (childPublications == null) {
            childPublications = new ArrayList<>();
        }
        return childPublications;
    }

    /**
     * A variant's date replaces the held one when later, or when none is held yet, so a null-dated
     * variant can fill an empty slot until a later dated variant replaces it.
     */
    public Date getLatestIssueDate() {
        Date latestIssueDate = issueDate;

        for (Publication variant : (ArrayList<Publication>) variants) {
            if (latestIssueDate == null
                    || variant.issueDate != null && variant.issueDate.compareTo(latestIssueDate) > 0) {
                latestIssueDate = variant.issueDate;
            }
        }
        return latestIssueDate;
    }

    /**
     * Merges this title's service with those of all child publications, recursively, keyed by name
     * so a repeated name keeps the last service put; a null name would make Hashtable.put throw,
     * and the list order is the Hashtable's.
     */
    public List<Service> getServices() {
        Hashtable<String, Service> services = new Hashtable<>();
        Service service = AppContainer.getInstance().getDataStorage().getServiceById(serviceId);
        if (service != null) {
            services.put(service.getName(), service);
        }
        if (childPublications != null && !childPublications.isEmpty()) {
            for (Publication publication : childPublications) {
                for (Service service2: publication.getServices()) {
                    services.put(service2.getName(), service2);
                }
            }
        }
        return new ArrayList<>(services.values());
    }

    public String getSortNameOrEmpty() {
        return sortName == null ? "" : sortName;
    }

    public String getShortTitle() {
        // Computed once by dropping a leading, case-sensitive "The " and cached, so "The Times"
        // gives "Times" and later title changes are not seen; a null or empty title leaves it
        // null.
        if (shortTitle == null && !TextUtils.isEmpty(title)) {
            shortTitle = title.replaceFirst("^The ", "").trim();
        }
        return shortTitle;
    }

    public Period getPeriodicity() {
        return parsePeriodicity(schedule);
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            buffer.append(title + " ");
        }

        if (buffer.length() > 0) {
            return buffer.toString();
        }
        return super.toString();
    }

    public String getStorageId() {
        return overrideCid == null ? cid : overrideCid;
    }

    public boolean hasDifferentOriginal() {
        // False without an original cid; otherwise true when it differs from cid, which must then
        // be non-null.
        if (TextUtils.isEmpty(originalCid)) {
            return false;
        }
        return !cid.equals(originalCid);
    }

    // ---- the order screen's (app.order.IssueOrderViewModel) names --------------------------------

    /** The flags of the issue this copy stands for (IssueDateInfo.issueFlags). */
    public int issueFlags;

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /** The order screen's copies of a title stand for one issue each: their issue date is that issue's. */
    public void setLatestIssueDate(Date date) {
        this.issueDate = date;
    }

    /** The latest issue is in the library already. */
    public boolean isLatestInstalled() {
        // A null latest date gives false without a lookup; otherwise the account service is asked
        // for this cid at the latest date of the title or any variant.
        Date latest = getLatestIssueDate();
        return latest != null && app.di2.AppContainer.getInstance().getAccountService().findByKeyAndDate(cid, latest) != null;
    }

    /** The issue date as the order screen titles it ("" without one). */
    public String getIssueDateTitle() {
        // Uses the long style of the device's default locale, so the text follows the language
        // setting.
        return issueDate == null ? "" : java.text.DateFormat.getDateInstance(java.text.DateFormat.LONG).format(issueDate);
    }

    /** A stand-in without a catalog title behind it. */
    public boolean isPlaceholder() {
        return cid == null || cid.isEmpty();
    }

    /** The access kind the order screen tests with isFree(access): free access or not. */
    public boolean getAccessType() {
        return freeAccess;
    }

    public static boolean isFree(boolean accessType) {
        return accessType;
    }
}
