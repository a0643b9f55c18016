package com.drabenex.tools.widget.dialog;

import android.os.Bundle;

/**
 * Title, message and one button that closes it (and calls onAccept like AcceptDialogFragment).
 */
public class MessageDialog extends AcceptDialogFragment {

    public static MessageDialog create(String title, String message, String accept, Bundle optInfoBundle) {
        MessageDialog dialog = new MessageDialog();
        dialog.setArguments(getBundle(title, message, accept, optInfoBundle));
        return dialog;
    }
}
