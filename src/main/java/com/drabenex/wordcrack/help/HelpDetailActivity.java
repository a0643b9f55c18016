/*
 * Shows one help page, chosen by the integer "page" extra of the launching intent. createFragment
 * builds the detail fragment and sets that page before returning it, and uses page 0 when no extra
 * was given.
 */
package com.drabenex.wordcrack.help;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.drabenex.tools.navigation.BaseFragmentActivity;

public class HelpDetailActivity extends BaseFragmentActivity
{

    public HelpDetailActivity()
    {
    }

    public static Intent createIntent(Context context)
    {
        return new Intent(context, HelpDetailActivity_.class);
    }

    @Override
    protected Fragment createFragment()
    {
        // The factory result is cast, so anything other than a HelpDetailFragment makes this throw
        // ClassCastException.
        HelpDetailFragment detailFragment = (HelpDetailFragment) HelpDetailFragmentFactory.create();
        detailFragment.setPage(getIntent().getIntExtra("page", 0));
        return detailFragment;
    }
}
