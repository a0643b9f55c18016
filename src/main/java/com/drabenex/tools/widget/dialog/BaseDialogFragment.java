package com.drabenex.tools.widget.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

/**
 * Base of the tools dialogs. A dialog that is its own listener may name itself as target; that is
 * kept implicit here (listenerFor checks the dialog first), since the support library refuses a
 * fragment as its own target.
 */
public class BaseDialogFragment extends DialogFragment {

    @Override
    public void setTargetFragment(Fragment fragment, int requestCode) {
        if (fragment != this) {
            super.setTargetFragment(fragment, requestCode);
        }
    }

    /** The listener of the given type: this dialog, else its target fragment, else the activity. */
    @SuppressWarnings("unchecked")
    protected <L> L listenerFor(Class<L> type) {
        if (type.isInstance(this)) {
            return (L) this;
        }
        if (type.isInstance(getTargetFragment())) {
            return (L) getTargetFragment();
        }
        if (type.isInstance(getActivity())) {
            return (L) getActivity();
        }
        return null;
    }
}
