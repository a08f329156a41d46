package homefeed;

import com.evsanor.pressreader.android.core.Service;

import sections.SectionArticle;

/** The feed of one publication section on a service (a section result of the search). */
public final class SectionFeed {
    public final Service service;
    public final SectionArticle section;

    public SectionFeed(Service service, SectionArticle section) {
        this.service = service;
        this.section = section;
    }
}
