package monitor;

/** A news monitor of the reader: a saved topic whose articles the monitor feed lists. */
public final class Monitor {
    public long id;
    public String name;
}
