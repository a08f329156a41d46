package app.adframework;

/** How an ad view is drawn in its slot (the article pager uses the default look). */
public enum AdStyle {
    DEFAULT
}
