package events;

/** Posted on the event bus: The favourite publications were reloaded. */
public final class FavoritesRefreshed {
}
