package lists;

import java.util.ArrayList;

/** A list made for a known number of elements (app.social.FollowState's user lists). */
public final class SizedList<T> extends ArrayList<T> {
    public SizedList(int size) {
        super(size);
    }
}
