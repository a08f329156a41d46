/*
 * Event carrying a new pager position, posted when the pager selects a page. Equality and hash use
 * only the position, so two updates to the same page are equal.
 */
package app.ixdadex;

import app.event.FeedEvent;

public interface PositionEvent extends FeedEvent {

    final class OnPositionUpdate implements app.ixdadex.PositionEvent {

       public final int position;

       public OnPositionUpdate(int position) {
        this.position = position;
      }

      @Override
       public final boolean equals(Object other) {
        if (this == other) {
          return true;
        }
        
        if (!(other instanceof app.ixdadex.PositionEvent.OnPositionUpdate)) {
          return false;
        }
        
        var other$ = (app.ixdadex.PositionEvent.OnPositionUpdate) other;
        if (position != other$.position) {
          return false;
        }
        
        return true;
      }

      @Override
       public final int hashCode() {
        return Integer.hashCode(position);
      }

      @Override
       public final String toString() {
        // The label reads newPosition while the field is position, so log text and code names
        // differ.
        return "OnPositionUpdate(newPosition=" + position + ')';
      }
    }
}
