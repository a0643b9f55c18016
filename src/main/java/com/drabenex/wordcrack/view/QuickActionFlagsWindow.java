/*
 * Shows a list of language flags in a popup that hangs below an anchor view, with an arrow that
 * points at the anchor's centre. The constructor inflates the content and finds the list and the
 * arrow. show then creates a new PopupWindow sized to the space under the anchor and configures
 * it. initPopUp, dismiss and setOnDismiss work on the window that show creates, so show must run
 * first.
 */
package com.drabenex.wordcrack.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.drabenex.R;
import com.drabenex.gamescommon.language.LanguageResourceMapper;

import java.util.List;

public class QuickActionFlagsWindow {
	private View mView;
	private PopupWindow popUp;
    private RelativeLayout contentView;
    private FlagsListView list;
    private final Context mContext;
    private final LayoutInflater mInflater;
    
    private View arrow;

	/**
	 * context must be an Activity, because its layout inflater is taken by casting. The layout is
	 * inflated without a parent, so its match-parent layout params are set by hand.
	 */
	public QuickActionFlagsWindow(Context context, View bubbleView) {
        mView = bubbleView;
        mContext = context;
        
        mInflater = ((Activity) mContext).getLayoutInflater();
        
        contentView = (RelativeLayout) mInflater.inflate(R.layout.flag_list_quick_action, null);
        list = (FlagsListView) contentView.findViewById(R.id.flag_list_quick_action_list_view);
        
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);
        
        arrow = contentView.findViewById(R.id.flag_list_quick_action_arrow);
    }



    /**
     * The popup is made focusable and touchable outside, with a transparent background drawable,
     * so the list gets input and a tap outside can close it.
     */
    public void initPopUp() {
        popUp.setFocusable(true);
        popUp.setTouchable(true);
        popUp.setOutsideTouchable(true);
        popUp.setBackgroundDrawable(new ColorDrawable(0));
        
    }

    public ListView getListView() {
        return list;
    }

    public void initData(List<LanguageResourceMapper> flags, FlagsListView.OnFlagSelectedListener itemClickListener) {
        list.showFlags(flags, itemClickListener);
    }
    
    public void updateFlags(){
    	list.refresh();
    }
    
    public void setListAdapter(BaseAdapter adapter) {
    	list.setAdapter(adapter);
    }    
    
    public void dismiss() {
        popUp.dismiss();
    }
    
    public void setOnDismiss(PopupWindow.OnDismissListener onDismissListener) {
    	popUp.setOnDismissListener(onDismissListener);
    }
    
    public void show() {
    	
    	// Measuring with zero specs (unspecified) gives the arrow a measured width, which the
    	// offset below uses.
    	contentView.measure(0, 0);
    	
    	int xy[] = new int[2]; 
        mView.getLocationOnScreen(xy); 
        
    	WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		
		int height = display.getHeight();
		
		// Kindle Fire devices use a fixed screen height
		if(isKindleFire()){
			height=1167;
		}

    	// The popup fills the space from the anchor's bottom edge to the screen bottom. For
    	// example, screen height 1280, anchor top 200 and anchor height 80 give 1000.
    	int popWindowheight = height - xy[1] - mView.getMeasuredHeight();
    	popUp  = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, popWindowheight);
    	
    	initPopUp();
    	
    	// The popup is placed half the anchor's width to the left of the anchor's left edge,
    	// directly below the anchor.
    	popUp.showAtLocation(mView, Gravity.NO_GRAVITY, xy[0] - mView.getWidth() / 2, xy[1] + mView.getMeasuredHeight());
    	
        // The arrow offset is the anchor's centre minus the arrow's width. An anchor at x 300 with
        // width 100 and a 20 px arrow gives 330.
        int position = xy[0] + mView.getMeasuredWidth() / 2 - arrow.getMeasuredWidth();
        showArrow(position);
    }
    
    /**
     * True only when the manufacturer is Amazon and the model is exactly "Kindle Fire" or starts
     * with "KF".
     */
    public boolean isKindleFire() {
        return (Build.MANUFACTURER.equals("Amazon") && 
                (Build.MODEL.equals("Kindle Fire") || 
                 Build.MODEL.startsWith("KF")));
    }
    
    /**
     * Only the left margin in the arrow's existing layout params is changed.
     */
    private void showArrow(int requestedX) {
    	ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) arrow.getLayoutParams();
        param.leftMargin=requestedX;
    }
}
