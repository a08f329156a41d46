/*
 * Runs one of two background jobs as a Callable, chosen by the kind that the constructor sets.
 * Kind 0 gathers the cids of loaded bundles, fetches the matching publications in one filtered
 * query, copies their date, title and periodicity into each bundle's entries, and returns whether
 * any cid was found. Any other kind records a comment vote as an offline action and returns the
 * comment's like and dislike counts recomputed for the new vote. The fields hold different types
 * per kind, so each branch casts them as its constructor stored them.
 */
package app.bundles;

import kotlin.jvm.internal.Intrinsics;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;

import app.catalog.CatalogLoader;
import catalog.FilterFactory;
import catalog.Publication;

import il.CommentsController;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

import app.di2.AppContainer;

import json.JsonUtils;

import kotlin.collections.CollectionsKt;

import comments.Comment;

import offlineactions.OfflineActions;

import app.offline.action.IssueVoteAction;
import app.offline.action.OfflineAction;

public final class CatalogTask
        implements
        Callable {
    /**
     * 0 selects the bundle job; the vote constructor sets 1, which falls to the default branch.
     */
    public final int kind;
    public final Service service;
    public final Object context;
    public final Object payload;

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                Service service = this.service;
                BundleCatalogLoader bundleCatalogLoader = (BundleCatalogLoader) this.context;
                Iterable iterable = (List) this.payload;
                Intrinsics.checkNotNullParameter(service, "$service");
                Intrinsics.checkNotNullParameter(bundleCatalogLoader, "this$0");
                Intrinsics.checkNotNullParameter(iterable, "$loadedBundles");
                // When the catalog loader for the service is disabled, all work is skipped and the
                // call returns FALSE.
                if (!CatalogLoader.forService(service, false).isDisabled()) {
                    // Collects the cids of all loaded bundles, then attaches the matching newspapers.
                    LinkedHashMap map = new LinkedHashMap<>();
                    // The map doubles as an ordered set: keys keep first-seen order, repeated cids
                    // collapse, and null values mark cids not yet matched to a publication.
                    Iterator iterator = iterable.iterator();
                    while (iterator.hasNext()) {
                        for (String cid : (ArrayList<String>) ((Bundle) iterator.next()).getCids()) {
                            map.put(cid, null);
                        }
                    }
                    NewspaperFilter filter = FilterFactory.createAllFilter();
                    filter.setService(service);
                    // The filter gets each distinct cid once, in first-seen order; bundles with
                    // cids [a, b] and [b, c] ask for [a, b, c].
                    filter.cids = CollectionsKt.toList(map.keySet());
                    Iterable publications = AppContainer.getInstance().getNewspaperProvider().filter(filter, null);
                    Intrinsics.checkNotNullExpressionValue(publications, "getInstance().newspaperProvider.filter(filter)");
                    for (Publication publication : (Iterable<Publication>) publications) {
                        String cid = publication.cid;
                        Intrinsics.checkNotNullExpressionValue(cid, "it.cid");
                        map.put(cid, publication);
                    }

                    for (Bundle bundle : (Iterable<Bundle>) iterable) {
                        for (NewspaperBundleInfo newspaperBundleInfo : (ArrayList<NewspaperBundleInfo>) bundle.bundleInfo) {
                            // Cids with no returned publication still map to null and are skipped,
                            // so those entries keep their fields.
                            Publication publication = (Publication) map.get(newspaperBundleInfo.cid);
                            if (publication != null) {
                                bundle.publications.add(publication);

                                Date date = publication.issueDate;
                                // Date and title are overwritten only when the publication has
                                // them, while periodicity is always copied.
                                if (date != null) {
                                    newspaperBundleInfo.date = date;
                                }
                                String title = publication.title;
                                if (title != null) {
                                    newspaperBundleInfo.title = title;
                                }
                                newspaperBundleInfo.periodicity = publication.getPeriodicity();
                            }
                        }
                    }

                    // TRUE depends only on some cid having been collected, not on any publication
                    // being found; bundles with no cids give FALSE.
                    if (!map.isEmpty()) {
                        return Boolean.TRUE;
                    }
                }
                return Boolean.FALSE;
            }
            default: {
                String itemId = (String) this.context;
                CommentsController.VoteInfo info = (CommentsController.VoteInfo) this.payload;
                Service service1 = this.service;
                Intrinsics.checkNotNullParameter(info, "$info");
                String postId = info.comment.postId;
                Intrinsics.checkNotNullExpressionValue(postId, "info.comment.postId");
                int vote = info.vote;
                IssueVoteAction voteAction = new IssueVoteAction(itemId, postId, vote);
                // The lookup runs before add or update, so record holds any vote queued earlier,
                // and the counter step below relies on that.
                OfflineAction record = (IssueVoteAction) OfflineActions.find(voteAction, service1);
                if (record == null) {
                    OfflineActions.add(service1, voteAction);
                } else {
                    // An existing queued vote is replaced under its own actionId instead of a
                    // second action being added.
                    OfflineActions.update(service1, voteAction, record.actionId);
                }

                // Removes the previous vote from the counters before adding the new one.
                Comment comment = info.comment;
                int likes = comment.likes;
                int dislikes = comment.dislikes;
                // A queued vote's payload takes precedence over comment.userVote: a payload vote
                // of 1 undoes a like, and any other value, including a missing one read as 0,
                // undoes a dislike.
                if (record != null) {
                    if (JsonUtils.getInt(record.payload, "vote", 0) != 1) {
                        dislikes--;
                    } else {
                        likes--;
                    }
                } else {
                    int userVote = comment.userVote;
                    // A userVote of 0 changes nothing, 1 undoes a like and any other value undoes
                    // a dislike.
                    if (userVote != 0) {
                        if (userVote != 1) {
                            dislikes--;
                        } else {
                            likes--;
                        }
                    }
                }

                int curVote = info.vote;
                // Worked case: likes 5, dislikes 2, userVote 1, no queued record and a new vote
                // other than 1 give likes 4 and dislikes 3.
                if (curVote == 1) {
                    likes++;
                } else {
                    dislikes++;
                }
                // The comment object itself is left unchanged; only the returned array carries the
                // new counts.
                return new int[] { likes, dislikes, curVote };
            }
        }
    }

    public CatalogTask(Service service, BundleCatalogLoader context, List payload) {
        kind = 0;
        this.service = service;
        this.context = context;
        this.payload = payload;
    }

    /**
     * The item id goes in context and the vote info in payload.
     */
    public CatalogTask(String context, CommentsController.VoteInfo payload, Service service) {
        kind = 1;
        this.context = context;
        this.payload = payload;
        this.service = service;
    }
}
