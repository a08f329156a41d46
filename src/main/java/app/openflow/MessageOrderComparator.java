/*
 * Comparator that sorts issues in descending order of activity, with sortKey as the
 * size-or-message-id tie-breaker.
 */
package app.openflow;

import app.download.Issue;

import java.util.Comparator;
import java.util.Date;

public final class MessageOrderComparator implements Comparator<Issue> {
    /**
     * Uses the file size when positive, else the message id. Example: fileSize 0 and message id 42
     * give 42, so an unsized issue ranks by its id.
     */
    public final long sortKey(Issue item) {
        long fileSize = item.fileSize;
        if (fileSize <= 0) {
            Number messageId = item.getMessageId();
            fileSize = messageId.longValue();
        }
        return fileSize;
    }

    // Descending by last access, then message id, then sort key, then issue date
    @Override // java.util.Comparator
    public final int compare(Issue item1, Issue item2) {
        long lastAccess1 = item1.lastAccess;
        long lastAccess2 = item2.lastAccess;
        int result = Long.compare(lastAccess2, lastAccess1);
        // Message ids are compared only when at least one issue has a non-zero last access; when
        // both are zero this step is skipped and the sort key decides.
        if (result == 0 && (lastAccess1 != 0 || lastAccess2 != 0)) {
            long messageId2 = item2.getMessageId().longValue();
            Number messageId1 = item1.getMessageId();
            result = Long.compare(messageId2, messageId1.longValue());
        }
        if (result == 0) {
            Date issueDate1 = item1.getIssueDate();
            Date issueDate2 = item2.getIssueDate();
            long sortKey1 = sortKey(item1);
            result = Long.compare(sortKey(item2), sortKey1);
            if (result == 0 && issueDate2 != null && issueDate1 != null) {
                result = issueDate2.compareTo(issueDate1);
            }
        }
        return result;
    }
}
