package app.issues;

import app.core.Resource;

import catalog.Publication;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * A publication's latest issues (as the repository loads them, one Publication per issue) as the
 * issue dates the calendar shows; the state (loading, loaded, failed) is kept.
 */
public final class IssueDatesMapper implements Function<Resource<List<Publication>>, Resource<List<IssueDateInfo>>> {
    public static final IssueDatesMapper INSTANCE = new IssueDatesMapper();

    @Override
    public Resource<List<IssueDateInfo>> apply(Resource<List<Publication>> resource) {
        List<Publication> publications = resource.getData();
        List<IssueDateInfo> dates = null;
        if (publications != null) {
            dates = new ArrayList<>(publications.size());
            for (Publication publication : publications) {
                dates.add(new IssueDateInfo(publication));
            }
        }
        return resource.withData(dates);
    }
}
