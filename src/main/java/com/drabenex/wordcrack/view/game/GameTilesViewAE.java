/*
 * Draws the 4x4 letter board as sprites, placeholders and overlay texts, and reacts to board and
 * animation events. Creation runs load(), which builds resources and tiles and attaches everything
 * to the scene. setBoardController and createBoardTouchListener must be called before touch, pause
 * or animation handling, because those paths use the board and listener fields without null
 * checks. Animation start and end notices arrive through update(), which fans them out to this
 * view and to every tile. User paths and hint ("wisdom") paths are kept as 1-based tile positions
 * and redrawn as connecting lines.
 */
package com.drabenex.wordcrack.view.game;

import com.drabenex.R;
import com.drabenex.wordcrack.controller.BoardController;
import com.drabenex.wordcrack.controller.Path;
import com.drabenex.wordcrack.controller.PowerUp;
import com.drabenex.wordcrack.controller.PowerUpsController;
import com.drabenex.wordcrack.controller.animation.Animation;
import com.drabenex.wordcrack.controller.animation.AnimationEndGame;
import com.drabenex.wordcrack.controller.animation.AnimationWisdom;
import com.drabenex.wordcrack.controller.animation.AnimationsController;
import com.drabenex.wordcrack.controller.animation.IAnimableWithStates;
import com.drabenex.wordcrack.game.GameActivity;
import com.drabenex.wordcrack.game.GameFragment;
import com.drabenex.wordcrack.game.GameMetrics;
import com.drabenex.wordcrack.game.GameResources;
import com.drabenex.wordcrack.utils.AndengineUtils;
import com.drabenex.wordcrack.utils.Device;
import com.drabenex.wordcrack.utils.MetricsHelper;
import com.drabenex.wordcrack.view.game.entityModifiers.MoveTileModifier;

import java.util.Observable;
import java.util.Observer;
import java.util.Random;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackInOut;
import org.andengine.util.modifier.ease.EaseBackOut;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;

public class GameTilesViewAE extends Entity implements Observer, FormingWordViewAE.RemoveLinesCallback, IAnimableWithStates {
    /**
     * Tag values exposed for layering; this class does not read them itself.
     */
    public final static int BACKGROUND_LAYER_TAG = 1;
    public final static int FOREGROUND_LAYER_TAG = 2;

    private BoardTouchListener boardTouchListener;

    private GameFragment context;
    /**
     * Parallel to tileViews: entry i is the placeholder passed to tile i and kept at a fixed
     * offset from that tile's home slot.
     */
    private Entity[] placeholders;
    private TileSpriteAE[] tileViews;

    private float cameraWidth, cameraHeight;

    private BoardController board;

    /**
     * Home pixel position of each grid slot, indexed by column + 4 * row; mixBoard moves tiles
     * between these slots.
     */
    private float[][] originalPositions;
    private Text timesUp;
    private Text countDown;
    /**
     * Hint path currently shown, as 1-based tile positions, or null when no hint is active.
     */
    private Path wisdomPath;
    /**
     * Positions the user has dragged through since the last clearLines, built up by
     * checkWisdomCoincidence.
     */
    private Path userPath;
    private Scene scene;

    public GameTilesViewAE(final Scene scene, GameFragment _context) {
        super();
        context = _context;
        cameraWidth = context.getEngine().getCamera().getWidth();
        cameraHeight = context.getEngine().getCamera().getHeight();
        tileViews = new TileSpriteAE[16];
        placeholders = new Entity[16];
        this.scene = scene;

        // Needs context, the camera size and the arrays assigned above, because tile layout and
        // attaching to the scene both read them.
        load();
    }


    /**
     * Registers as an observer and binds tile i to board tile i, so the board must supply at most
     * 16 tiles in the same order as the grid.
     */
    public void setBoardController(final BoardController board) {
        this.board = board;
        board.addObserver(this);
        for (int i = 0; i < board.getTiles().length; i++)
            tileViews[i].setTile(board.getTiles()[i]);
    }

    public Scene getScene() {
        return scene;
    }


    public void setScene(Scene scene) {
        this.scene = scene;
    }

    /**
     * Releases and detaches every sprite, then nulls the arrays so later update() notices skip
     * their tile loops.
     */
    public void unload() {
        //unregister tiles resources 
        for (int i = 0; i < tileViews.length; i++) {
            final TileSpriteAE sprite = tileViews[i];
            sprite.releaseAll();
            detachChild(sprite);
            sprite.clearEntityModifiers();
            sprite.clearUpdateHandlers();
            sprite.detachChildren();
        }
        tileViews = null;
        for (int i = 0; i < placeholders.length; i++) {
            final Entity sprite = placeholders[i];
            sprite.clearEntityModifiers();
            sprite.clearUpdateHandlers();
            sprite.detachChildren();
        }
        placeholders = null;

        boardTouchListener = null;

        timesUp.clearEntityModifiers();
        timesUp.clearUpdateHandlers();
        detachChild(timesUp);
        timesUp = null;

        if (countDown != null) {
            countDown.clearEntityModifiers();
            countDown.clearUpdateHandlers();
            detachChild(countDown);
            countDown = null;
        }
    }

    /**
     * Any exception is printed and swallowed, so a failure can leave the view partly built and not
     * attached to the scene.
     */
    public void load() {
        try {
            createResources();

            createTiles();
            attachMultiple(placeholders);
            attachMultiple(tileViews);
            // countDown exists here only because createResources ran first; it stays hidden until
            // a countdown animation starts.
            attachChild(countDown);
            countDown.setVisible(false);
            scene.attachChild(this);

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    /**
     * Creates the tile resources and the "time up" and countdown texts
     */
    public void createResources() {
        TileSpriteAE.createResources(context);

        timesUp = new Text(0, 0, GameResources.get(GameResources.FontName.TILE_MAIN),
                context.getResources().getString(R.string.time_up).toUpperCase(), 32, new TextOptions(
                HorizontalAlign.CENTER), context.getVertexBufferObjectManager());

        countDown = new Text(0, 0, GameResources.get(GameResources.FontName.TILE_MAIN), "3", 32,
                new TextOptions(HorizontalAlign.CENTER), context.getVertexBufferObjectManager());
        countDown.setColor(AndengineUtils.colorFromInt(context.getResources().getColor(R.color.yellowDark)));
    }

    public BoardController getBoard() {
        return board;
    }


    /**
     * Drops the user path, resets every tile to z-index 0 and hides its line, then redraws any
     * active hint so only the hint remains visible.
     */
    public void clearLines() {
        userPath = null;
        for (TileSpriteAE t : tileViews) {
            t.setZIndex(0);
            t.hideLine();
        }
        showWisdomPath();
        sortChildren();
    }


    /**
     * A null first tile means there is no previous tile to link from, so nothing is recorded or
     * drawn.
     */
    public void connectTiles(TileSpriteAE t1, TileSpriteAE t2) {
        if (t1 != null) {
            checkWisdomCoincidence(t1, t2);
            connectTiles(t1, t2, false);
        }
    }

    /**
     * Picks the line angle from the grid step between the two tiles, element 0 being the column
     * and element 1 the row. For example, from (1,1) to (2,2) gives 45, from (1,1) to (0,1) gives
     * 180, and from (1,1) to (1,0) gives 270. Equal positions leave the angle at 0.
     */
    private void connectTiles(TileSpriteAE t1, TileSpriteAE t2, boolean showWisdom) {
        int[] posTile2 = t2.getCurrentGridPosition();
        int[] pos = t1.getCurrentGridPosition();

        int angle = 0;
        if (posTile2[0] > pos[0]) { // columna mayor
            if (posTile2[1] > pos[1]) {
                angle = 45;
            } else if (posTile2[1] < pos[1]) {
                angle = 315;
            } else {
                angle = 0;
            }
        } else if (posTile2[0] < pos[0]) { // columna menor
            if (posTile2[1] > pos[1]) {
                angle = 135;
            } else if (posTile2[1] < pos[1]) {
                angle = 225;
            } else {
                angle = 180;
            }
        } else { // posTile2[0] == pos[0]
            if (posTile2[1] > pos[1]) {
                angle = 90;
            } else if (posTile2[1] < pos[1]) {
                angle = 270;
            }
        }

        t1.showLine(angle);
        // Raises t2 one z-level above t1 so each later tile along a chain draws above the line of
        // the one before; sortChildren applies the new order.
        t2.setZIndex(t1.getZIndex() + 1);
        sortChildren();
    }

    //--------------------------------------------------------------
    // Group enabled/disabled 
    //--------------------------------------------------------------
    public void pause() {
        // Requires createBoardTouchListener to have run, since the listener is used without a null
        // check.
        boardTouchListener.setEnabled(false);
        hideTiles();
    }

    public void resume() {
        boardTouchListener.setEnabled(true);
        showTiles();
    }

    public void showTiles() {
        for (TileSpriteAE t : tileViews)
            t.setVisible(true);

        for (Entity place : placeholders)
            place.setVisible(true);
    }

    public void hideTiles() {
        for (TileSpriteAE t : tileViews)
            t.setVisible(false);

        for (Entity place : placeholders)
            place.setVisible(false);
    }


    public GameActivity getContext() {
        return (GameActivity) context.getActivity();
    }


    public TileSpriteAE[] getTileViews() {
        return tileViews;
    }


    /**
     * Only AnimationsController notices carrying an Animation are treated as state changes:
     * RUNNING adds the state, and any other state removes it. Every notice, whatever its source,
     * ends by refreshing each tile's state.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof AnimationsController && data != null && data instanceof Animation && tileViews != null) {
            Animation anim = (Animation) data;
            if (anim.getState() == Animation.State.RUNNING) {
                animationAddState(anim);
                for (TileSpriteAE tile : tileViews)
                    tile.animationAddState(anim);
            } else {
                animationRemoveState(anim);
                for (TileSpriteAE tile : tileViews)
                    tile.animationRemoveState(anim);
            }
        }

        update();
    }

    private void update() {
        if (tileViews != null) {
            for (TileSpriteAE tile : this.tileViews)
                tile.updateState();
        }
    }



    /**
     * Attaches the tiles and their corresponding placeholders in a single method
     */
    private void attachMultiple(Entity[] entities) {
        if (entities != null) {
            for (Entity t : entities) {
                if (t != null)
                    attachChild(t);
            }
        }
    }


    /**
     * Covers the whole camera with a fully transparent rectangle registered as a touch area, so
     * the listener receives touches anywhere on screen. Binding on action down keeps later move
     * events going to that area.
     */
    public void createBoardTouchListener(final Scene scene, BoardController boardController) {
        this.boardTouchListener = new BoardTouchListener(this, boardController);


        Rectangle touchBoard = new Rectangle(0, 0, cameraWidth, cameraHeight, context.getVertexBufferObjectManager());
        touchBoard.setAlpha(0);
        scene.registerTouchArea(touchBoard);
        scene.setOnAreaTouchListener(this.boardTouchListener);
        scene.attachChild(touchBoard);
        scene.setTouchAreaBindingOnActionDownEnabled(true);

        boardTouchListener.setEnabled(true);
    }

    public BoardTouchListener getBoardTouchListener() {
        return boardTouchListener;
    }

    //--------------------------------------------------------------
    // initial load
    //--------------------------------------------------------------
    private void createTiles() {
        // Tile i sits at row i / 4 and column i % 4. For example, i = 6 gives row 1 and column 2,
        // so its x is margin + 2 * (side + margin) and its y is board_top + 1 * (side + margin).
        originalPositions = new float[tileViews.length][2];

        // Left offset that centres four tiles and three gaps horizontally in the camera width.
        float margin_between_center = (cameraWidth - GameMetrics.tile_side * 4 - GameMetrics.tile_margin * 3) / 2;

        for (int i = 0; i < tileViews.length; i++) {
            int x = i / 4;
            int y = i - 4 * x;


            placeholders[i] = new Entity();
            tileViews[i] = new TileSpriteAE(margin_between_center + y * (GameMetrics.tile_side + GameMetrics.tile_margin),
                    GameMetrics.board_top + x * (GameMetrics.tile_side + GameMetrics.tile_margin), GameMetrics.tile_side, GameMetrics.tile_side, y, x,
                    context.getVertexBufferObjectManager(), context, placeholders[i]);

            originalPositions[i][0] = tileViews[i].getX();
            originalPositions[i][1] = tileViews[i].getY();

            placeholders[i].setPosition(tileViews[i].getX() + GameMetrics.placeholder_offset_x, tileViews[i].getY() + GameMetrics.placeholder_offset_y);
        }
    }


    @Override
    public void onRemoveLines() {
        update();
        clearLines();
        this.boardTouchListener.reset();
    }

    /**
     * Index 0–6 of the grid transform mixBoard applies next. It starts at 0 and wraps after 6.
     */
    private int cycleAnimationMix;

    @Override
    public void animationAddState(Animation anim) {

        if (anim.getName() == AnimationsController.AnimationName.COUNT_DOWN)
            countDown();
        else if (anim.getName() == AnimationsController.AnimationName.END_GAME) {
            boardTouchListener.setEnabled(false);
            fallOffTiles(((AnimationEndGame) anim).isTimeUp());

        } else if (anim.getName() == AnimationsController.AnimationName.MIX) {
            this.boardTouchListener.setEnabled(false);
            mixBoard();

        } else if (anim.getName() == AnimationsController.AnimationName.WISDOM) {
            // A new hint replaces the previous one, so the old lines are hidden first.
            if (wisdomPath != null)
                animationClearStates();
            wisdomPath = ((AnimationWisdom) anim).getPath();
            showPaths();
        }
    }

    @Override
    public void animationRemoveState(Animation anim) {
        // Once the mix movement ends, touch is re-enabled and paths are redrawn at the tiles' new
        // grid positions.
        if (anim.getName() == AnimationsController.AnimationName.MIX) {
            this.boardTouchListener.setEnabled(true);
            showPaths();
            setPlaceholdersVisible(true);
        } else if (anim.getName() == AnimationsController.AnimationName.WISDOM) {
            animationClearStates();
        }
    }

    @Override
    public void animationClearStates() {
        for (TileSpriteAE tile : tileViews)
            tile.hideLine();
        wisdomPath = null;
    }

    private void showWisdomPath() {
        if (wisdomPath != null) {
            // Path entries are 1-based positions, so entry p maps to tileViews[p - 1].
            for (int i = 1; i < wisdomPath.size(); i++)
                connectTiles(tileViews[wisdomPath.get(i - 1) - 1],//
                        tileViews[wisdomPath.get(i) - 1],//
                        true);
        }
    }


    /**
     * Check if the user move coincides with de wisdom path
     */
    private void checkWisdomCoincidence(final TileSpriteAE t1, final TileSpriteAE t2) {
        // On the first link of a drag, the starting tile's position is also recorded.
        if (userPath == null) {
            userPath = new Path();
            userPath.add(t1.getTile().getPosition());
        }
        userPath.add(t2.getTile().getPosition());

        // Compares the user path and the hint element by element over their shared length. Any
        // difference hides all lines and redraws the user's own links in place of the hint.
        if (wisdomPath != null) {
            boolean hide = false;
            int i = 0;
            while (i < userPath.size() && i < wisdomPath.size()) {
                if (userPath.get(i) != wisdomPath.get(i))
                    hide = true;
                i++;
            }

            if (hide) {// wisdom path changed. Showing the original user path
                for (TileSpriteAE tile : tileViews)
                    tile.hideLine();

                for (i = 1; i < userPath.size() - 1; i++)
                    connectTiles(tileViews[userPath.get(i - 1) - 1],//
                            tileViews[userPath.get(i) - 1],//
                            false);
            }
        }

    }


    /**
     * Disables touch and buttons, shrinks every tile, and steps a "3, 2, 1, go" text once per
     * second. Tiles return after about three seconds.
     */
    private void countDown() {
        setPlaceholdersVisible(false);
        boardTouchListener.setEnabled(false);
        context.disableButtons();

        final Random r = new Random();
        for (TileSpriteAE t : tileViews) {
            // Each tile shrinks over a random 0–0.5 s, waits, then grows back over 0.1 s, so every
            // sequence totals 3 s. For example, 0.2 + 2.7 + 0.1.
            final float scaleDownTime = r.nextFloat() * 0.5f;
            SequenceEntityModifier seq = new SequenceEntityModifier(//
                    new ScaleModifier(scaleDownTime, 1, 0, EaseBackIn.getInstance()),//
                    new DelayModifier(3f - scaleDownTime - 0.1f),//
                    new ScaleModifier(0.1f, 0, 1, EaseBackOut.getInstance()));

            seq.addModifierListener(new IModifier.IModifierListener<IEntity>() {

                @Override
                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                }

                @Override
                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                    // Runs once for each tile as its sequence ends, so touch and buttons are
                    // re-enabled when the tiles finish.
                    setPlaceholdersVisible(true);
                    boardTouchListener.setEnabled(true);
                    context.enableButtons();
                }
            });

            t.registerEntityModifier(seq);

        }

        countDown.setPosition( //
                GameMetrics.screen_width / 2 - countDown.getWidth() / 2, //
                GameMetrics.text_in_board_y
        );
        countDown.setVisible(true);
        countDown.setText("3");


        // One entry per loop pass: after 1 s the text becomes "2", after 2 s "1", after 3 s the
        // ready text, and after 4 s empty. Their count matches the loop count of 4.
        final String[] texts = {
                "2", "1", context.getResources().getString(R.string.ready_go), ""
        };
        DelayModifier delay = new DelayModifier(1f, //
                new IEntityModifier.IEntityModifierListener() {
                    int i = 0;

                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                        // Each pass starts with a 0.5 s pop from double size down to normal.
                        pItem.registerEntityModifier(//
                                new ScaleModifier(0.5f, 2, 1));
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                        ((Text) pItem).setText(texts[this.i]);
                        ((Text) pItem).setPosition( //
                                GameMetrics.screen_width / 2 - countDown.getWidth() / 2, //
                                GameMetrics.text_in_board_y
                        );
                        this.i++;
                    }
                });
        delay.setAutoUnregisterWhenFinished(true);
        countDown.registerEntityModifier(//
                new LoopEntityModifier(delay, 4));
    }


    /**
     * Moves every tile to the slot given by one of seven rotations or mirrors of the grid, with c
     * = 3 the last index. For example, in case 0 the tile at column 0, row 0 goes to column 0, row
     * 3.
     */
    private void mixBoard() {
        for (TileSpriteAE tile : tileViews)
            tile.hideLine();
        setPlaceholdersVisible(false);


        for (TileSpriteAE t : tileViews) {

            int x = t.getCurrentGridPosition()[0];
            int y = t.getCurrentGridPosition()[1];
            int newX = x;
            int newY = y;
            int c = 3;
            // each cycle rotates or mirrors the whole grid
            switch (cycleAnimationMix) {
                case 0:
                    newX = y;
                    newY = c - x;
                    break;
                case 1:
                    newX = c - x;
                    newY = y;
                    break;
                case 2:
                    newX = c - y;
                    newY = x;
                    break;
                case 3:
                    newX = x;
                    newY = c - y;
                    break;
                case 4:
                    newX = c - x;
                    newY = c - y;
                    break;
                case 5:
                    newX = c - y;
                    newY = c - x;
                    break;
                case 6:
                    newX = y;
                    newY = x;
                    break;
                default:
            }

            // The new grid position is stored before moving, so later path drawing and angles use
            // where the tile is heading.
            t.setCurrentGridPosition(newX, newY);
            float[] pos = originalPositions[newX + 4 * newY];
            
            // The mix power-up duration, divided by 1000 on the assumption that it is in
            // milliseconds, gives the seconds each move lasts.
            float duration = (PowerUpsController.getPowerupsduration().get(PowerUp.PowerUpName.MIX) / 1000);
            t.registerEntityModifier(new MoveTileModifier(duration,//
                    t.getX(), pos[0],//
                    t.getY(), pos[1],//
                    EaseBackInOut.getInstance()));
        }
        cycleAnimationMix++;
        if (cycleAnimationMix == 7)
            cycleAnimationMix = 0;
    }

    /**
     * Ends the game by clearing lines, disabling buttons and making each tile hop and then fall
     * below the window. When the time ran out, a "time up" text also slides in.
     */
    private void fallOffTiles(boolean timeUpColor) {
        showTiles();
        setPlaceholdersVisible(false);
        clearLines();
        context.disableButtons();

        final float yJumpOffset = MetricsHelper.dipsToPixels(15);
        final float xMoveOffset = MetricsHelper.dipsToPixels(50);
        final float yMoveOffset = Device.getWindowHeight(context.getActivity()) * 1.3f;

        final Random r = new Random();

        for (TileSpriteAE t : tileViews) {
            // Each tile starts after a random delay of 0–1 s. Its sideways hop is between -0.1 *
            // xMoveOffset and 0, that is up to 5 dips to the left.
            final float start_jump = r.nextFloat();
            final float jumpX = (-xMoveOffset * 0.1f) + (r.nextFloat() * (xMoveOffset * 0.1f));

            t.registerUpdateHandler(new TimerHandler(start_jump, new ITimerCallback() {

                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    // Over 0.7 s the tile turns to a random angle in [-180, 180) degrees. This
                    // matches the 0.14 s hop plus the 0.56 s fall.
                    final RotationModifier rotate = new RotationModifier(0.7f, 0, -180 + (r.nextFloat() * 360),
                            EaseQuadOut.getInstance()
                    );
                    MoveModifier move = new MoveModifier(0.14f, //
                            t.getX(), t.getX() + jumpX,
                            t.getY(), t.getY() - yJumpOffset * 1.0f, //
                            EaseQuadOut.getInstance());
                    t.registerEntityModifier(rotate);
                    t.registerEntityModifier(move);

                    // after the jump, the tile falls off the screen
                    t.registerUpdateHandler(new TimerHandler(0.14f, new ITimerCallback() {
                        @Override
                        public void onTimePassed(TimerHandler pTimerHandler) {
                            // The fall starts at the top of the hop and ends 1.3 to 1.625 window
                            // heights lower, and up to 50 dips to either side.
                            t.registerEntityModifier(//
                                    new MoveModifier(0.56f, //
                                            t.getX() + jumpX, t.getX() - xMoveOffset + (r.nextFloat() * xMoveOffset * 2),
                                            t.getY() - yJumpOffset, t.getY() + yMoveOffset + (r.nextFloat() * yMoveOffset * 0.25f),
                                            EaseQuadIn.getInstance()
                                    ));
                        }
                    }));
                }
            }));
        }

        if (timeUpColor) {
            timesUp.setColor(AndengineUtils.colorFromInt(context.getResources().getColor(R.color.yellowDark)));
            // Shrinks the text to fit the camera width. For example, a text 800 wide on a camera
            // 480 wide is scaled to 0.6.
            timesUp.setScale(timesUp.getWidth() < cameraWidth ? 1 : cameraWidth / timesUp.getWidth());

            // Attached only once, so a repeated end-game animation does not add it twice.
            if (!timesUp.hasParent())
                attachChild(timesUp);

            float x = cameraWidth / 2 - (timesUp.getWidth() / 2);
            // Slides the text down from y = -100 to the board text line over 0.7 s, keeping x
            // fixed.
            timesUp.registerEntityModifier(new MoveModifier(0.7f, x, x, -100, GameMetrics.text_in_board_y));
        }
    }


    // Redraws the user path and the wisdom path
    private void showPaths() {
        // When both paths exist, only the hint is drawn and only if it contains the user path. A
        // user path is drawn only when no hint is active.
        if (userPath != null && wisdomPath != null) {
            if (wisdomPath.contains(userPath))
                showWisdomPath();
        } else if (userPath == null && wisdomPath != null) {
            showWisdomPath();
        } else if (userPath != null) {
            for (int i = 1; i < userPath.size(); i++)
                connectTiles(tileViews[userPath.get(i - 1) - 1],//
                        tileViews[userPath.get(i) - 1],//
                        false);
        }
    }


    private void setPlaceholdersVisible(boolean visible) {
        for (final Entity place : placeholders)
            place.setVisible(visible);
    }
}
