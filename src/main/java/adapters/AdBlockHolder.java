/*
 * Shows a comment thread as a list with the subject first and the comments after it. setItems
 * replaces the thread and redraws every row. The handler and service fields are not set by the
 * constructor; each comment row copies them when it is bound and sends its vote, reply and menu
 * actions to that handler.
 */
package adapters;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import comments.Comment;
import comments.CommentThread;

/**
 * The comment thread adapter: row 0 is the thread's subject, then one row per comment. A comment
 * row hands its actions to the thread view's handler as messages (100001 vote, 100002 delete,
 * 100003 reply, 100004 edit, 100008 copy, 100009 report); the row itself is the message's object,
 * so the handler knows the comment, its adapter position and the vote asked for.
 * (accounts' CommentThreadAdapter / CommentListAdapter and ResultConsumer2's CommentRequest are
 * this class and its CommentUpdate under other names.)
 */
public class AdBlockHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public CommentThread thread;
    public Object listener;
    public Object options;
    public Service service;
    /**
     * This is read at each bind, so it must be set before rows bind; a row bound while it is null
     * drops all its actions in send.
     */
    public Handler handler;

    public AdBlockHolder(CommentThread thread, Object listener, Object options) {
        this.thread = thread;
        this.listener = listener;
        this.options = options;
    }

    public void setItems(CommentThread thread) {
        this.thread = thread;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null thread shows no rows; otherwise there is one row per comment plus the subject
        // row, so 3 comments give 4 rows.
        return thread == null ? 0 : thread.comments.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // The subject row is a bare TextView built in code, not inflated.
            TextView subject = new TextView(parent.getContext());
            return new RecyclerView.ViewHolder(subject) {
            };
        }
        return new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only comment rows are CommentHolders. The comment at adapter position p is comments[p -
        // 1], so position 1 shows comments[0]. Comment rows exist only when the thread is
        // non-null, because getItemCount is 0 otherwise.
        if (holder instanceof CommentHolder) {
            ((CommentHolder) holder).bind(position - 1, thread.comments.get(position - 1), handler, service);
        } else if (thread != null) {
            ((TextView) holder.itemView).setText(thread.subject);
        }
    }

    /** A comment row as the handler receives it: which comment, where, and the vote asked for. */
    public static class CommentUpdate extends RecyclerView.ViewHolder {
        public Comment comment;
        /**
         * This is the adapter position, not the index into the thread.
         */
        public int position;
        /**
         * +1 for a like, -1 for a dislike, set just before the vote message goes out.
         */
        public int vote;

        public CommentUpdate(View itemView) {
            super(itemView);
        }
    }

    public static class CommentHolder extends CommentUpdate {
        public Handler handler;
        public Service service;

        public CommentHolder(View itemView) {
            super(itemView);
        }

        /** index: the comment's place in the thread (its adapter position is index + 1). */
        public void bind(int index, Comment comment, Handler handler, Service service) {
            this.comment = comment;
            this.position = index + 1;
            this.handler = handler;
            this.service = service;
            String author = comment.owner != null ? comment.owner.nickname : null;
            ((TextView) itemView.findViewById(R.id.comment_author)).setText(author);
            ((TextView) itemView.findViewById(R.id.comment_text)).setText(comment.text);
            TextView likes = itemView.findViewById(R.id.comment_likes);
            TextView dislikes = itemView.findViewById(R.id.comment_dislikes);
            likes.setText(String.valueOf(comment.likes));
            dislikes.setText(String.valueOf(comment.dislikes));
            // The sign of userVote picks the highlighted counter; zero highlights neither.
            likes.setSelected(comment.userVote > 0);
            dislikes.setSelected(comment.userVote < 0);
            // Listeners are set again on each bind so that a recycled row acts on its new comment.
            likes.setOnClickListener(v -> vote(1));
            dislikes.setOnClickListener(v -> vote(-1));
            // A reply carries the Comment itself; only votes and deletes carry the row.
            itemView.findViewById(R.id.comment_reply).setOnClickListener(v -> send(100003, comment));
            itemView.findViewById(R.id.comment_menu).setOnClickListener(this::showMenu);
        }

        public final void vote(int vote) {
            this.vote = vote;
            send(100001, this);
        }

        public final void showMenu(View anchor) {
            PopupMenu menu = new PopupMenu(anchor.getContext(), anchor);
            // Because && binds tighter than ||, a comment with an offlineId counts as the user's
            // own, whatever its author.
            boolean own = comment.offlineId != null || comment.author != null && comment.author.isCurrentUser;
            menu.getMenu().add(0, 100008, 0, android.R.string.copy);
            if (own) {
                menu.getMenu().add(0, 100004, 0, R.string.comment_edit);
                menu.getMenu().add(0, 100002, 0, R.string.btn_delete);
            } else {
                menu.getMenu().add(0, 100009, 0, R.string.report_reason);
            }
            menu.setOnMenuItemClickListener(item -> {
                // A delete sends the row so the handler also gets its adapter position; every
                // other item sends the Comment.
                send(item.getItemId(), item.getItemId() == 100002 ? this : comment);
                return true;
            });
            menu.show();
        }

        public final void send(int what, Object obj) {
            if (handler != null) {
                // Message.obtain reuses a pooled message whose target is this handler.
                handler.sendMessage(Message.obtain(handler, what, obj));
            }
        }
    }

    public static class CommentViewHolder extends CommentHolder {
        public CommentViewHolder(View itemView) {
            super(itemView);
        }
    }
}
