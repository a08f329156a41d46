package app.event;

/**
 * What a feed screen's view model hears about the services (app.ixdadex.ServiceEvent's cases).
 */
public interface ServiceFeedEvent {
}
