/*
 * Shows the overflow languages as a cell of up to four flag thumbnails that opens a FlagPopup
 * listing all of them. setLanguages fills the thumbnails and installs a click handler that toggles
 * the popup. Picking a row dims the cell, reports the language to the MoreLanguageListener and
 * closes the popup. The cell is dimmed while the popup is closed and opaque while it is open. The
 * injecting subclass binds the view fields, and initFlagImages must run before setLanguages.
 */
package com.drabenex.gamescommon.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drabenex.gamescommon.language.Language;

import java.util.ArrayList;
import java.util.List;

public class FlagsMoreItemView extends LinearLayout implements PopupWindow.OnDismissListener{

    public interface MoreLanguageListener{
        void onLanguageSelected(Language language);
    }

    protected TextView moreFlagsText;
    protected ImageView firstFlag;
    protected ImageView secondFlag;
    protected ImageView thirdFlag;
    protected ImageView fourthFlag;
    protected View moreFlagsContainer;
    /**
     * Non-null while this cell has a popup open; the click handler uses it to decide whether a tap
     * closes or opens.
     */
    protected FlagPopup popup;
    private List<ImageView> flagImages;
    private MoreLanguageListener selectListener;

    public FlagsMoreItemView(Context context) {
        super(context);
    }

    public FlagsMoreItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public FlagsMoreItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void initFlagImages(){
        // This order fixes which thumbnail shows which language: languages 0 to 3 go to the first
        // through fourth flag.
        flagImages = new ArrayList<ImageView>();
        flagImages.add(firstFlag);
        flagImages.add(secondFlag);
        flagImages.add(thirdFlag);
        flagImages.add(fourthFlag);
    }

    public void setLanguages(final List<Language> languages){
        // A null list changes nothing, and the previous click handler stays in place.
        if (languages != null){
            setDimmed();

            for (int iFlag = 0; iFlag < flagImages.size(); iFlag++) {
                // Thumbnails past the end of the list are set INVISIBLE rather than GONE, so the
                // cell keeps its size; with two languages the third and fourth are hidden.
                if (languages.size() > iFlag) {
                    flagImages.get(iFlag).setImageResource(FlagResolver.getFlagResource(getContext(), languages.get(iFlag)));
                    flagImages.get(iFlag).setVisibility(View.VISIBLE);
                } else {
                    flagImages.get(iFlag).setVisibility(View.INVISIBLE);
                }
            }

            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popup != null){
                        popup.dismiss();
                        popup = null;
                        setDimmed();
                    }else {
                        setOpaque();

                        // The handler captures this call's list, so the row position indexes the
                        // list passed here.
                        popup = new FlagPopup(getContext(), v, new FlagPopup.ItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // The dismiss listener is cleared first, so closing the popup
                                // after a pick does not also go through onDismiss.
                                popup.setOnDismissListener(null);
                                setDimmed();

                                if(selectListener != null){
                                    selectListener.onLanguageSelected(languages.get(position));
                                }

                                popup.dismiss();
                                popup = null;
                            }
                        }, languages);
                        popup.setOnDismissListener(FlagsMoreItemView.this);
                        popup.show();
                    }

                }
            });
        }

    }

    public void setSelectListener(MoreLanguageListener selectListener){
        this.selectListener = selectListener;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setOpaque(){
        // API 11 and above fade the whole cell; older versions set each thumbnail's alpha on the
        // 0–255 scale.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            setAlpha(1f);
        }else{
            firstFlag.setAlpha(255);
            secondFlag.setAlpha(255);
            thirdFlag.setAlpha(255);
            fourthFlag.setAlpha(255);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setDimmed(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            setAlpha(0.6f);
        else{
            // Older versions use 165 of 255, where newer ones use 0.6 for the whole view.
            firstFlag.setAlpha(165);
            secondFlag.setAlpha(165);
            thirdFlag.setAlpha(165);
            fourthFlag.setAlpha(165);
        }
    }

    public void setTextColor(int color){
        moreFlagsText.setTextColor(color);
    }

    @Override
    public void onDismiss() {
        setDimmed();
    }
}
