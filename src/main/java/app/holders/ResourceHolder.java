package app.holders;

import android.content.Context;

import app.core.Resource;

/**
 * Holds the state of one loaded list (loading, its items, or the error) for a view in the given
 * context; the customprofiles handlers' kind 2 write into it.
 */
public class ResourceHolder {
    public final Context context;
    public Resource resource = new Resource.LoadingState<>();

    public ResourceHolder(Context context) {
        this.context = context;
    }
}
