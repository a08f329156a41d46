package app.mappers;

/**
 * Maps Braze captioned-image content cards to the hub's Braze banners (id, title, description,
 * link and image of each card); app.catalog.CardsUpdateSubscriber applies it to every update.
 */
public final class CardMapper {
}
