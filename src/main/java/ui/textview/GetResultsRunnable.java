package ui.textview;

import app.search4.SearchQuery;

/**
 * The text view's page hands over the data of a command it asked for: "startSearch" gives the
 * search the user set up in the page's advanced search (the host runs it), "showUserProfileView"
 * the profile the user asked for (told to the host as a status).
 */
public final class GetResultsRunnable implements Runnable {
    public final TextViewDialog.JsBridge bridge;
    public final String command;
    public final String data;

    public GetResultsRunnable(TextViewDialog.JsBridge bridge, String command, String data) {
        this.bridge = bridge;
        this.command = command;
        this.data = data;
    }

    @Override
    public void run() {
        TextViewDialog dialog = bridge.dialog;
        if ("startSearch".equals(command)) {
            if (dialog.listener != null) {
                dialog.dismiss();
                dialog.listener.onItemSelected(new SearchQuery(data));
            }
        } else if ("showUserProfileView".equals(command) && dialog.listener != null) {
            dialog.listener.onStatusChanged(command, data);
        }
    }
}
