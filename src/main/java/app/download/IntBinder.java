/*
 * SAX end-text listener that parses an element's text as an int. Kind 0 stores it as a
 * LocalIssue's state, and any other kind stores it as an NdRequest's errorCode.
 */
package app.download;

import android.sax.EndTextElementListener;

import app.content.NdRequest;

public final class IntBinder implements EndTextElementListener
{
    public final Object target;
    public final int kind;

    public IntBinder(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    public void end(String body)
    {
        switch (kind)
        {
            case 0:
                LocalIssue issue = (LocalIssue) target;
                // parseInt throws NumberFormatException on empty or non-numeric text, such as "
                // 3".
                issue.state = Integer.parseInt(body);
                break;

            default:
                NdRequest request = (NdRequest) target;
                request.errorCode = Integer.parseInt(body);
                break;
        }
    }
}
