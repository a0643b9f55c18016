package com.drabenex.tools.social.manager;

import android.content.Context;

/** The cover loader under its manager name. */
public class CoverLoader extends com.drabenex.tools.social.helper.CoverLoader {

    protected CoverLoader(Context context) {
        super(context);
    }
}
