/*
 * Fills an adapter view with sticker cells, one for each position up to the current count. Each
 * position is mapped to a global sticker id from the current type and the count per type, and the
 * injected content manager loads that id's image into the cell's ImageView. mContext and
 * mResourceManager must be set before getView runs. The setters change both the number of cells
 * and the id numbering.
 */
package com.drabenex.chat.stickers;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drabenex.R;
import com.drabenex.chat.dynamiccontent.ChatDynamicContentManager;
import com.drabenex.chat.dynamiccontent.Stickers;
import com.drabenex.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class StickersChooseAdapter extends BaseAdapter {

    @RootContext
    Context mContext;
    @Bean
    ChatDynamicContentManager mResourceManager;

    String[] mArrayStickers = null;
    AssetManager mAssetManager;
    Stickers mStickers;

    ArrayList<Integer> resources = new ArrayList<Integer>(Arrays.asList(R.drawable.country_ab, R.drawable.country_ad,
                            R.drawable.country_ae, R.drawable.country_af, R.drawable.country_ag, R.drawable.country_ai));

    /**
     * Defaults give type 1 with 40 stickers, so positions 0 to 39 map to ids 1 to 40 until the
     * setters are called.
     */
    Integer stickerType = 1;
    Integer stickerCount = 40;
    Integer resourceId;

    @AfterInject
    void afterInject() {
        mStickers= new Stickers();
    }

    /**
     * The count is also the stride between types in getItemId, so changing it renumbers the ids of
     * every type above 1.
     */
    public void setStickerCount(Integer count) {
        stickerCount = count;
    }

    public void setStickerType(Integer type) {
        stickerType = type;
    }

    @Override
    public int getCount() {
        return stickerCount;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    /**
     * The sticker's global id: the stickers of all types are numbered one after another from 1,
     * stickerCount to a type.
     */
    @Override
    public long getItemId(int i) {
        // Example: type 2 with 40 stickers maps position 0 to (2-1)*40+0+1 = 41. The cast to long
        // comes before the multiply, so the product is computed in long and not int.
        return (long) (stickerType - 1) * stickerCount + i + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Logger.d("PLAYCHAT", "getView");
        // A recycled convertView is reused as is. getItemViewType returns 0 for every position, so
        // any recycled view has this same layout.
        ViewGroup view = convertView == null ? (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.sticker_item_panel, parent, false) : (ViewGroup) convertView;
        mResourceManager.setImage((ImageView) view.findViewById(R.id.sticker_image), getItemId(position));
        return view;


    }
}
