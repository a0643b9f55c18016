/*
 * Profile header view that inflates its own layout and shows a user's avatar tile, display name,
 * handle and last-round text, plus up to three language flags with per-language counts.
 * Construction inflates the layout and hides every flag slot, and the owner then calls the setters
 * in any order. setFlags ranks the language map with sortFlags, highest count first, fills the
 * slots in that order and sums up any remainder in a trailing label. The avatar is drawn by
 * TileImageView, either as a first letter or as a downloaded Facebook picture.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.tools.widget.UsernameCustomFontTextView;
import com.drabenex.wordcrack.R;
import com.drabenex.gamescommon.language.LanguageResourceMapper;
import com.drabenex.gamescommon.language.Language;
import com.drabenex.wordcrack.utils.StringUtils;

import java.util.HashMap;

public class ProfileUserHeader extends RelativeLayout
{
    private TileImageView tileImage;
    private UsernameCustomFontTextView name;
    private UsernameCustomFontTextView userName;
    private CustomFontTextView lastRound;
    private CustomFontTextView lastRoundPrefix;
    
    private ImageView flag1;
    private TextView flag1amount;
    private ImageView flag2;
    private TextView flag2amount;
    private ImageView flag3;
    private TextView flag3amount;
    private CustomFontTextView andMore;
    
    public ProfileUserHeader(Context context)
    {
        super(context);
        init();
    }
    
    public ProfileUserHeader(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }
    
    public ProfileUserHeader(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }
    
    private void init()
    {
        // Inflating into this makes the layout's views children of this header, so the lookups
        // below find them. Every constructor goes through here.
        inflate(getContext(), R.layout.profile_user_header, this);
        
        tileImage = (TileImageView) findViewById(R.id.profile_user_header_image);
        name = (UsernameCustomFontTextView) findViewById(R.id.profile_user_header_name);
        userName = (UsernameCustomFontTextView) findViewById(R.id.profile_user_header_username);
        lastRound = (CustomFontTextView) findViewById(R.id.profile_user_header_lastplay);
        lastRoundPrefix = (CustomFontTextView) findViewById(R.id.profile_user_header_lastplay_prefix);
        
        flag1 = (ImageView) findViewById(R.id.profile_user_header_flag_1);
        flag1amount = (TextView) findViewById(R.id.profile_user_header_flag_1_text);
        flag2 = (ImageView) findViewById(R.id.profile_user_header_flag_2);
        flag2amount = (TextView) findViewById(R.id.profile_user_header_flag_2_text);
        flag3 = (ImageView) findViewById(R.id.profile_user_header_flag_3);
        flag3amount = (TextView) findViewById(R.id.profile_user_header_flag_3_text);
        andMore = (CustomFontTextView) findViewById(R.id.profile_user_header_more_flags);
        
        // All flag slots start hidden. setFlags only ever makes them visible, so slots beyond the
        // map's size stay hidden.
        flag1.setVisibility(View.GONE);
        flag1amount.setVisibility(View.GONE);
        flag2.setVisibility(View.GONE);
        flag2amount.setVisibility(View.GONE);
        flag3.setVisibility(View.GONE);
        flag3amount.setVisibility(View.GONE);
        andMore.setVisibility(View.GONE);
    }
    
    public void setTileLetter(String userName)
    {
        tileImage.setBigLetter(StringUtils.getFirstLetter(userName));
    }
    
    public void setTileFacebookImage(String fbId)
    {
        // The id must be a decimal number string, because Long.valueOf throws
        // NumberFormatException otherwise, including for null.
        tileImage.downloadFacebookPicture(Long.valueOf(fbId));
    }
    
    public void setName(String name)
    {
        this.name.setUsername(name);
    }
    
    public void setUserName(String username)
    {
        userName.setUsernameWithArroba(username);
    }
    
    public void setLastRound(String lastround, boolean hasNoRounds)
    {
        // When hasNoRounds is true the prefix label is hidden. Nothing here shows it again, so a
        // later call with false leaves it hidden.
        lastRound.setText(" " + lastround);
        if (hasNoRounds)
        {
            lastRoundPrefix.setVisibility(View.GONE);
        }
    }
    
    public void setFlags(HashMap<String,Long> flags)
    {
        // keys is ordered by descending count, so slot one holds the most-used language. Example:
        // {en=5, es=9, fr=2, de=7, it=1} gives [es, de, en, fr, it]. The slots show es 9, de 7 and
        // en 5, and the more label gets 5 - 3 = 2.
        String[] keys = sortFlags(flags);
        try
        {
            if (flags.size() > 0)
            {
                flag1.setImageResource(LanguageResourceMapper.getByCode(Language.get(keys[0])).getFlagResource());
                flag1amount.setText(String.valueOf(flags.get(keys[0])));
                flag1.setVisibility(View.VISIBLE);
                flag1amount.setVisibility(View.VISIBLE);
            }
            if (flags.size() > 1)
            {
                flag2.setImageResource(LanguageResourceMapper.getByCode(Language.get(keys[1])).getFlagResource());
                flag2amount.setText(String.valueOf(flags.get(keys[1])));
                flag2.setVisibility(View.VISIBLE);
                flag2amount.setVisibility(View.VISIBLE);
            }
            if (flags.size() > 2)
            {
                flag3.setImageResource(LanguageResourceMapper.getByCode(Language.get(keys[2])).getFlagResource());
                flag3amount.setText(String.valueOf(flags.get(keys[2])));
                flag3.setVisibility(View.VISIBLE);
                flag3amount.setVisibility(View.VISIBLE);
            }
            if (flags.size() > 3)
            {
                andMore.setText(getContext().getResources().getString(R.string.player_and_more, flags.size() - 3));
                andMore.setVisibility(View.VISIBLE);
            }
        }
        catch(Exception ex)
        {
            // An exception from the flag lookups is only printed. Slots filled before it stay
            // visible and later ones stay hidden.
            ex.printStackTrace();
        }
    }
    
    @SuppressWarnings("all")
    private String[] sortFlags(HashMap<String,Long> flags)
    {
        // Works on a shallow clone, so removing picked keys leaves the caller's map untouched.
        HashMap<String, Long> flagsTemp = (HashMap<String, Long>)flags.clone();
        String[] sortedFlags = new String[flags.size()];
        String theMax = null;
        long max = 0;
        int i = 0;
        
        // Each pass scans the remaining keys for the strictly largest count, stores it and removes
        // it, so n keys take n passes. On a tie, the key the HashMap iterates first wins.
        while (flagsTemp.size() > 0)
        {
            theMax = null;
            max = 0;
            for (String thisKey : flagsTemp.keySet())
            {
                if (flagsTemp.get(thisKey) > max) {
                    theMax = thisKey;
                    max = flagsTemp.get(thisKey);
                }
            }
            // Only counts above zero can be picked. Once none remain the loop stops, and the rest
            // of the array stays null.
            if (theMax == null) {
                break;
            }
            sortedFlags[i] = theMax;
            flagsTemp.remove(theMax);
            i++;
        }
        
        return sortedFlags;
    }
}
