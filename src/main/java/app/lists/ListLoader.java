package app.lists;

/**
 * Loads a list screen's content: the two-part state (primary and secondary items) and the plain
 * result. Its callbacks write into them: ResultCallback (TaskCallbackHandler / ResultCallbackHandler
 * default kinds) into the state, Update (ActionDispatcher's default apply) into the result.
 */
public class ListLoader {
    public final ListState state = new ListState();
    public final ListResult result = new ListResult();

    /** A loaded part of the list, to be written into the loader's state. */
    public static final class ResultCallback {
        public final ListLoader loader;

        public ResultCallback(ListLoader loader) {
            this.loader = loader;
        }
    }

    /** New items for the loader's result. */
    public static final class Update {
        public final ListLoader loader;

        public Update(ListLoader loader) {
            this.loader = loader;
        }
    }
}
