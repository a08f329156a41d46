package lifecycle;

/** Something that can be put back to its initial state (ResetRunnable's default kind). */
public interface Resettable {
    void reset();
}
