// Stand-in for org.androidannotations.api.view.HasViews (androidannotations-api 3.3.2): the same
// interface with a generic findViewById, so View's and Activity's final generic method implement it.
package org.androidannotations.api.view;

import android.view.View;

public interface HasViews {

    <T extends View> T findViewById(int id);
}
