/*
 * Stores an element's raw, untrimmed text as the owning LocalIssue's previewUrl, replacing any
 * earlier value.
 */
package app.download;

import android.sax.EndTextElementListener;

public final class ThirdBinder implements EndTextElementListener
{
    public final LocalIssue owner;

    public ThirdBinder(LocalIssue issue)
    {
        owner = issue;
    }

    public void end(String body)
    {
        owner.previewUrl = body;
    }
}
