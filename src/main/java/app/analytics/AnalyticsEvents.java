package app.analytics;

/**
 * The names of the analytics events sent as category, action and screen (the publications hub's
 * HotSpot banner: "HotSpot Services" / "proceed" on "Publications").
 */
public final class AnalyticsEvents {
    private AnalyticsEvents() {
    }

    public enum Category {
        HotSpotServices("HotSpot Services");

        public final String label;

        Category(String label) {
            this.label = label;
        }
    }

    public enum Action {
        Proceed("proceed");

        public final String label;

        Action(String label) {
            this.label = label;
        }
    }

    public enum Screen {
        Publications("Publications");

        public final String label;

        Screen(String label) {
            this.label = label;
        }
    }
}
