package app.library;

/**
 * An entry of the user's library kept on the device, such as a book's or the issue a radio player
 * plays. filePath is where its file lies; the library storage sets it before the entry is added.
 */
public abstract class LibraryItem {
    public String filePath;
}
