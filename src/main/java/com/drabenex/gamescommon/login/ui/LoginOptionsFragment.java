package com.drabenex.gamescommon.login.ui;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.drabenex.R;

/**
 * Base of the sign-in screens: wires the "create account", "forgot password" and "support"
 * buttons to the hosting activity, and shows errors in the screen's error text.
 */
public abstract class LoginOptionsFragment extends Fragment {

    public interface LoginFragmentListener extends LoginSuccessListener {

        void showRegisterFragment();

        void showRecoverPasswordFragment();

        void openSupport();

        void setPendingUsername(String username);

        void showEmailLoginFragment(String email);

        void showPasswordFragment(String username);
    }

    protected LoginFragmentListener getListener() {
        return (LoginFragmentListener) getActivity();
    }

    protected void bindOptions(View view) {
        view.findViewById(R.id.login_register_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().showRegisterFragment();
            }
        });
        view.findViewById(R.id.login_recover_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().showRecoverPasswordFragment();
            }
        });
        view.findViewById(R.id.login_support_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().openSupport();
            }
        });
    }

    /**
     * Shows the text in the screen's error view; null hides it.
     */
    protected void showError(String message) {
        View view = getView();
        if (view != null) {
            TextView error = (TextView) view.findViewById(R.id.login_error);
            error.setText(message);
            error.setVisibility(message == null ? View.GONE : View.VISIBLE);
        }
    }
}
