/*
 * Read-only description of a newspaper issue: its cid, date, title and whether it is free.
 */
package app.core;

import java.util.Date;

public interface AppComponent {
    String getCid();

    Date getIssueDate();

    String getTitle();

    boolean isFree();
}
