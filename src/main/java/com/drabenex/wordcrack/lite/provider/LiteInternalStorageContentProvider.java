/*
 * Supplies the fixed content provider authority string for the lite build to the inherited
 * internal storage provider.
 */
package com.drabenex.wordcrack.lite.provider;

import com.drabenex.gamescommon.profile.image.InternalStorageContentProvider;

public class LiteInternalStorageContentProvider extends InternalStorageContentProvider {
    @Override
    protected String getAuthority() {
        return "com.drabenex.wordcrack.lite.provider";
    }
}
