/*
 * On an issue start element, builds the metadata Issue from the ID, title, language and version
 * attributes, but only while the target issue has no metadata, so the first such element wins.
 */
package app.issue;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

public final class IssueStartListener implements StartElementListener {
    public final IssueData target;

    public IssueStartListener(IssueData issueData) {
        this.target = issueData;
    }

    @Override
    public final void start(Attributes attributes) {
        IssueData issueData = this.target;
        String id = attributes.getValue("ID");
        String name = attributes.getValue("title");
        String language = attributes.getValue("language");
        // Integer.parseInt throws NumberFormatException when the version attribute is missing or
        // not an integer, and this runs even when metadata is already set.
        int issueVer = Integer.parseInt(attributes.getValue("version"));

        if (issueData.issue.getMetadata() == null) {
            Issue issue2 = new Issue(id, name);
            issue2.language = language;
            issue2.version = issueVer;
            issueData.issue.metadata = issue2;
        }

    }
}
