/*
 * Value key for the document map: keys with the same page and issue key are equal, and a null
 * issue key matches only null.
 */
package pdf;

/** A cached PDF document: its issue (the issue's key) and its page. */
public final class PdfDocumentKey {
    public final String issueKey;
    public final int page;

    public PdfDocumentKey(String issueKey, int page) {
        this.issueKey = issueKey;
        this.page = page;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PdfDocumentKey)) {
            return false;
        }
        PdfDocumentKey other = (PdfDocumentKey) o;
        return page == other.page && (issueKey == null ? other.issueKey == null : issueKey.equals(other.issueKey));
    }

    @Override
    public int hashCode() {
        // A null issue key hashes as 0, so page 3 alone gives 3.
        return (issueKey == null ? 0 : issueKey.hashCode()) * 31 + page;
    }
}
