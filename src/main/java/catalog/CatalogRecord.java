/*
 * Plain mutable record whose tag list starts empty rather than null, beside a title, update time
 * and page count.
 */
package catalog;

import java.util.ArrayList;
import java.util.List;

public final class CatalogRecord {
    public String title;

    public List<String> tags = new ArrayList<>();
    public long updatedAt;
    public int pageCount;
}
