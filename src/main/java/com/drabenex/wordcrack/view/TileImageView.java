/*
 * Letter tile that can instead show an icon, a background-only image or a rounded Facebook profile
 * picture. It switches display modes by toggling the visibility of the big letter, the small value
 * and the icon, all from the inflated tile layout. downloadFacebookPicture passes this view to the
 * shared ImageLoader as its ImageProcessingCallback. The loader then calls onImageProcessing with
 * the bitmap, which is rounded and shown through setImageIcon(Bitmap).
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drabenex.tools.ImageUtils;
import com.drabenex.tools.imageloader.ImageLoader;
import com.drabenex.tools.imageloader.ImageProcessingCallback;
import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.wordcrack.R;
import com.drabenex.wordcrack.utils.MetricsHelper;

public class TileImageView extends RelativeLayout implements ImageProcessingCallback
{
    private CustomFontTextView bigLetter;
    private CustomFontTextView smallValue;
    private ImageView icon;

    public TileImageView(Context context)
    {
        super(context);
        init();
    }

    public TileImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public TileImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        inflate(getContext(), R.layout.tile_image_layout, this);

        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The dark tile is the default background that removeBackgroundOnly restores.
        setBackgroundResource(R.drawable.tile_dark);

        bigLetter = (CustomFontTextView) findViewById(R.id.tile_image_big_letter);
        smallValue = (CustomFontTextView) findViewById(R.id.tile_image_number_value);
        icon = (ImageView) findViewById(R.id.tile_image_icon);
        
        setFocusableInTouchMode(false);
    }
    
    public ImageView getIcon()
    {
        return this.icon;
    }

    public void setBigLetter(String aLetter)
    {
        bigLetter.setText(aLetter);
    }

    public void setSmallValue(int value)
    {
        smallValue.setText(String.valueOf(value));
    }

    public void setBackgroundOnly(Drawable drawable)
    {
        // Unlike the resource overload, this only swaps the background and leaves the letter and
        // value as they are.
        setBackgroundDrawable(drawable);
    }

    public void setBackgroundOnly(int resourceId)
    {
        setBackgroundResource(resourceId);
        bigLetter.setVisibility(View.GONE);
        smallValue.setVisibility(View.GONE);
    }

    public void removeBackgroundOnly()
    {
        // Returns to letter mode: dark tile, letter and value shown, icon hidden.
        setBackgroundResource(R.drawable.tile_dark);
        bigLetter.setVisibility(View.VISIBLE);
        smallValue.setVisibility(View.VISIBLE);
        icon.setVisibility(View.GONE);
    }

    public void setNewGameImageIcon()
    {
        icon.setVisibility(View.VISIBLE);
        icon.setImageDrawable(getResources().getDrawable(R.drawable.dashboard_newgame));
        bigLetter.setVisibility(View.GONE);
        smallValue.setVisibility(View.GONE);
    }
    
    public void setMiniTileViewPadding()
    {
        icon.setPadding(0, 0, 0, MetricsHelper.dipsToPixelsInt(8));
        // The cast requires smallValue's parent to be a RelativeLayout. The right margin of 9 is
        // in raw pixels, unlike the 8 dip bottom padding above.
        RelativeLayout.LayoutParams params = (LayoutParams) smallValue.getLayoutParams();
        params.setMargins(0, 0, 9, 0);
        smallValue.setLayoutParams(params);
    }
    
    public void setMiniTileViewPadding(int paddingBottom)
    {
        // setPadding replaces all four sides, so this method and setMiniTileViewPaddingTop
        // overwrite each other, and the last call wins.
        icon.setPadding(0, 0, 0, paddingBottom);
    }
    
    public void setMiniTileViewPaddingTop(int paddingTop)
    {
        icon.setPadding(0, paddingTop, 0, 0);
    }
    
    public void centerLetterInMiniTile(int paddingBottom)
    {
        bigLetter.setPadding(0, 0, 0, paddingBottom);
    }

    public void setImageIcon(Drawable drawable)
    {
        icon.setVisibility(View.VISIBLE);
        icon.setImageDrawable(drawable);
        bigLetter.setVisibility(View.GONE);
        smallValue.setVisibility(View.GONE);
    }

    public void setImageIcon(Bitmap bitmap)
    {
        icon.setVisibility(View.VISIBLE);
        // Clearing the background leaves only the picture visible. The 7 dip padding goes on the
        // left, right and bottom, not the top.
        setBackgroundDrawable(null);
        icon.setImageBitmap(bitmap);
        
        int padding = MetricsHelper.dipsToPixelsInt(7);
        icon.setPadding(padding,0,padding,padding);
        
        bigLetter.setVisibility(View.GONE);
        smallValue.setVisibility(View.GONE);
    }

    public void setOnclickListener(OnClickListener onClickListener)
    {
        setOnClickListener(onClickListener);
    }
    
    public void downloadFacebookPicture(long facebookId)
    {
        // Builds the public profile-picture address from the numeric id. ImageLoader delivers the
        // bitmap back through onImageProcessing on this view.
        String url = "https://graph.facebook.com/" + facebookId + "/picture?type=large";
        ImageLoader.getInstance().displayImage(url, this);
    }
    
    public void setBigLetterSize(int size)
    {
        // Resolves to TextView.setTextSize(float), which reads the value as scaled pixels.
        bigLetter.setTextSize(size);
    }
    
    public void setSmallValueSize(int size)
    {
        smallValue.setTextSize(size);
    }
    
    @Override
    public void onImageProcessing(Bitmap bmp)
    {
        // The corner radius 24 goes to ImageUtils as given, and the result takes the Bitmap path
        // of setImageIcon.
        setImageIcon(ImageUtils.getRoundedCornerSquareBitmap(bmp, 24.0F));
    }
}
