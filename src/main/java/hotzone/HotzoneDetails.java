package hotzone;

/**
 * What the server tells about a hotzone (get-hotzone-info): its name and the sponsor's lines
 * shown while reading in it. Fields stay null when the response leaves them out.
 */
public class HotzoneDetails {
    public String name;
    public String broughtToYouBy;
    public String sponsoredBy;
}
