package app.library;

import app.download.Issue;

import java.util.Comparator;

import util.DateUtils;

/** @noinspection unchecked, rawtypes */
public final class IssueDateComparator<T> implements Comparator {
    /**
     * Compares two issues by issue date, newest first.
     */

    @Override
    public final int compare(Object t, Object t2) {
        // Arguments are swapped, so later issue dates sort first.
        return DateUtils.compareValues(((Issue) t2).getIssueDate(), ((Issue) t).getIssueDate());
    }
}
