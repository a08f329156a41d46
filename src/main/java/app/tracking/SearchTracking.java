/*
 * Declares the search-screen events a tracker records; AnalyticsTracker2 logs each one as a line.
 */
package app.tracking;

/**
 * The boolean parameters are written into the message as true or false.
 */
public interface SearchTracking {
    void trackPublicationSeeAll();
    
    void trackSearchArticleClick(final boolean value);
    
    void trackSearchArticleLoaded(final int count, final boolean value);
    
    void trackSearchArticleSeeAllClick();
    
    void trackSearchBookClick(final boolean value);
    
    void trackSearchBookSeeAllClick();
    
    void trackSearchBookTabClick();
    
    void trackSearchHistoryTermClick();
    
    void trackSearchInterestClick(final boolean value);
    
    void trackSearchInterestSeeAllClick();
    
    void trackSearchInterestTabClick();
    
    void trackSearchPublicationClick(final boolean value);
    
    void trackSearchPublicationTabClick();
    
    void trackSearchResults();
    
    void trackSearchArticleTabClick();
}
