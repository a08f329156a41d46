package layout;

/**
 * Ranked entries of a list: an item's level orders it first (lower level first), its score breaks
 * ties (higher score first), as app.callbacks.SortComparator.LEVEL_ORDER sorts them.
 */
public final class Ranked {
    public static final int DEFAULT_LEVEL = 0;

    private Ranked() {
    }

    public static class Item {
        public final int level;
        public final int score;

        public Item(int level, int score) {
            this.level = level;
            this.score = score;
        }
    }
}
