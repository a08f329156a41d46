package app.profile;

/** A request for a user's profile; its Callback is what a screen hands in to get the answer. */
public final class ProfileRequest {

    /** Marks the holder of a profile request's context (owner, service, profile id). */
    public interface Callback {
    }
}
