package analytics;

/** Stand-in for Google Analytics' screen-view hit builder (see HitBuilder). */
public class ScreenHitBuilder extends HitBuilder {
    public ScreenHitBuilder() {
        set("&t", "screenview");
    }
}
