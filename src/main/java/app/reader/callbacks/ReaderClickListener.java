/*
 * Dialog button handler whose kind picks the action. Kind 0 expects a DocumentReaderActivity
 * target: it cancels the dialog, finishes the activity and posts a LibraryItemEvent for its
 * document on the event bus. Any other kind expects a Runnable target and runs it.
 */
package app.reader.callbacks;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.documents.DocumentReaderActivity;

import bus.EventBus;


import document.items.DocumentItem;

import events.LibraryItemEvent;

public final class ReaderClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0: {
                DocumentReaderActivity activity = (DocumentReaderActivity) this.target;
                dialogInterface.cancel();
                activity.finish();
                EventBus eventBus = EventBus.INSTANCE;
                DocumentItem documentItem = activity.documentItem;
                eventBus.post(new LibraryItemEvent(documentItem));
                return;
            }
            default:
                ((Runnable) this.target).run();
                return;
        }
    }

    public ReaderClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
