/*
 * Two RxJava functions chosen by mode. Mode 0 flattens a list into an Observable of its items.
 * Mode 1 reads a vote reply into an int array.
 */
package app.content;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class VotesMapper implements Function {
    public static final VotesMapper listMapper;
    public static final VotesMapper votesMapper;
    public final int mode;

    static {
        listMapper = new VotesMapper(0);
        votesMapper = new VotesMapper(1);
    }

    /** The vote counts mapper under the article menu's name for it. */
    public static final VotesMapper voteCountMapper = votesMapper;

    public VotesMapper(int mode) {
        this.mode = mode;
    }

    @Override // Function
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "it");
                return Observable.fromIterable(list);
            default:
                JsonObject asJsonObject = ((JsonElement) obj).getAsJsonObject();
                // All three keys must be present and numeric. A missing key makes get return null,
                // and getAsInt on that null throws NullPointerException.
                int vote = asJsonObject.get("Vote").getAsInt();
                int likeVotes = asJsonObject.get("LikeItVotes").getAsInt();
                int hateVotes = asJsonObject.get("HateItVotes").getAsInt();
                // The order is fixed: Vote at index 0, LikeItVotes at 1 and HateItVotes at 2. For
                // example, {"Vote":1,"LikeItVotes":5,"HateItVotes":2} gives [1, 5, 2].
                int[] votes = new int[3];
                votes[0] = vote;
                votes[1] = likeVotes;
                votes[2] = hateVotes;
                return votes;
        }
    }
}
