/*
 * Plain mutable holder of a title, rank, date, size and count, with no behavior.
 */
package catalog;

import java.util.Date;

public final class CacheEntry {
    public String title;
    public int rank;
    public Date date;
    public long size;
    public int count;
}
