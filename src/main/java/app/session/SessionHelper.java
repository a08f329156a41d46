package app.session;

/**
 * The account's session values that requests carry (AppProvider kind 0 takes them from AccountInfo
 * at call time): the tokens, the zone, the tracking ids, the stored reader configs and whether the
 * page index is off.
 */
public final class SessionHelper {
    public final String userToken;
    public final String token;
    public final String zone;
    public final String subscriptionToken;
    public final String phpTrackAffId;
    public final String phpTrackMp;
    public final String gtmDataJson;
    public final String projectGutenbergConfig;
    public final int disablePageIndex;

    public SessionHelper(String userToken, String token, String zone, String subscriptionToken, String phpTrackAffId,
                         String phpTrackMp, String gtmDataJson, String projectGutenbergConfig, int disablePageIndex) {
        this.userToken = userToken;
        this.token = token;
        this.zone = zone;
        this.subscriptionToken = subscriptionToken;
        this.phpTrackAffId = phpTrackAffId;
        this.phpTrackMp = phpTrackMp;
        this.gtmDataJson = gtmDataJson;
        this.projectGutenbergConfig = projectGutenbergConfig;
        this.disablePageIndex = disablePageIndex;
    }
}
