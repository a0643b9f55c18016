package com.drabenex.tools.social.helper;

import android.content.Context;

/** The cover loader under its helper name. */
public class CoverLoader extends com.drabenex.tools.social.session.CoverLoader {

    protected CoverLoader(Context context) {
        super(context);
    }
}
