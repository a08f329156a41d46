package hotzone;

import parsing.TextHolder;

/**
 * What the server tells about a hotzone (get-hotzone-info): its name and the sponsor's lines
 * shown while reading in it (text holds the brought-to-you line). Fields stay null when the
 * response leaves them out.
 */
public class HotzoneDetails extends TextHolder {
    public String name;
    public String sponsoredBy;
}
