package com.drabenex.tools.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.widget.FrameLayout;

import com.drabenex.R;

/**
 * Activity that hosts one content fragment in a full-screen container. The first content comes
 * from createFragment(), or from getInitialContent() when that returns null; it is added only on a
 * fresh start, since the fragment manager restores it otherwise. Saved state is dropped (the screen
 * starts afresh) unless shouldSkipRestore says to keep it.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    private boolean mShowOptions = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && shouldSkipRestore(savedInstanceState)) {
            savedInstanceState = null;
        }
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.fragment_content);
        setContentView(content);
        mShowOptions = onPrepareOptions(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            setupActionBar(actionBar);
            configureActionBar(actionBar);
        }
        if (savedInstanceState == null) {
            Fragment fragment = createFragment();
            if (fragment == null) {
                fragment = getInitialContent();
            }
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, fragment).commit();
            }
        }
    }

    /** Whether saved state is dropped on re-creation. */
    protected boolean shouldSkipRestore(Bundle savedInstanceState) {
        return true;
    }

    /** Newer content hook. */
    protected Fragment createFragment() {
        return null;
    }

    /** Older content hook, used when createFragment() gives nothing. */
    protected Fragment getInitialContent() {
        return null;
    }

    protected void setupActionBar(ActionBar actionBar) {
    }

    protected void configureActionBar(ActionBar actionBar) {
    }

    /** Whether the options menu is shown; false hides it. */
    public boolean onPrepareOptions(Bundle bundle) {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return mShowOptions && super.onCreateOptionsMenu(menu);
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    /** Replaces the content without adding to the back stack. */
    public void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, fragment).commit();
    }

    public void replaceContent(Fragment fragment) {
        replaceFragment(fragment);
    }

    /** After the user signs in, the content is built again for the signed-in user. */
    public void onLoginSuccess() {
        Fragment fragment = createFragment();
        if (fragment == null) {
            fragment = getInitialContent();
        }
        if (fragment != null) {
            replaceFragment(fragment);
        }
    }

    /** Id of the screen for tracking; 0 when the screen has none. */
    public int getScreenId() {
        return 0;
    }

    /** Replaces the content; back returns to the previous one. */
    public void showFragment(Fragment fragment) {
        showFragment(fragment, null, true);
    }

    public void showFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    /** Adds a fragment over the current content. */
    public void addFragment(Fragment fragment, boolean addToBackStack) {
        addFragment(fragment, null, addToBackStack);
    }

    public void addFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_content, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    public void removeFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().remove(fragment).commit();
    }
}
