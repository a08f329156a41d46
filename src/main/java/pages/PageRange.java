package pages;

/** A range of an issue's pages (start to end, both included) and how far its download has got (0-100). */
public final class PageRange {
    public int start;
    public int end;
    public int progress;
    // The URLs of the range's own download (the activation answer's PartialDownloadUrls).
    public final java.util.ArrayList<String> items = new java.util.ArrayList<>();

    public PageRange() {
    }

    public PageRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public boolean contains(int page) {
        return page >= start && page <= end;
    }
}
