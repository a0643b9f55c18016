/*
 * Button made of an icon and a label from game_option_button, filled from the btn_src and btn_text
 * attributes, with an active look and an inactive look. Only the two constructors that take
 * attributes inflate and bind the views. With the one-argument constructor, icon and label stay
 * null, so setText, setActive and setInactive need one of the other constructors.
 */
package com.drabenex.gamescommon.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenex.R;

public class GameOptionButton extends RelativeLayout{

    private ImageView icon;
    private TextView label;

    public GameOptionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public GameOptionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GameOptionButton(Context context) {
        super(context);
    }

    private void init(Context context, AttributeSet attrs){
        inflate(context, R.layout.game_option_button, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GameOptionButton);

        // getResourceId returns the default 0 when an attribute is unset, so the checks below skip
        // it.
        int resImgId = ta.getResourceId((R.styleable.GameOptionButton_btn_src), 0);
        int resTextId = ta.getResourceId((R.styleable.GameOptionButton_btn_text), 0);
        ta.recycle();

        icon = (ImageView) this.findViewById(R.id.game_option_image);
        label = (TextView) this.findViewById(R.id.game_option_label);

        if (resImgId > 0) icon.setImageResource(resImgId);
        if (resTextId > 0) label.setText(resTextId);
    }

    public void setText(String text){
        label.setText(text);
    }

    public void setActive(){
        icon.setAlpha(255);
        label.setTextColor(getResources().getColor(R.color.game_option_label_active));
        setClickable(true);
    }

    public void setInactive(){
        // 127 of 255 is about half opacity, and the button stays unclickable until setActive runs.
        icon.setAlpha(127);
        label.setTextColor(getResources().getColor(R.color.game_option_label_inactive));
        setClickable(false);
    }

}
