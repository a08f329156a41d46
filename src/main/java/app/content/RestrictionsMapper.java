/*
 * An RxJava Function that reads an issue's restrictions from a JSON array response. It caches them
 * to a file named after the issue id and builds an ActionsConfig from them for that issue and
 * service.
 */
package app.content;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

import java.io.File;
import java.io.IOException;

import app.core.StorageUtils;
import app.download.Issue;
import files.FileUtils;
import textview.presenter.ActionsConfig;
import io.reactivex.functions.Function;

public final class RestrictionsMapper implements Function {
    public final String issueId;
    public final Issue issue;
    public final Service service;

    public RestrictionsMapper(String issueId, Issue issue, Service service) {
        this.issueId = issueId;
        this.issue = issue;
        this.service = service;
    }

    @Override
    public final Object apply(Object obj) {
        String str = this.issueId;
        Issue issue = this.issue;
        Service service = this.service;
        // Only the first array element is read. An empty array throws.
        JsonObject jsonObject = ((JsonElement) obj).getAsJsonArray().get(0).getAsJsonObject();
        // When the response is for a different issue, null is returned and no file is written.
        if (!jsonObject.get("issue").getAsString().equals(str)) {
            return null;
        }
        JsonObject asJsonObject = jsonObject.get("restrictions").getAsJsonObject();
        try {
            // The cache file is named after the issue id in the restrictions subdirectory.
            File file = new File(StorageUtils.getSubdirectory("restrictions"), str);
            // createNewFile succeeds only when the file does not exist yet, so an existing cache
            // is never overwritten.
            if (file.createNewFile()) {
                try {
                    FileUtils.writeString(asJsonObject.toString(), file);
                } catch (Exception e) {
                    // Deleting a partly written file lets a later call create it again. An
                    // IOException is then swallowed below, so the config is still returned.
                    file.delete();
                    throw e;
                }
            }
        } catch (IOException ignored) {
            // caching the restrictions is optional
        }
        // Built from the in-memory JSON whether or not the cache write succeeded.
        return ActionsConfig.fromJson(asJsonObject, issue, service);
    }
}
