/*
 * Stores an element's raw text as the owning LocalIssue's title, replacing any earlier value.
 */
package app.download;

import android.sax.EndTextElementListener;

public final class TitleBinder implements EndTextElementListener
{
    public final LocalIssue owner;

    public TitleBinder(LocalIssue issue)
    {
        owner = issue;
    }

    public void end(String body)
    {
        owner.title = body;
    }
}
