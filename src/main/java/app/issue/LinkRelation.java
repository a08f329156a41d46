/*
 * Link relation types paired with their string values; Unknown carries a null value.
 */
package app.issue;

public enum LinkRelation {
    Continuation("continuation"),
    Unknown((String) null);

    private final String value;

    private LinkRelation(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
