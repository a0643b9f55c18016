/*
 * Process-wide holder of the selected language flag and of the MultipleFlagsView that contains the
 * flags. setMultipleFlagsView must be called before onSelect(null) or getInitialFlagSelection,
 * because both look up views through it. The initial selection comes from a tag saved in private
 * SharedPreferences, or else from the device's display language. insertLastSelectedLanguage writes
 * the current selection's tag back for the next start.
 */
package com.drabenex.wordcrack.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.drabenex.tools.logging.Logger;
import com.drabenex.wordcrack.R;
import com.drabenex.gamescommon.language.Language;
import com.drabenex.wordcrack.utils.StringUtils;
import com.drabenex.wordcrack.view.FlagItemView;
import com.drabenex.wordcrack.view.MultipleFlagsView;

import java.util.Locale;

public class SelectorFlagManager implements Selectionable{

    private static final String SELECTED_FLAG_ITEM_TAG = "selected_flag_item_tag";
    private static final String LAST_PLAYED_LANGUAGE_INFO = "last_played_language";
    private FlagItemView selectedView;
    private MultipleFlagsView multipleFlagsView;

    private SelectorFlagManager(){
    }

    /**
     * Class initialization creates the single instance once, on the first getInstance call.
     */
    private static class SingletonHolder {
        public static final SelectorFlagManager instance = new SelectorFlagManager();
    }

    public static SelectorFlagManager getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public void onSelect(FlagItemView view){
    	// A null view falls back to the container's default item, which also becomes selectedView.
    	// The block below then unselects and reselects that same item.
    	if(view == null){
    		view = multipleFlagsView.getDefaultItem();
    		selectedView = view;
    	}
    	
    	// If selectedView is still null and a non-null view is passed, nothing changes.
    	if(selectedView != null){
    		selectedView.unselected();
    	    selectedView = view;
    	    selectedView.setSelected();
    	    multipleFlagsView.moveGreenTick();
    	}
    }

    public FlagItemView getInitialFlagSelection(Context context){
        SharedPreferences prefs = context.getSharedPreferences(LAST_PLAYED_LANGUAGE_INFO, Context.MODE_PRIVATE);
        String restoredText = prefs.getString(SELECTED_FLAG_ITEM_TAG, null);
        if (restoredText == null){
            // The fallback tag is the device's display language with its first letter capitalized.
            // When it contains the English language string and the country is GB, the UK English
            // string is used instead.
            restoredText = StringUtils.capitalizeFirstletter(Locale.getDefault().getDisplayLanguage());
            if(restoredText.contains(context.getResources().getString(R.string.language_en)) && Locale.getDefault().getCountry().equalsIgnoreCase("GB")){
                restoredText = context.getResources().getString(R.string.language_en_uk);
            }
            Logger.i("WORD_CRACK", "DEFAULT LANGUAGE FOR THIS DEVICE: " + restoredText);
        }
        // The text is matched against view tags; if no flag carries that tag, selectedView becomes
        // null.
        selectedView = (FlagItemView) multipleFlagsView.findViewWithTag(restoredText);
        return selectedView;
    }
    
    public void insertLastSelectedLanguage(Context context){
    	SharedPreferences settings = context.getSharedPreferences(LAST_PLAYED_LANGUAGE_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Needs a non-null selectedView with a tag. The tag is the same key that
        // getInitialFlagSelection reads back, and commit writes it synchronously.
        editor.putString(SELECTED_FLAG_ITEM_TAG , selectedView.getTag().toString());
        editor.commit();  
    }

	public void setSelectedView(FlagItemView selectedView) {
		// Because the field is assigned first, onSelect unselects and reselects the same view. A
		// null view selects the default item.
		this.selectedView = selectedView;
		onSelect(selectedView);
	}

	public FlagItemView getSelectedFlagView() {
		return selectedView;
	}

	public MultipleFlagsView getMultipleFlagsView() {
		return multipleFlagsView;
	}

	public void setMultipleFlagsView(MultipleFlagsView multipleFlagsView) {
		this.multipleFlagsView = multipleFlagsView;
	}

    public Language getSelectedLanguage() {
        return selectedView != null ? selectedView.getLanguage() : Language.EN;
    }
}
