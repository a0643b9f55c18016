/*
 * Builds the language popup for a cell: it finds the enclosing FlagsLayout by walking up from the
 * anchor and turns each Language into a Flag before handing both to FlagsListLayout. Row taps
 * arrive through the package-private onItemClick and go on to the listener given at construction.
 */
package com.drabenex.gamescommon.view;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.PopupWindow;

import com.drabenex.gamescommon.language.Language;
import com.drabenex.gamescommon.language.LanguageResourceMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The more cell's list of languages: FlagsListLayout's popup below the cell, one Flag per
 * language. A tap on a row (FlagsAdapter, through FlagsLayout.replaceSelectedFlag) reports its
 * position.
 */
public class FlagPopup extends FlagsListLayout {

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private final ItemClickListener listener;

    /**
     * listener has to be non-null, since onItemClick calls it without a check.
     */
    public FlagPopup(Context context, View anchor, ItemClickListener listener, List<Language> languages) {
        super(context, anchor, flagsLayoutOf(anchor), toFlags(languages));
        this.listener = listener;
    }

    private static FlagsLayout flagsLayoutOf(View anchor) {
        ViewParent parent = anchor.getParent();
        // Walks up through the ancestors until a FlagsLayout is found; the result is null when the
        // anchor has none.
        while (parent != null && !(parent instanceof FlagsLayout)) {
            parent = parent.getParent();
        }
        return (FlagsLayout) parent;
    }

    private static List<Flag> toFlags(List<Language> languages) {
        List<Flag> flags = new ArrayList<Flag>();
        for (Language language : languages) {
            // One Flag per language, in list order, so a row position equals the index in
            // languages.
            Flag flag = new Flag(0, 0);
            flag.setLanguage(LanguageResourceMapper.getByCode(language));
            flags.add(flag);
        }
        return flags;
    }

    void onItemClick(int position) {
        listener.onItemClick(position);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        // Stores into the onDismissListener field inherited from FlagsListLayout.
        onDismissListener = listener;
    }
}
