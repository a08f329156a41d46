/*
 * A Callable that asks the service for the latest issue info of a list of publications, through
 * the get-latest-issue-info XML request. It sends one <cid> element per publication and returns
 * the parsed response node. Request errors propagate out of call() to whoever runs the task.
 */
package app.content;

import com.evsanor.pressreader.android.core.Service;

import catalog.Publication;

import java.util.List;
import java.util.concurrent.Callable;

public final class LatestIssueInfoTask implements Callable {
    public final List issues;
    public final Service service;

    public LatestIssueInfoTask(List issues, Service service2) {
        this.issues = issues;
        this.service = service2;
    }

    @Override
    public final Object call() throws Exception {
        List list = this.issues;
        Service service2 = this.service;
        NdRequest xmlRequest = new NdRequest("get-latest-issue-info", true);
        StringBuilder sb = new StringBuilder();
        // Publications with cids 1 and 2 produce "<cid>1</cid><cid>2</cid>". The cid values are
        // inserted as they are, and an empty list sends an empty string.
        for (Publication publication : (List<Publication>) list) {
            sb.append("<cid>");
            sb.append(publication.cid);
            sb.append("</cid>");
        }
        xmlRequest.extraXml = sb.toString();
        xmlRequest.sendRequest(service2, null);
        return xmlRequest.responseNode;
    }
}
