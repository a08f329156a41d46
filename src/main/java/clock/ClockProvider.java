package clock;

/** The clock module of the app's core component (AppBootstrap's core builder): it provides nothing of its own. */
public final class ClockProvider {
}
