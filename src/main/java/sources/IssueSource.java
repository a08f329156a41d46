package sources;

import com.evsanor.pressreader.android.core.Service;

import app.issue.IssueData;

/** The articles of an opened issue as a flow's source: the issue's layout data and the service it came from. */
public final class IssueSource {
    public final Service service;
    public final IssueData issueData;

    public IssueSource(Service service, IssueData issueData) {
        this.service = service;
        this.issueData = issueData;
    }
}
