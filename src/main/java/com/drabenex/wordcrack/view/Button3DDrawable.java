/*
 * Holds the paints and rectangles for a raised button: a face paint with an emboss mask and a
 * front paint shaded by a darker horizontal gradient. The constructor derives colour channels and
 * alpha, builds the paints, then fixes the face and front rectangles from the given edges.
 * setDrawable swaps the face colour for a bitmap scaled to the face, and setText prepares a text
 * paint. setAlpha rebuilds both paints from scratch, which drops a bitmap shader set earlier, so
 * setDrawable has to come after any setAlpha call.
 */
package com.drabenex.wordcrack.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

public class Button3DDrawable extends Drawable {

	private Paint facePaint;
	private Paint frontPaint;
	/**
	 * Face spans top to height minus bottom; front spans top to height. With height 100, top 5 and
	 * bottom 10, face covers 5 to 90 and front 5 to 100, leaving a 10 pixel strip below the face.
	 */
	private RectF face;
	private RectF front;
	private int width, height, top, bottom;
	private int red, green, blue, alpha;
	private boolean isText = false;
	/**
	 * Used whenever the colour argument is 0, so fully transparent black can never be chosen as a
	 * face colour.
	 */
	private static final int DEFAULT_FACE_COLOR = Color.argb(255, 200, 200, 200); 
	private TextPaint textPaint;
	private String text;
	
	public Button3DDrawable(int width, int height, int top, int bottom, int colour, int alpha) {
		this.alpha = 255;
		this.width  = width;
		this.height = height;
		this.top    = top;
		this.bottom = bottom;			
		
		if (colour == 0) {
			colour = DEFAULT_FACE_COLOR;
		}
		
		// An alpha argument of 255 defers to the colour's own alpha: a colour with alpha 128 gives
		// 128, while an argument of 100 overrides it to 100.
		if (alpha == 255) {
			// use the colour's alpha instead.
			this.alpha  = Color.alpha(colour);
		} else {
			this.alpha  = alpha;
		}
		this.red    = Color.red(colour);
		this.green  = Color.green(colour);
		this.blue   = Color.blue(colour);
		
		updatePaints();
		
		face = new RectF(new Rect(0, top, width, height-bottom));
		front = new RectF(new Rect(0, top, width, height));
	}
	
	public void setDrawable(Drawable drawable) {
		
		// Anything other than a BitmapDrawable with a non-empty bitmap is ignored, leaving the
		// plain face colour in place.
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable)drawable).getBitmap().getHeight() > 0 && ((BitmapDrawable)drawable).getBitmap().getWidth() > 0) {
			Matrix matrix = new Matrix();
			// Shifts the shader down by top so the bitmap's origin lines up with the face
			// rectangle instead of the drawable's top edge.
			matrix.setTranslate(0, top);
			
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			// Scaled to the face size; CLAMP repeats the edge pixels beyond the bitmap, which
			// matters only outside the face rectangle.
			Bitmap      bitmap = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), (int)face.width(), (int)face.height(), true);
			BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			bitmapShader.setLocalMatrix(matrix);
			facePaint.setShader(bitmapShader);
		}
	}

	public void setText(String text, Typeface typeface, int colour, float textSize, float textXScale) {
		// Null text leaves any earlier text settings unchanged; a null typeface falls back to sans
		// serif and colour 0 falls back to white.
		if (text != null) {
			isText = true;
			if (typeface == null) {
				typeface = Typeface.SANS_SERIF;
			}
			if (colour == 0) {
				colour = Color.WHITE;
			}
			
			textPaint = new TextPaint();  
			textPaint.setAntiAlias(true);
			textPaint.setTypeface(typeface);
			textPaint.setTextAlign(Paint.Align.LEFT);
			textPaint.setColor(colour);
			textPaint.setTextSize(textSize);
			textPaint.setTextScaleX(textXScale);
			textPaint.setSubpixelText(true);
			this.text = text;
		}
	}
	
	@Override
	public void draw(Canvas c) {
	}
	
	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
	
	@Override
	public void setAlpha(int alpha) {
		// Rebuilds both paints from the stored channels, replacing the face paint and with it any
		// bitmap shader.
		this.alpha = alpha;
		updatePaints();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	
	
	
	private void updatePaints() {
		facePaint = new Paint();
		facePaint.setColor(Color.argb(this.alpha, this.red, this.green, this.blue)); // supply the face colour

		
		
		// The arguments are light direction, ambient, specular and blur radius; the direction has
		// a negative y component.
		EmbossMaskFilter mask = new EmbossMaskFilter( new float[] {0.0f, -5f, 1f}, 1f, .9f, .1f );
		facePaint.setMaskFilter(mask);
		
		facePaint.setAntiAlias(true); // set anti alias so it smooths the edges

		frontPaint = new Paint();
		frontPaint.setAntiAlias(true);
		// Each channel is scaled to 75 percent and truncated, so red 200 becomes 150.
		frontPaint.setARGB(this.alpha, (int)((float)this.red * .75), (int)((float)this.green * .75), (int)((float)this.blue * .75)); // Color for the shaded part
		// A horizontal gradient across the full width runs from 50 percent at both edges to 75
		// percent at the centre; for red 200 that is 100, 150, 100.
		frontPaint.setShader( new LinearGradient(0, 0, width, 0, // Gradient for the shade
				new int[] {Color.argb(this.alpha, (int)((float)this.red * .5), (int)((float)this.green * .5), (int)((float)this.blue * .5)), Color.argb(this.alpha, (int)((float)this.red * .75), (int)((float)this.green * .75), (int)((float)this.blue * .75)), Color.argb(this.alpha, (int)((float)this.red * .5), (int)((float)this.green * .5), (int)((float)this.blue * .5))}, new float[] {0, 0.5F, 1}, Shader.TileMode.CLAMP));
	}

}
