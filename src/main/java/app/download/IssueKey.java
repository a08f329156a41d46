package app.download;

/** An issue as the custom profiles know it: its id (cid + yyyyMMdd) and a version ("" for any). */
public final class IssueKey {
    public final String issueId;
    public final String version;

    public IssueKey(String issueId, String version) {
        this.issueId = issueId;
        this.version = version;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IssueKey && issueId.equals(((IssueKey) other).issueId) && version.equals(((IssueKey) other).version);
    }

    @Override
    public int hashCode() {
        return issueId.hashCode() * 31 + version.hashCode();
    }

    @Override
    public String toString() {
        return issueId;
    }
}
