/*
 * Fills the header's views from values the caller passes one setter at a time. Each setter hides
 * its view when its value is missing, such as no age, no place or distance, or fewer than three
 * languages. init must run after the subclass binds the views and before any other setter. It
 * hides the picture-change link and the block mark, which enableChangeImage and setBlocked later
 * reveal, and calling it later would hide them again. Picture changing goes through
 * mChangeImageDialog, which the hosting fragment also reaches via getChangeImageDialog to route
 * activity results.
 */
package com.drabenex.gamescommon.profile.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.drabenex.R;
import com.drabenex.gamescommon.dashboard.UserIconPopulator;
import com.drabenex.gamescommon.language.Language;
import com.drabenex.gamescommon.language.LanguageResourceMapper;
import com.drabenex.gamescommon.login.datasource.CredentialsManager;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.profile.image.ChangeImageDialog;
import com.drabenex.tools.geolocation.Geolocator;
import com.drabenex.tools.nationality.Nationality;
import com.drabenex.tools.nationality.NationalityManager;
import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.tools.widget.UsernameCustomFontTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Top of a profile: name, handle, location, age, nationality, last play and the three languages
 * played most. The subclass binds the views after inflation.
 */
public class ProfileUserHeader extends RelativeLayout {

    /**
     * Number of flag slots; any languages beyond these are only counted in moreFlags.
     */
    private static final int SHOWN_FLAGS = 3;

    protected TextView location;
    protected UsernameCustomFontTextView usernameSmall;
    protected UsernameCustomFontTextView username;
    protected ImageView flag1;
    protected ImageView flag2;
    protected ImageView flag3;
    protected TextView flag1Text;
    protected TextView flag2Text;
    protected TextView flag3Text;
    protected View userCountry;
    protected CustomFontTextView moreFlags;
    protected RelativeLayout imageHolder;
    protected CustomFontTextView lastplay;
    protected CustomFontTextView lastplayPrefix;
    protected TextView age;
    protected ImageView countryFlagPlus;
    protected View countryNotDef;
    protected ViewSwitcher userIcon;
    protected ImageView countryFlagImage;
    protected TextView changeImageView;
    protected ImageView blockIcon;

    /**
     * Not created here; enableChangeImage and getChangeImageDialog both need it to be set.
     */
    protected ChangeImageDialog mChangeImageDialog;
    protected CredentialsManager mCredentialsManager;
    protected Geolocator mGeolocator;

    /**
     * Kept as given, so getName returns exactly what was set rather than the view's text.
     */
    private String name;

    public ProfileUserHeader(Context context) {
        super(context);
    }

    public ProfileUserHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileUserHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs once the views are bound: picture editing stays hidden until offered.
     */
    protected void init() {
        changeImageView.setVisibility(GONE);
        blockIcon.setVisibility(GONE);
    }

    /**
     * Offers changing the picture (own profile); the host gets the picker's result and passes
     * it to ChangeImageDialog.onActivityResult.
     */
    public void enableChangeImage(final Fragment host, final ChangeImageDialog.PictureChangedListener listener) {
        changeImageView.setVisibility(VISIBLE);
        // Each call replaces the click listener, so the latest host and listener win.
        changeImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mChangeImageDialog.show(host, listener);
            }
        });
    }

    public ChangeImageDialog getChangeImageDialog() {
        return mChangeImageDialog;
    }

    public void setName(String name) {
        this.name = name;
        username.setUsername(name);
    }

    public String getName() {
        return name;
    }

    /**
     * The user's picture (photo_url), or the default avatar while it has none.
     */
    public void setPicture(UserDTO user) {
        new UserIconPopulator().displayIconImage(userIcon, user);
    }

    public void setSmallName(String smallName) {
        usernameSmall.setUsernameWithArroba(smallName);
        // The handle view stays hidden until a handle is set.
        usernameSmall.setVisibility(VISIBLE);
    }

    /**
     * The place, with the distance in km when the server gives one.
     */
    public void setLocation(String place, Integer distance) {
        // For example, place "Lyon" with distance 12 gives "Lyon, " followed by the
        // opponents_distance text for 12. Distance alone has no comma, and if both are null the
        // view is hidden.
        StringBuilder text = new StringBuilder();
        if (place != null) {
            text.append(place);
        }
        if (distance != null) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(getContext().getString(R.string.opponents_distance, String.valueOf(distance)));
        }
        location.setText(text);
        location.setVisibility(text.length() > 0 ? VISIBLE : GONE);
    }

    public void setAge(Integer userAge) {
        // Zero or negative ages count as unknown and are hidden.
        if (userAge != null && userAge > 0) {
            age.setText(String.valueOf(userAge));
            age.setVisibility(VISIBLE);
        } else {
            age.setVisibility(GONE);
        }
    }

    /**
     * Without a nationality a placeholder shows, and on the own profile a "+" to set it.
     */
    public void setNationality(Nationality nationality, boolean ownProfile) {
        if (nationality != null) {
            countryFlagImage.setImageDrawable(NationalityManager.getFlag(getContext(), nationality));
            countryFlagImage.setContentDescription(NationalityManager.getName(getContext(), nationality));
            countryFlagImage.setVisibility(VISIBLE);
            countryNotDef.setVisibility(GONE);
            countryFlagPlus.setVisibility(GONE);
        } else {
            countryFlagImage.setVisibility(GONE);
            countryNotDef.setVisibility(VISIBLE);
            // The "+" to set a nationality is offered only on the own profile.
            countryFlagPlus.setVisibility(ownProfile ? VISIBLE : GONE);
        }
        // The country area shows either way, with the flag or with the placeholder.
        userCountry.setVisibility(VISIBLE);
    }

    /**
     * With no rounds the text stands alone, without the "last played" prefix.
     */
    public void setLastRound(String text, boolean hasNoRounds) {
        lastplay.setText(text);
        // The text itself is set either way.
        lastplayPrefix.setVisibility(hasNoRounds ? GONE : VISIBLE);
    }

    /**
     * The three languages with most games, most first, with their counts; "+N" tells how many
     * more were played.
     */
    public void setFlags(HashMap<String, Long> flags) {
        // Copied into a list because a HashMap has no order. The caller's map is left untouched,
        // and a null map throws.
        List<Map.Entry<String, Long>> entries = new ArrayList<Map.Entry<String, Long>>(flags.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, Long>>() {
            @Override
            public int compare(Map.Entry<String, Long> a, Map.Entry<String, Long> b) {
                // The reversed comparison puts the highest count first. A null count throws. Ties
                // follow the HashMap's order, which is not defined.
                return b.getValue().compareTo(a.getValue());
            }
        });
        ImageView[] images = {flag1, flag2, flag3};
        TextView[] texts = {flag1Text, flag2Text, flag3Text};
        // Example: en=10, fr=4, es=7, de=1 fills the slots with en 10, es 7 and fr 4, and
        // moreFlags shows +1. Unfilled slots are hidden.
        for (int i = 0; i < SHOWN_FLAGS; i++) {
            if (i < entries.size()) {
                // Each key goes through Language.get and the resource mapper to reach its flag
                // drawable.
                images[i].setImageResource(LanguageResourceMapper.getByCode(Language.get(entries.get(i).getKey())).getFlagResource());
                texts[i].setText(String.valueOf(entries.get(i).getValue()));
                images[i].setVisibility(VISIBLE);
                texts[i].setVisibility(VISIBLE);
            } else {
                images[i].setVisibility(GONE);
                texts[i].setVisibility(GONE);
            }
        }
        // Shown only when there are more languages than slots; exactly three or fewer hides it.
        if (entries.size() > SHOWN_FLAGS) {
            moreFlags.setText("+" + (entries.size() - SHOWN_FLAGS));
            moreFlags.setVisibility(VISIBLE);
        } else {
            moreFlags.setVisibility(GONE);
        }
    }

    public void setBlocked(boolean blocked) {
        // Mirrors the relation the fragment reports; init hides the mark at first.
        blockIcon.setVisibility(blocked ? VISIBLE : GONE);
    }
}
