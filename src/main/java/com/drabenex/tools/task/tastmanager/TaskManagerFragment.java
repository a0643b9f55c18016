package com.drabenex.tools.task.tastmanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Retained, view-less fragment through which ManagedAsyncTask callbacks reach the UI. Work passed to
 * runWhenReady runs at once while the host is resumed; otherwise it waits, in order, until the next
 * onResume, so nothing touches a host that is being recreated or has saved its state.
 */
public class TaskManagerFragment extends Fragment {

    private final List<Runnable> mPending = new ArrayList<Runnable>();
    private boolean mReady;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        mReady = true;
        while (mReady && !mPending.isEmpty()) {
            mPending.remove(0).run();
        }
    }

    @Override
    public void onPause() {
        mReady = false;
        super.onPause();
    }

    public void runWhenReady(Runnable runnable) {
        if (mReady) {
            runnable.run();
        } else {
            mPending.add(runnable);
        }
    }
}
