package app.subscription;

import android.sax.EndTextElementListener;

import app.content.NdRequest;

import app.core.MutableRef;

import app.server.ServerManager;

/**
 * SAX end-text listener. Mode 0 writes the element text into the holder. Any other mode writes it
 * into the data field of the NdRequest.Command, which the holder must already contain.
 */
public final class TextFieldSetter implements EndTextElementListener {

    public final int mode;
    public final MutableRef holder;

    @Override
    public final void end(String body) {
        switch (this.mode) {
            case 0:
                // Store the element text in the holder itself
                this.holder.value = body;
                return;
            default:
                // Store the element text in the command kept by the holder
                MutableRef mutableRef = this.holder;
                ServerManager serverManager = NdRequest.serverManager;
                ((NdRequest.Command) mutableRef.value).data = body;
                return;
        }
    }

    public TextFieldSetter(MutableRef mutableRef, int mode) {
        this.mode = mode;
        this.holder = mutableRef;
    }
}
