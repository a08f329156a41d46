/*
 * SAX end-text listener that writes an element's text into one of two targets, chosen by the kind
 * given at construction.
 */
package app.download;

import android.sax.EndTextElementListener;

import app.content.NdRequest;

public final class BooleanBinder implements EndTextElementListener
{
    public final Object target;
    public final int kind;

    public BooleanBinder(Object target, int kind)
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
                // Only the exact text "true" sets the flag, so "True", " true" or an empty body
                // all give false.
                issue.isSpecial = "true".equals(body);
                break;

            default:
                // Every kind other than 0 reaches this branch, so target must then be an
                // NdRequest.
                NdRequest request = (NdRequest) target;
                request.errorMessage = body;
                break;
        }
    }
}
