package app.core;

import java.util.Date;

/**
 * A publication's issue as the pickers show it: its publication id, title and issue date.
 */
public interface IssueInfo {
    String getCid();

    String getTitle();

    Date getIssueDate();
}
