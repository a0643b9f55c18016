package com.drabenex.tools.social.session;

import android.content.Context;
import android.content.Intent;

/**
 * The cover loader under its session name, with the result hook screens call.
 */
public class CoverLoader extends com.drabenex.tools.social.facebook.CoverLoader {

    protected CoverLoader(Context context) {
        super(context);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }
}
