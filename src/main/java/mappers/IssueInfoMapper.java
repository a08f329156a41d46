package mappers;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

import app.content.IssueApi;
import io.reactivex.Single;

/**
 * Follows a response that names an issue (its "issue" member) with that issue's info request
 * (IssueInfo/GetIssueInfo/): used as a flatMap step.
 */
public final class IssueInfoMapper {
    private IssueInfoMapper() {
    }

    public static Single<JsonElement> getIssueInfo(Service service, String issue) {
        return IssueApi.getIssueInfo(service, issue);
    }
}
