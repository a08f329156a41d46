/*
 * Edits the text and image attachments of one comment and sends it. AddCommentPresenter hands it a
 * thread and a handler, then calls showNewComment or showEditComment to reset the text, the
 * attachment list and the editing flag. Picked images go through uploadAttachment. postComment
 * reads that state and sends the comment to the server when connected, or through
 * repository-backed tasks when offline. Text changes and posting are signalled through the
 * handler, and both asynchronous results are delivered on the main thread and held in one
 * CompositeDisposable.
 */
package com.evsanor.pressreader.android.reading.seltanix.comments;

import accounts.ClickActionListener;
import accounts.ToolbarClickListener2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import app.callbacks2.TaskConsumer;

import catalog.ResponseMapper;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import app.ui2.ResultConsumer;

import app.di2.AppContainer;

import app.catalog.MixedActionConsumer;

import app.content.ReportReasons;

import app.publications.search.DispatchingClickListener;

import app.comments.AddCommentClickListener;
import app.comments.CommentImageUploadTask;

import io.reactivex.schedulers.Schedulers;

import app.callbacks3.ActionConsumer;

import app.offline.CommentPostTask;
import app.offline.CommentThreadCreator;
import app.offline.CommentThreadRepository;

import app.core.NetworkUtils;

import io.reactivex.Single;

import dates.DateFormats;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

import comments.Comment;
import model.CommentAttachment;
import comments.CommentThread;

public class AddCommentView extends FrameLayout {
    public static final int MODE_NONE = 0;
    /**
     * Attachments to send with the comment; showEditComment puts one preview per entry into
     * attachmentList, and postComment sends each entry's id.
     */
    public ArrayList<CommentAttachment> attachments = new ArrayList<>();
    public LinearLayout attachmentList;
    public TextView commentText;
    public CommentThread commentsThread;
    /**
     * Both are set only by showNewComment and showEditComment; postComment uses them to choose the
     * endpoint or offline task and the parent post id.
     */
    public boolean editing;
    public Comment editedComment;
    /**
     * Assigned from outside after construction; it stays null until then, which the text watcher
     * checks.
     */
    public Handler handler;
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Taken from the app component when the view is created; postComment hands it to the offline
     * post path.
     */
    public CommentThreadRepository presenter = AppContainer.getInstance().appComponent.commentThreadRepositoryProvider.get();
    public ProgressBar uploadProgress;

    public void setCommentsThread(CommentThread commentThread) {
        this.commentsThread = commentThread;
    }

    public AddCommentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.article_comments_add_view, this);
        View addPhotoButton = findViewById(R.id.comment_add_photo);
        View addVideoButton = findViewById(R.id.comment_add_video);
        this.attachmentList = (LinearLayout) findViewById(R.id.attachment_list);
        this.commentText = (TextView) findViewById(R.id.comment_text);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.upload_progress);
        this.uploadProgress = progressBar;
        progressBar.setMax(100);
        this.commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (AddCommentView.this.handler != null) {
                    // Sends 200002 whenever the text is non-empty and 200003 once it is empty, one
                    // message per edit, including deletion back to nothing.
                    AddCommentView.this.handler.sendEmptyMessage(editable.length() > 0 ? 200002 : 200003);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
        addPhotoButton.setOnClickListener(new ToolbarClickListener2(this, 4));
        addVideoButton.setOnClickListener(new ClickActionListener(this, 7));
        findViewById(R.id.bottom_panel).setOnClickListener(AddCommentClickListener.instance);
    }

    /**
     * Resets the form to empty for a new comment but still remembers the given comment, whose id
     * postComment sends as parentPostId.
     */
    public final void showNewComment(Comment comment) {
        this.editing = false;
        this.editedComment = comment;
        this.attachments.clear();
        this.attachmentList.removeAllViews();
        this.commentText.setText("");
    }

    public final void showEditComment(Comment comment) {
        this.editedComment = comment;
        this.editing = true;
        this.attachments.clear();
        // A comment whose attachment list is null is simply edited with no attachments.
        ArrayList<CommentAttachment> commentAttachments = comment.attachments;
        if (commentAttachments != null) {
            this.attachments.addAll(commentAttachments);
        }
        this.attachmentList.removeAllViews();
        LinearLayout linearLayout = this.attachmentList;
        int visibility = View.GONE;
        // The preview strip is hidden when there is nothing to show; for example, zero attachments
        // gives GONE.
        if (this.attachments.size() > 0) {
            visibility = View.VISIBLE;
        }
        linearLayout.setVisibility(visibility);
        Iterator<CommentAttachment> it = this.attachments.iterator();
        while (it.hasNext()) {
            CommentAttachment commentAttachment = it.next();
            // Each preview row is added before its image loads. Every w<digits>-h<digits> match in
            // the URL is replaced by the attachment's width and height, and each side is capped on
            // its own.
            ImageView preview = createAttachmentPreview(commentAttachment, this.attachmentList);
            addAttachmentView(preview);
            // Request the image no larger than the maximum attachment dimension
            Glide.with(preview.getContext()).load(commentAttachment.url.replaceAll("w[0-9]+-h[0-9]+", String.format("w%s-h%s", new Object[]{Integer.valueOf(commentAttachment.width > CommentAttachment.MAX_DIMENSION ? CommentAttachment.MAX_DIMENSION : commentAttachment.width), Integer.valueOf(commentAttachment.height > CommentAttachment.MAX_DIMENSION ? CommentAttachment.MAX_DIMENSION : commentAttachment.height)}))).into(preview);
        }
        // The stored text is parsed as HTML, so markup shows as styled text rather than raw tags.
        this.commentText.setText(Html.fromHtml(comment.text));
    }

    /**
     * Adds the preview's parent, which is the whole inflated row, not the bare ImageView that
     * createAttachmentPreview returns.
     */
    public final void addAttachmentView(ImageView imageView) {
        LinearLayout linearLayout = this.attachmentList;
        linearLayout.addView((View) imageView.getParent());
    }

    public final ImageView createAttachmentPreview(CommentAttachment commentAttachment, ViewGroup viewGroup) {
        // Inflated without attaching, so the caller decides when the row joins the list; the click
        // listener also gets the row and the attachment, as well as this view.
        View inflate = LayoutInflater.from(this.attachmentList.getContext()).inflate(R.layout.add_comment_attachment_preview, viewGroup, false);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.preview);
        imageView.setOnClickListener(new DispatchingClickListener(this, inflate, commentAttachment, 1));
        return imageView;
    }

    /**
     * Shows the progress bar, runs the upload on the io scheduler and handles success or failure
     * on the main thread; the subscription joins disposables.
     */
    public final void uploadAttachment(Uri uri) {
        this.uploadProgress.setVisibility(View.VISIBLE);
        this.disposables.add(Single.fromCallable(new CommentImageUploadTask(this, uri))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MixedActionConsumer(this, uri, 1), new TaskConsumer(this, 10)));
    }

    /** Whether the user may comment (a registered user, or article tracking on); the image picker needs it. */
    public final boolean checkAuthorized() {
        return app.article.media.ArticleJson.shouldTrackArticle(commentsThread != null ? commentsThread.service : null);
    }

    /**
     * Hides the keyboard first, even when no thread is set and nothing is sent.
     */
    public final void postComment() {
        ((InputMethodManager) AppContainer.getInstance().appContext.getSystemService("input_method")).hideSoftInputFromWindow(this.commentText.getWindowToken(), 0);
        if (this.commentsThread != null) {
            Single single;
            // The handler gets 200004 before any request is built.
            this.handler.sendEmptyMessage(200004);
            CompositeDisposable compositeDisposable = this.disposables;
            CommentThreadRepository commentThreadRepository = this.presenter;
            CommentThread commentThread = this.commentsThread;
            Service service = commentThread.service;
            boolean editing = this.editing;
            Comment comment = this.editedComment;
            String text = this.commentText.getText().toString();
            ArrayList<CommentAttachment> files = this.attachments;
            // The same name picks the server endpoint when online and is passed to the offline
            // task otherwise.
            String method = editing ? "EditComment" : "PostComment";
            if (NetworkUtils.isConnected()) {
                String issueId = commentThread.issueId;
                String articleId = commentThread.articleId;
                String subject = commentThread.subject;
                SparseArray<String> reasons = ReportReasons.REASONS;
                StringBuilder stringBuilder = new StringBuilder();
                Iterator<CommentAttachment> it = files.iterator();
                // Each attachment adds its own fileIds pair: two attachments with ids 7 and 9 give
                // "&fileIds=7&fileIds=9", and no attachments give an empty string, which is then
                // not appended.
                while (it.hasNext()) {
                    stringBuilder.append("&fileIds=");
                    stringBuilder.append(it.next().id);
                }
                String id = comment != null ? comment.id : null;
                String fileIds = stringBuilder.toString();
                // Only subject and text are URL-encoded, so text "hi there" becomes "hi+there";
                // the issue and article ids go in as they are.
                String body = String.format(Locale.US, "issueId=%s&articleId=%s&subject=%s&text=%s", new Object[]{issueId, articleId, URLEncoder.encode(subject), URLEncoder.encode(text)});
                // Set whenever a comment was given, in new-comment mode as well as in edit mode.
                if (id != null) {
                    body = body + "&parentPostId=" + id;
                }
                SimpleDateFormat dateFormat = DateFormats.defaultFormat;
                if (!TextUtils.isEmpty(fileIds)) {
                    body = body + fileIds;
                }
                ApiRequest request = new ApiRequest(service, "articlecomments/" + method);
                request.body = body;
                // The body is one form-encoded string sent to articlecomments/PostComment or
                // articlecomments/EditComment.
                request.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
                single = request.send().map(new ResponseMapper(service, 1));
            } else {
                // When offline, CommentPostTask runs first and its result is passed to
                // CommentThreadCreator through flatMap.
                Single task = Single.fromCallable(new CommentPostTask(commentThreadRepository, editing, comment, method, commentThread, text, files));
                CommentThreadCreator commentThreadCreator = new CommentThreadCreator(commentThreadRepository, editing, comment, text, files, commentThread);
                single = task.flatMap(commentThreadCreator);
            }
            // Success goes to an ActionConsumer and failure to a ResultConsumer on this view; the
            // subscription is kept in disposables.
            compositeDisposable.add(single.observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionConsumer(this, 5), new ResultConsumer(this, 8)));
        }
    }

    public final boolean isInternetAvailable() {
        // Returns true without a message when connected; otherwise it shows a long toast about the
        // connection and returns false.
        if (NetworkUtils.isConnected()) {
            return true;
        }
        Toast.makeText(getContext(), AppContainer.getInstance().appContext.getString(R.string.error_problem_internet_connection), Toast.LENGTH_LONG).show();
        return false;
    }

    /** The flow router's name: attaches the picked image to the comment (uploads it). */
    public final void addImage(Uri uri) {
        uploadAttachment(uri);
    }
}
