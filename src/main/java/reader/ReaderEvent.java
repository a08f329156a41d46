package reader;

/** Events of the reading screens on the event bus. */
public class ReaderEvent {

    /** The user asked to leave the reader (the navigation panel's exit button). */
    public static class Close extends ReaderEvent {
    }
}
