/*
 * Error callbacks for reactive streams, chosen by kind. Kinds 0 and 1 log the Throwable through
 * Timber, and any other kind shows its message in a long Toast built with the application context.
 * The three shared instances cover these kinds.
 */
package app.callbacks3;

import android.widget.Toast;

import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

import app.di2.AppContainer;

public final class ErrorConsumer implements io.reactivex.functions.Consumer {
   public static final ErrorConsumer logger = new ErrorConsumer(0);
   public static final ErrorConsumer secondLogger = new ErrorConsumer(1);
   public static final ErrorConsumer toaster = new ErrorConsumer(2);
   public final int kind;

   public ErrorConsumer(int kind) {
      this.kind = kind;
   }

   @Override
   public final void accept(Object value) {
      switch(this.kind) {
      case 0:
         timber.log.Timber.e((Throwable)value);
         return;
      case 1:
         timber.log.Timber.e((Throwable)value);
         return;
      default:
         Throwable error = (Throwable)value;
         int state = BaseCommentsThreadView.initialState;
         Toast.makeText(AppContainer.getInstance().appContext.getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
      }
   }
}
