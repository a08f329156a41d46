/*
 * Handles SAX start-of-element events in two modes. Mode 0 fills a MediaItem.MediaItemBuilder from
 * a reference element. For kinds other than video URLs and YouTube ids, it parses a separate
 * mediaContent XML entry from the archive file passed as argument. For video URLs and YouTube ids,
 * it splits refId and adds the item directly. Other modes create one IssueDateInfo per element,
 * fill it from the attributes and append it to the list passed as argument.
 */
package app.issue;

import android.sax.RootElement;
import android.sax.StartElementListener;
import android.text.TextUtils;

import app.content.IssueApi;
import app.core.MutableRef;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.io.File;
import java.util.List;

import org.xml.sax.Attributes;

public final class ElementStartListener implements StartElementListener
{
    public final Object argument;
    public final Object target;
    public final int mode;

    public ElementStartListener(Object target, Object argument, int mode)
    {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void start(Attributes attribs)
    {
        switch (mode)
        {
            case 0:
            {
                MediaItem.MediaItemBuilder owner = (MediaItem.MediaItemBuilder) target;
                File ranges = (File) argument;
                // valueOf throws IllegalArgumentException when refType names no ContentKind
                // constant, and NullPointerException when the attribute is missing.
                owner.kind = MediaItem.ContentKind.valueOf(attribs.getValue("refType"));
                String refId = attribs.getValue("refId");

                if (owner.kind != MediaItem.ContentKind.VideoUrl && owner.kind != MediaItem.ContentKind.YouTubeId)
                {
                    // parse xml presentation
                    owner.mediaObjectId = refId;

                    RootElement root = new RootElement("mediaContent");
                    root.setStartElementListener(new app.issue.MediaInfoListener(owner));
                    // The entry name is built from refId; for example, refId 42 reads
                    // mediaContent_42.xml. MediaInfoListener handles the root start of that nested
                    // document.
                    owner.parseZip(ranges, "mediaContent_" + owner.mediaObjectId + ".xml", root);
                }
                else
                {
                    // refId holds an object id and a URL separated by a pipe. split takes a regex,
                    // so the pipe is escaped. Any other number of parts, including a URL that
                    // contains a pipe itself, adds no item.
                    String[] parts = refId.split("\\|");
                    if (parts.length == 2) {
                        owner.mediaObjectId = parts[0];
                        String url = parts[1];
                        owner.item.videoUrl = url;
                        owner.item.mediaType = owner.kind == MediaItem.ContentKind.VideoUrl
                                ? MediaItem.MediaType.video
                                : MediaItem.MediaType.youtube;

                        // A plain video URL that yields a YouTube id is turned into a youtube
                        // item. For youtube items, videoUrl is then replaced by the extracted id,
                        // so from here on it holds an id, not a URL.
                        String youTubeId = MediaItem.extractYouTubeId(url);
                        if (owner.item.mediaType == MediaItem.MediaType.video && !TextUtils.isEmpty(youTubeId)) {
                            owner.item.mediaType = MediaItem.MediaType.youtube;
                        }

                        if (owner.item.mediaType == MediaItem.MediaType.youtube) {
                            owner.item.videoUrl = youTubeId;
                        }

                        MediaItem.loadThumbnail(owner.item);
                        owner.addItem();
                    }
                }
                break;
            }
            default:
            {
                MutableRef d = (MutableRef) target;
                List pagesList = (List) argument;

                // A new object is placed in the ref so IssueApi.parseIssueAttributes fills it, and
                // that same object is appended to pagesList.
                d.value = new IssueDateInfo();
                IssueApi.parseIssueAttributes(d, attribs);
                pagesList.add((IssueDateInfo) d.value);
                break;
            }
        }
    }
}
