/*
 * A shared click listener whose onClick only reads the add-comment view's MODE_NONE constant and
 * does nothing with the clicked view.
 */
package app.comments;

import android.view.View;

import com.evsanor.pressreader.android.reading.seltanix.comments.AddCommentView;

public final class AddCommentClickListener implements View.OnClickListener {
    public static final AddCommentClickListener instance = new AddCommentClickListener();

    @Override
    public final void onClick(View view) {
        int i = AddCommentView.MODE_NONE;
    }
}
