package app.pages;

import java.util.List;

/** What an issue's page strip shows: the pages' image URLs and the reading direction. */
public interface PagesContract {
    final class Payload {
        public final List<String> pageUrls;
        public final boolean rightToLeft;

        public Payload(List<String> pageUrls, boolean rightToLeft) {
            this.pageUrls = pageUrls;
            this.rightToLeft = rightToLeft;
        }
    }
}
