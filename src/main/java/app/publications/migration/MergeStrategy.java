/*
 * Selects how a publication migration treats the source and target publication lists.
 */
package app.publications.migration;

public enum MergeStrategy {
    Skip,
    Overwrite,
    Merge
}
