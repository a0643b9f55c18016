/*
 * Turns touches on the board into word input and a small drag effect on the tiles. `onAreaTouched`
 * maps each touch into the tile view manager's space, hit-tests it against the tile sprites, and
 * reports taps and drags to the BoardController. The board decides whether a tile may be added;
 * accepted tiles are linked with lines through GameTilesViewAE. The same event drives
 * `updateTilesMovment`, which lifts the touched tile, lets it follow the finger within
 * `tile_margin`, and springs it home on release.
 */
package com.drabenex.wordcrack.view.game;

import com.drabenex.wordcrack.controller.BoardController;
import com.drabenex.wordcrack.game.GameMetrics;

import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

/**
 * Manages touch events on the view and 
 * forwards them to the BoardController
 *
 */
public class BoardTouchListener implements IOnAreaTouchListener {
	
	public static enum TouchMode {
		TOUCH_MODE_TAP,		// Mode set when the user taps on a tile
		TOUCH_MODE_DRAG		// Mode set when/while the user drags over the tiles
	}	
	
	/** Confidence threshold for touching a tile. Ranges
	 * from 0.0 (any touch over the tile) to 0.5 (perfect center touch). */
	private static final float TOUCH_THRESHOLD = 0.08f;
	private static final float TOUCHED_TILE_SCALE = 1.2f;
	
	private final BoardController board;
	private final GameTilesViewAE tileViewManager;
	private final TileSpriteAE[] tileViews;
	private TileSpriteAE touchingTileView;
	private TouchMode mode = TouchMode.TOUCH_MODE_DRAG;
	private boolean isValidTile = false;
	
	/** Tile currently active on the board. */
	private TileSpriteAE activeTile;
	/** Tile that was touched before the current one. */
	private TileSpriteAE lastTouchedTile;
	/** Tile currently being dragged. */
	private TileSpriteAE dragTile;
	/**
	 * Home position of the dragged tile and the finger anchor used to place it; the anchor shifts
	 * when the tile reaches the margin limit.
	 */
	float initialX, initialY;
	float touchX, touchY;
	private float updateMovementNewX, updateMovementNewY;
	/**
	 * False by default, so every touch is ignored and unconsumed until `setEnabled(true)`.
	 */
	private boolean enabled;

	public BoardTouchListener(GameTilesViewAE tileViewManager, BoardController board){
		this.tileViewManager = tileViewManager;
		this.tileViews = tileViewManager.getTileViews();
		this.board = board;
	}

	private TileSpriteAE getTileViewAtCoordinates(float x, float y) {
		// Each tile's hit box is shrunk by this inset on every side; a 100 px tile gives an 8 px
		// inset and an 84 x 84 box, so touches near shared edges hit no tile. The first tile in
		// array order that contains the point wins.
		final float threshold = GameMetrics.tile_side * TOUCH_THRESHOLD;
		for (TileSpriteAE tileView : tileViews) {
			float left = tileView.getX() + threshold;
			float right = tileView.getWidth() + tileView.getX() - threshold;
			float top = tileView.getY() + threshold;
			float bottom = tileView.getHeight() + tileView.getY() - threshold;
			if (left <= x && right >= x) {
				if (top <= y && bottom >= y) {
					return tileView;
				}
			}
		}
		return null;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(enabled){
			// Makes the point relative to the tile view manager, the same space the tile positions
			// use.
			float x = pTouchAreaLocalX - tileViewManager.getX();
			float y = pTouchAreaLocalY - tileViewManager.getY();
			touchingTileView = getTileViewAtCoordinates(x, y);
			switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				if (touchingTileView != null) {
					mode = TouchMode.TOUCH_MODE_TAP;
					board.setDragMode(mode);
					activeTile = touchingTileView;
					isValidTile = board.touch(touchingTileView.getTile());
					// The first tap of a word only records the tile; later taps on a different
					// tile draw a line from the previous one, and only if the board accepted the
					// new tile.
					if(lastTouchedTile == null){
						lastTouchedTile = touchingTileView;
					} else {
						if(isValidTile && lastTouchedTile != touchingTileView){
							tileViewManager.connectTiles(lastTouchedTile, touchingTileView);
							lastTouchedTile = touchingTileView;
						}
					}
				}
				break;
			case TouchEvent.ACTION_MOVE:
				// A move counts only once the finger enters a tile other than the active one, so
				// motion inside one tile does not touch it again.
				if (touchingTileView != null && activeTile != touchingTileView) {
					mode = TouchMode.TOUCH_MODE_DRAG;
					board.setDragMode(mode);
					isValidTile = board.touch(touchingTileView.getTile());
					if(isValidTile){
						tileViewManager.connectTiles(lastTouchedTile, touchingTileView);
						activeTile = lastTouchedTile = touchingTileView;
					}
				}
				break;
			case TouchEvent.ACTION_UP:
				if (touchingTileView != null || activeTile != null) {
					// Tap release: if the board accepted the new tile, `lastTouchedTile` already
					// equals `activeTile` and the word continues. If the board rejected it,
					// `lastTouchedTile` still points at the earlier tile, so the word is finished
					// and the state reset. A drag always finishes the word on release.
					if (mode == TouchMode.TOUCH_MODE_TAP && activeTile != null) {
						board.setDragMode(TouchMode.TOUCH_MODE_TAP);
						if(lastTouchedTile != activeTile && isValidTile){
							lastTouchedTile = activeTile;
						} else if (lastTouchedTile != activeTile && !isValidTile ){
							board.finishWord();
							this.reset();
						}
					} else {
						board.finishWord();
						this.reset();
					}
					board.setDragMode(TouchMode.TOUCH_MODE_TAP);
				}
				break;
			}
			this.updateTilesMovment(pSceneTouchEvent.getAction(), x, y);
			// The event is consumed only when it lands on a tile.
			return (touchingTileView != null); 
		} else {
			return false;
		}
	}
	
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}
	
	public void reset(){
		activeTile = null;
		lastTouchedTile = null;
		tileViewManager.clearLines();
		releaseDragTile();
	}
	
	public boolean isDraggingTile() {
		return (dragTile != null);
	}
	
	private void updateTilesMovment(final int action, final float x, final float y) {
		if (touchingTileView == null) {
			releaseDragTile();
		} else {
			switch (action) {
			case TouchEvent.ACTION_DOWN:
				captureDragTile(touchingTileView, x, y);
				break;
			case TouchEvent.ACTION_MOVE:
				if (dragTile == null) {
					captureDragTile(touchingTileView, x, y);
				}
				if (dragTile != touchingTileView) {
					releaseDragTile();
					captureDragTile(touchingTileView, x, y);
				}
				// The tile follows the finger, keeping the offset between finger and tile home
				// recorded at capture.
				updateMovementNewX = x - (touchX - initialX);
				updateMovementNewY = y - (touchY - initialY);
				// Keep the dragged tile within tile_margin of its original position
				final float diffX = Math.abs(updateMovementNewX - initialX);
				// Past the limit the anchor moves instead, pinning the tile at `tile_margin`.
				// Example: initialX 100, touchX 130, margin 10, x 160 gives newX 130 and diffX 30,
				// so touchX becomes 150 and newX 110. Moving back then brings the tile in at once.
				if (diffX > GameMetrics.tile_margin) {
					if (updateMovementNewX < initialX) {
						touchX -= diffX - GameMetrics.tile_margin;
					} else {
						touchX += diffX - GameMetrics.tile_margin;
					}
					updateMovementNewX = x - (touchX - initialX);
				}
				final float diffY = Math.abs(updateMovementNewY - initialY);
				if (diffY > GameMetrics.tile_margin) {
					if (updateMovementNewY < initialY) {
						touchY -= diffY - GameMetrics.tile_margin;
					} else {
						touchY += diffY- GameMetrics.tile_margin;
					}
					updateMovementNewY = y - (touchY - initialY);
				}
				dragTile.setPosition(updateMovementNewX, updateMovementNewY);
				break;
			case TouchEvent.ACTION_UP:
				releaseDragTile();
				break;
			}
		}
	}

	private void releaseDragTile() {
		if (dragTile != null) {
			dragTile.setScale(1.0f);
			// Springs from where the drag left the tile back to the home recorded at capture, over
			// 0.4.
			dragTile.springTo(0.4f, dragTile.getX(), dragTile.getY(),
					initialX, initialY);
			dragTile = null;
		}
	}

	// Capture the clicked tile for dragging it
	private void captureDragTile(final TileSpriteAE tileView, final float onX, final float onY) {
		// Stops any spring still running and takes the placeholder position as home rather than
		// the current one, which may be mid-spring.
		tileView.abortModifier();
		dragTile = tileView;
		initialX = dragTile.getXWithPlaceholder();
		initialY = dragTile.getYWithPlaceholder();
		touchX = onX;
		touchY = onY;
		dragTile.setScale(TOUCHED_TILE_SCALE);
	}
}
