package app.callbacks;

import java.util.Comparator;

import layout.Ranked;

/**
 * Orders Ranked.Item whatever the kind (kind 0 was a Braze SDK internal comparator merged in by R8;
 * Braze is a stand-in).
 */
public final class SortComparator implements Comparator {
    public static final SortComparator SDK_ORDER = new SortComparator(0);
    public static final SortComparator LEVEL_ORDER = new SortComparator(1);
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            default:
                Ranked.Item item = (Ranked.Item) first;
                Ranked.Item item2 = (Ranked.Item) second;
                int defaultLevel = Ranked.DEFAULT_LEVEL;
                int level = item.level;
                int otherLevel = item2.level;
                // Example: levels 1 and 2 give -1. At equal level, scores 5 and 2 give -1, so the
                // higher score sorts first. Equal level and score give 0.
                int result = -1;
                // Ascending by level; within the same level, descending by score.
                if (level >= otherLevel) {
                    if (level <= otherLevel) {
                        int score = item.score;
                        int otherScore = item2.score;
                        if (score >= otherScore) {
                            if (score > otherScore) {
                                return result;
                            }
                            return 0;
                        }
                    }
                    result = 1;
                }
                return result;
        }
    }
}
