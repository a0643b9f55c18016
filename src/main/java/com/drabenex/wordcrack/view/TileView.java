/*
 * Draws one letter tile: the upper-cased first character of its letter in a bold font, shifted up
 * and left of center, plus its score near the top-right, or a placeholder drawable after clear().
 * Text sizes follow the view width, and setLetter and clear change the fields that onDraw reads,
 * so their effects appear on the next draw.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.drabenex.R;
import com.drabenex.gamescommon.dashboard.DashboardTiles;
import com.drabenex.tools.FontLoader;
import com.drabenex.wordcrack.utils.LetterScores;

public class TileView extends View implements DashboardTiles.DefaultIcon {

	private Typeface typeface;
	private Paint letterPaint;
	private Paint numberPaint;
	private Drawable drawable;
	/**
	 * This also works as a sentinel: onDraw recomputes both sizes while letterTextSize still
	 * equals this value.
	 */
	private static int defaultTextSize = 32;
	private int letterTextSize;
	private int numberTextSize;
	private String letter;
	private int number = -1;

	public TileView( Context context ) {
		super(context);

		initPaints(context);

		letterTextSize = defaultTextSize;
		numberTextSize = 8;
		setWillNotDraw(false);
	}

	public TileView( Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}

	/**
	 * If the font fails to load, both paints keep the default typeface; the number paint centers
	 * text on its x, while the letter paint starts text at its x.
	 */
	private void initPaints(Context context) {
		typeface = FontLoader.loadTypeface(context, "alternative_bold.ttf");
		letterPaint = new Paint();
		letterPaint.setAntiAlias(true);
		if ( typeface != null ) {
			letterPaint.setTypeface(typeface);
		}
		letterPaint.setTextAlign( Paint.Align.LEFT );
		letterPaint.setColor(getContext().getResources().getColor(R.color.grayDarker));

		numberPaint = new Paint();
		numberPaint.setAntiAlias(true);
		if ( typeface != null ) {
			numberPaint.setTypeface(typeface);
		}
		numberPaint.setTextAlign( Paint.Align.CENTER );
		numberPaint.setColor(getContext().getResources().getColor(R.color.grayDarker));
	}
	
	private float getWPadding() {
		return getWidth()/11;
	}
	
	private float getHPadding() {
		return getHeight()/7;
	}

	@Override
	protected void onDraw( Canvas canvas ) {
		super.onDraw( canvas );

		int width = getWidth();
		int height = getHeight();

		if ( letterTextSize == defaultTextSize ) {
			updateTextSizes(width, height);
		}

		String tile = " ";
		if ( letter != null ) {
			tile = letter.substring( 0, 1 ).toUpperCase();
		}

		// With width and height 100 and letter size 68, the paddings are 100/11 = 9 and 100/7 =
		// 14, so letterY is 100 - 16 - 14 = 70 and letterX is the centered start minus 9.
		float letterX = ( width - letterPaint.measureText( tile ) ) / 2 - getWPadding();
		float letterY = height - ( height - letterTextSize ) / 2 - getHPadding();

		if ( drawable != null ) {
			// This is a square nine tenths of the width wide, anchored at the top-left corner; at
			// width 100 it is 90 by 90.
			drawable.setBounds( 0, 0, width * 9 / 10, width * 9 / 10 );
			drawable.draw( canvas );
		} else if ( letter != null )  {
			canvas.drawText( tile, letterX, letterY, letterPaint );
		}

		if ( number > 0 ) {
			// At width 100 the number size is 25, so the text is centered at x 100 - 20 = 80 with
			// its baseline at y 33.
			canvas.drawText( String.valueOf( number ), width - numberTextSize * 5 / 6, numberTextSize * 4 / 3, numberPaint );
		}

	}

	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		updateTextSizes( getWidth(), getHeight() );
	}

	@Override
	protected void onSizeChanged( int w, int h, int oldw, int oldh ) {
		updateTextSizes( w, h );
		super.onSizeChanged( w, h, oldw, oldh );
	}

	private double getNewLetterRatio() {
		return 3.4;
	}

	private void updateTextSizes( int w, int h ) {
		// Width 100 gives a letter size of (int)(100 * 3.4 / 5) = 68 and a number size of 25; the
		// height is not used.
		letterTextSize = (int) ( w * getNewLetterRatio() / 5 );
		numberTextSize = w / 4;

		letterPaint.setTextSize( letterTextSize );
		numberPaint.setTextSize( numberTextSize );
	}

	public void setDrawable( Drawable drawable ) {
		this.drawable = drawable;
	}

	@Override
	public void setLetter( String letter ) {
		this.letter = letter;
		// A null letter leaves number 0, which onDraw does not show.
		this.number = 0;

		if ( this.letter != null ) {
			// The letter must have at least one character, since only its first one is scored and
			// drawn.
			this.number = LetterScores.getScoreFor( letter.substring( 0, 1 ), null );
			setBackgroundResource( R.drawable.tile_square );
			// A letter replaces the placeholder that clear() set, which onDraw would show instead.
			this.drawable = null;
			// Matching the default size makes the next onDraw recompute both sizes from the
			// current width.
			this.letterTextSize = 32;
		}
	}

	@Override
	public void setNumber( String number ) {

	}

	@Override
	public void clear() {
		setBackgroundResource( R.drawable.tile_square );
		drawable = getResources().getDrawable( R.drawable.dashboard_random );
		this.number = 0;
		this.letter = null;
	}
}
