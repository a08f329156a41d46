package app.radio;

/** What the player reads aloud: a whole issue, a feed or one article. */
public enum RadioDataType {
    ISSUE,
    FEED,
    ARTICLE
}
