package catalog;

/**
 * The owner of a services list request: ActionDispatcher kind 1 (its apply) turns the answer's
 * "items" into ServiceSummary rows for it.
 */
public final class ItemListParser {
}
