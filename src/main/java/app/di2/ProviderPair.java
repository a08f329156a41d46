/*
 * Holds two advertisement frameworks that are fixed at construction; AppContainer keeps it as
 * appFramework and hands it to the root component.
 */
package app.di2;

import advertising.AdvertisementFramework;

public final class ProviderPair {
    public final AdvertisementFramework first;
    public final AdvertisementFramework second;

    public ProviderPair(AdvertisementFramework advertisementFramework, AdvertisementFramework advertisementFramework2) {
        this.first = advertisementFramework;
        this.second = advertisementFramework2;
    }
}
