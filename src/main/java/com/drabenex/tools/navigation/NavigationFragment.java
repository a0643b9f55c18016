package com.drabenex.tools.navigation;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.drabenex.tools.Utils;

/**
 * Fragment that talks to its host through a callbacks interface T. While attached, mCallbacks is
 * the parent fragment or the activity when that implements T; otherwise, and after detaching, it is
 * getDummyCallbacks(), so calls through mCallbacks are always safe.
 */
public abstract class NavigationFragment<T> extends Fragment {

    /** For fragments that call nothing on their host. */
    public interface VoidCallbacks {
    }

    public static final VoidCallbacks VOID_CALLBACKS = new VoidCallbacks() {
    };

    protected T mCallbacks = getDummyCallbacks();

    public abstract T getDummyCallbacks();

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        T dummy = getDummyCallbacks();
        Class<?> type = dummy == null ? null : dummy.getClass().getInterfaces().length > 0 ? dummy.getClass().getInterfaces()[0] : null;
        Object parent = getParentFragment();
        if (type != null && type.isInstance(parent)) {
            mCallbacks = (T) parent;
        } else if (type == null || type.isInstance(activity)) {
            mCallbacks = (T) activity;
        } else {
            mCallbacks = dummy;
        }
    }

    /** Focuses the text field with that id and opens the soft keyboard for it. */
    protected void showEditTextKeyboard(int editTextId, Utils utils) {
        View editText = getView() == null ? null : getView().findViewById(editTextId);
        if (editText != null && editText.requestFocus()) {
            utils.showKeyboard();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = getDummyCallbacks();
    }
}
