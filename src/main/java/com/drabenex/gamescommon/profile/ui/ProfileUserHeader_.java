/*
 * Wraps ProfileUserHeader so that the header inflates its profile_user_header layout into itself,
 * binds the child views to the inherited fields and fills in the image dialog, credentials manager
 * and geolocator before the base class's init() runs. Each constructor calls init_, which sets the
 * three collaborators and registers this object as a listener on its own notifier. onFinishInflate
 * inflates the layout on its first run and fires that notifier, which calls onViewChanged to look
 * up every child by id and then call init(). The static build methods construct an instance and
 * call onFinishInflate themselves.
 */
package com.drabenex.gamescommon.profile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.drabenex.gamescommon.login.datasource.CredentialsManager_;
import com.drabenex.gamescommon.profile.image.ChangeImageDialog_;
import com.drabenex.tools.geolocation.Geolocator_;
import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.tools.widget.UsernameCustomFontTextView;
import com.drabenex.wordcrack.lite.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileUserHeader_
    extends ProfileUserHeader
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; it holds the listener registered in init_ and fires it once
     * the layout has been inflated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Makes the inflate-and-notify step run once per instance, even if onFinishInflate is reached
     * more than once.
     */
    private boolean alreadyInflated_ = false;

    public ProfileUserHeader_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public ProfileUserHeader_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProfileUserHeader_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view created in code is not inflated from XML, so build calls onFinishInflate itself; the
     * returned header already has its children bound and init() done.
     */
    public static ProfileUserHeader build(Context context) {
        ProfileUserHeader_ instance = new ProfileUserHeader_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children directly under this view.
            inflate(getContext(), R.layout.profile_user_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs on every call, including repeat calls that skip inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener registers with whichever notifier is current, so this one
        // is swapped in first. The previous notifier is restored at the end, so a notifier that
        // was already in place keeps its own registrations.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mChangeImageDialog = ChangeImageDialog_.getInstance_(getContext());
        mCredentialsManager = CredentialsManager_.getInstance_(getContext());
        mGeolocator = Geolocator_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ProfileUserHeader build(Context context, AttributeSet attrs) {
        ProfileUserHeader_ instance = new ProfileUserHeader_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProfileUserHeader build(Context context, AttributeSet attrs, int defStyle) {
        ProfileUserHeader_ instance = new ProfileUserHeader_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Any id missing from the layout leaves its field null; userCountry and countryNotDef are kept
     * as plain Views. init() is called only after every field is assigned, so it can use all of
     * them.
     */
    public void onViewChanged(HasViews hasViews) {
        location = ((TextView) hasViews.findViewById(R.id.location));
        usernameSmall = ((UsernameCustomFontTextView) hasViews.findViewById(R.id.usernameSmall));
        flag2 = ((ImageView) hasViews.findViewById(R.id.flag2));
        userCountry = hasViews.findViewById(R.id.userCountry);
        moreFlags = ((CustomFontTextView) hasViews.findViewById(R.id.moreFlags));
        imageHolder = ((RelativeLayout) hasViews.findViewById(R.id.imageHolder));
        lastplay = ((CustomFontTextView) hasViews.findViewById(R.id.lastplay));
        age = ((TextView) hasViews.findViewById(R.id.age));
        flag3 = ((ImageView) hasViews.findViewById(R.id.flag3));
        countryFlagPlus = ((ImageView) hasViews.findViewById(R.id.countryFlagPlus));
        lastplayPrefix = ((CustomFontTextView) hasViews.findViewById(R.id.lastplayPrefix));
        countryNotDef = hasViews.findViewById(R.id.countryNotDef);
        flag1 = ((ImageView) hasViews.findViewById(R.id.flag1));
        flag1Text = ((TextView) hasViews.findViewById(R.id.flag1Text));
        userIcon = ((ViewSwitcher) hasViews.findViewById(R.id.userIcon));
        countryFlagImage = ((ImageView) hasViews.findViewById(R.id.countryFlagImage));
        username = ((UsernameCustomFontTextView) hasViews.findViewById(R.id.username));
        flag2Text = ((TextView) hasViews.findViewById(R.id.flag2Text));
        changeImageView = ((TextView) hasViews.findViewById(R.id.changeImageView));
        flag3Text = ((TextView) hasViews.findViewById(R.id.flag3Text));
        blockIcon = ((ImageView) hasViews.findViewById(R.id.blockIcon));
        init();
    }

}
