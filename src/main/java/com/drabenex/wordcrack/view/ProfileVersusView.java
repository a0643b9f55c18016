/*
 * Compound view that wraps a ProfileProgressBar inflated from its own layout and shows a
 * head-to-head win/loss split between the user and an opponent.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.drabenex.tools.widget.ProfileProgressBar;
import com.drabenex.wordcrack.R;

public class ProfileVersusView extends RelativeLayout
{
    private ProfileProgressBar progressBar;
    
    public ProfileVersusView(Context context)
    {
        super(context);
        init();
    }
    
    public ProfileVersusView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }
    
    public ProfileVersusView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }
    
    /**
     * Called from every constructor, and protected so a subclass can replace it.
     */
    protected void init()
    {
        inflate(getContext(), R.layout.profile_versus, this);
        progressBar = (ProfileProgressBar) findViewById(R.id.profile_progress_bar_versus);
    }
    
    public void setWinsAndLoses(int myWins, int opponentWins)
    {
        // Both totals are set before animateProgress, so the animation runs toward the new split.
        progressBar.setWins(myWins);
        progressBar.setLoses(opponentWins);
        progressBar.animateProgress();
    }
}
