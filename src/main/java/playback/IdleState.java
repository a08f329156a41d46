package playback;

/** A media loader's state: nothing is loading or playing. */
public final class IdleState {
}
