package app.analytics2;

import com.google.gson.JsonElement;

/** Each instance stores information about an event. */
public abstract class ViewEvent {
    /** Time when this event started. */
    public String startTime;
    /** Duration of this event. */
    public long duration;
    /** Reading duration of this event. */
    public long readingDuration;

    /**
     * @return true if this event contains data and can be sent.
     */
    public abstract boolean hasData();

    /**
     * Generate a Json data representation of this event.
     * @return  a Json data representation of the event.
     */
    public abstract JsonElement toJson();
}
