package app.ui2;

/** What tapping a hub banner does (the hub passes one for each of the banners it builds). */
public interface BannerAction {
    void perform();
}
