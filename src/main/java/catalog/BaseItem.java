/*
 * Abstract base whose only field, lastUpdated, starts at -1.
 */
package catalog;

public abstract class BaseItem {
    public long lastUpdated = -1;
}
