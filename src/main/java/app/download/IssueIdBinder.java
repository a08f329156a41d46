/*
 * SAX end-text listener in which kind 0 sets the country of the Issue held in a MutableRef. Any
 * other kind stores the raw text as a LocalIssue's issueCode.
 */
package app.download;

import android.sax.EndTextElementListener;

import app.core.MutableRef;

public final class IssueIdBinder implements EndTextElementListener
{
    public final Object target;
    public final int kind;

    public IssueIdBinder(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    public void end(String body)
    {
        Issue item;

        switch (kind)
        {
            case 0:
                MutableRef<Issue> ref = (MutableRef<Issue>) target;

                item = ref.value;
                // An empty holder drops the text.
                if (item != null)
                {
                    // All whitespace is removed, not just trimmed at the ends, so " c a\n" becomes
                    // "ca".
                    item.country = body.replaceAll("\\s", "");
                }
                break;

            default:
                LocalIssue issue = (LocalIssue) target;
                issue.issueCode = body;
                break;
        }
    }
}
