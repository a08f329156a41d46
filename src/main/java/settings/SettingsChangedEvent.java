package settings;

/**
 * Posted on the event bus when the user changes a reading setting; cells that show settings-
 * dependent text listen for it.
 */
public final class SettingsChangedEvent {
}
