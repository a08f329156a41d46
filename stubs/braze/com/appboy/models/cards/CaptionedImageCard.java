package com.appboy.models.cards;

/**
 * Stand-in for Braze's (Appboy's) captioned image card: a card with a title, description, link
 * and image.
 */
public class CaptionedImageCard extends Card {
    public String mTitle;
    public String mDescription;
    public String mUrl;
    public String mImageUrl;
}
