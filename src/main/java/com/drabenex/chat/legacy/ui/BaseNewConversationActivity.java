package com.drabenex.chat.legacy.ui;

import android.os.Bundle;

import com.drabenex.R;
import com.drabenex.tools.navigation.BaseFragmentActivity;
import com.drabenex.tools.social.cover.CoverLoader;

/**
 * Screen to pick the user for a new conversation; the subclass supplies the picker fragment
 * (createFragment) and opens the chat for the chosen user.
 */
public abstract class BaseNewConversationActivity extends BaseFragmentActivity {

    protected CoverLoader coverLoaderFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.chat_new_conversation);
    }
}
