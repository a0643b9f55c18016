/*
 * Adds a neutral button to ConfirmDialog: newInstance stores its label under CHOICE next to the
 * parent's arguments, and a click looks up a ChoiceDialog.Listener through listenerFor and passes
 * it the extra bundle.
 */
package com.drabenex.tools.widget.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * ConfirmDialog with a third button: it calls Listener.onChoice with the extra bundle.
 */
public class ChoiceDialog extends ConfirmDialog {

    protected static final String CHOICE = "choice";

    /**
     * This is a separate type from ConfirmDialog.Listener, so a receiver implements both to get
     * confirm and choice clicks.
     */
    public interface Listener {
        void onChoice(Bundle args);
    }

    public static ChoiceDialog newInstance(String title, String message, String confirm, String choice, String cancel, Bundle args) {
        ChoiceDialog dialog = new ChoiceDialog();
        Bundle bundle = getBundle(title, message, confirm, cancel, args);
        bundle.putString(CHOICE, choice);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected AlertDialog.Builder createBuilder() {
        // Expects arguments from newInstance; the parent's builder already holds the confirm and
        // cancel buttons.
        return super.createBuilder().setNeutralButton(getArguments().getString(CHOICE), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Listener listener = listenerFor(Listener.class);
                if (listener != null) {
                    listener.onChoice(getInfo());
                }
            }
        });
    }
}
