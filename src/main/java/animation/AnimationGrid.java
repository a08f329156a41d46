/*
 * Plain data holder for a two-dimensional array of views, a matching-shaped array of float offsets
 * and one long duration.
 */
package animation;

import android.view.View;

public final class AnimationGrid {
    public View[][] views;
    public float[][] offsets;
    public long duration;
}
