/*
 * Reorders a catalog answer to follow the channels' cids, then stores it as both the repository's
 * sourcesResult and its pendingResult before passing it to the completion.
 */
package servicesearch;

import app.core.Resource;
import app.repository.ChannelsRepository;

import catalog.Publication;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Takes the catalog's answer for the channels' cids: the publications in the order of the cids
 * become the repository's sources, then the completion runs.
 */
public final class FilterResultConsumer implements Function1<Resource<List<Publication>>, Unit> {
    public final ChannelsRepository repository;
    public final Function1 completion;
    public final List<String> cids;

    public FilterResultConsumer(ChannelsRepository repository, Function1 completion, List<String> cids) {
        this.repository = repository;
        this.completion = completion;
        this.cids = cids;
    }

    @Override
    public Unit invoke(Resource<List<Publication>> resource) {
        Resource<List<Publication>> result = resource;
        List<Publication> publications = resource.getData();
        // With null data, the resource is stored and passed on exactly as it came.
        if (publications != null) {
            List<Publication> ordered = new ArrayList<>();
            // A cid with no match is dropped, and a cid listed twice adds its publication twice.
            // For example, cids [b, a, c] with publications [a, b] give [b, a].
            for (String cid : cids) {
                for (Publication publication : publications) {
                    if (cid.equals(publication.cid)) {
                        ordered.add(publication);
                        break;
                    }
                }
            }
            result = resource.withData(ordered);
        }
        // The result is stored first, so the completion already sees the repository holding it.
        repository.sourcesResult = repository.pendingResult = result;
        completion.invoke(result);
        return Unit.INSTANCE;
    }
}
