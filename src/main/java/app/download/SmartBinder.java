/*
 * Sets the owning LocalIssue's smartEnabled from element text. Boolean.parseBoolean accepts "true"
 * in any case and gives false for everything else.
 */
package app.download;

import android.sax.EndTextElementListener;

public final class SmartBinder implements EndTextElementListener
{
    public final LocalIssue owner;

    public SmartBinder(LocalIssue issue)
    {
        owner = issue;
    }

    public void end(String body)
    {
        owner.smartEnabled = Boolean.parseBoolean(body);
    }
}
