/*
 * Draws the word holder strip at the top of the game screen and keeps it in step with the board
 * and with freeze and whisper effects. Call the constructor, then loadResources to build a
 * background from a left cap, a stretched middle and a mirrored right cap, plus matching whisper
 * and freeze overlays, a cross and a tick button, a text and a score seal pool, then attachSprites
 * to add them in draw order. Board notifications go through update to updateWord, which shows the
 * word being formed, the buttons and the score, or highlights the finished word.
 * AnimationsController notifications show or hide the overlays. Both button listeners call the two
 * callbacks with no null check, so setTickListener and setRemoveLineListener must be set first.
 */
package com.drabenex.wordcrack.view.game;

import com.drabenex.wordcrack.controller.BoardController;
import com.drabenex.wordcrack.controller.animation.Animation;
import com.drabenex.wordcrack.controller.animation.AnimationFreeze;
import com.drabenex.wordcrack.controller.animation.AnimationWordResult;
import com.drabenex.wordcrack.controller.animation.AnimationsController;
import com.drabenex.wordcrack.controller.animation.IAnimableWithStates;
import com.drabenex.wordcrack.controller.animation.IFormingWordAnimation;
import com.drabenex.wordcrack.game.GameFragment;
import com.drabenex.wordcrack.game.GameMetrics;
import com.drabenex.wordcrack.game.GameResources;
import com.drabenex.wordcrack.view.game.entityModifiers.BaseTimedModifier;
import com.drabenex.wordcrack.view.game.entityModifiers.BlinkingFadeOutModifier;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Observable;
import java.util.Observer;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.HorizontalAlign;

/**
 * The class of the forming word rectangle, that shows all the letters and buttons on the upper
 * part of the screen.
 * Along with it's sprites, it shows when the user is forming a word and all the relevant
 * information about it.
 *
 */
public class FormingWordViewAE extends Entity implements Observer, IAnimableWithStates {

    /**
     * Callback for when the tick or cross button is touched
     *
     */
    public interface ButtonClickeableCallback {
        /**
         * Receives true from the tick button and false from the cross button.
         */
        public void onButtonClicked(boolean validWord);
    }

    /**
     * Callback to remove the lines from the board
     *
     */
    public interface RemoveLinesCallback {
        /**
         * Fired right after onButtonClicked by both buttons.
         */
        public void onRemoveLines();
    }

    /* ====================================================================== *
     *   Constants
     * ====================================================================== */
    private final float padding = GameMetrics.word_holder_sides_padding;
    /**
     * Field initializers read GameMetrics when the view is constructed, so the metrics must be
     * filled in before that.
     */
    private final float height = GameMetrics.word_holder_height;

    /* ====================================================================== *
     *   Attributes
     * ====================================================================== */
    private GameFragment context;
    private Sprite backgroundLeft;
    private Sprite backgroundMiddle;
    private Sprite backgroundRight;
    private Sprite whisperLeft;
    private Sprite whisperRight;
    private Sprite whisperCenter;
    private AnimatedSprite freezeLeft;
    private AnimatedSprite freezeRight;
    private SmartTextAE formingWord;
    /**
     * Stays null until attachSprites runs; unload iterates it, so attachSprites must come first.
     */
    private Collection<Entity> entities = null;
    private ButtonSprite crossButton;
    private ButtonSprite tickButton;
    /**
     * One 5-second blink and fade modifier shared by all three whisper sprites; update pauses and
     * resumes it and removeWhisper reuses it.
     */
    private BlinkingFadeOutModifier blinkAnimation;
    /**
     * Highlight state added to the text and seal when a word is finished, and removed from the
     * text by the next in-progress notification.
     */
    private AnimationWordResult animationWordResult;
    private ScoreSealsPool scoreSeals;
    /**
     * Width left for the word between the cross button and the score seal, computed once in
     * loadResources.
     */
    private float availableTextSpace;
    private ButtonClickeableCallback onButtonClickedListener;
    private RemoveLinesCallback removeLineListener;

    /* ====================================================================== *
     *   Constructor
     * ====================================================================== */
    public FormingWordViewAE(GameFragment context) {
        this.context = context;
        // Created here rather than in loadResources because update can pause or resume it.
        blinkAnimation = new BlinkingFadeOutModifier(5f);
    }

    /**
     * Load the forming word sprites
     */
    public void loadResources() {
        // The right cap reuses this same left region mirrored, so both caps share this width.
        float bordersWidth = GameResources.get(GameResources.Id.WORD_HOLDER_LEFT).getWidth();

        // Instantiate each image for the rectangle
        backgroundLeft = new Sprite(
                padding,
                0,
                bordersWidth,
                height,
                GameResources.get(GameResources.Id.WORD_HOLDER_LEFT),
                context.getVertexBufferObjectManager());

        // The middle fills the camera width minus two caps and two paddings; for example, width
        // 720, padding 10 and caps 40 give 620, starting at x 50, with the right cap at 670 ending
        // at 710.
        float middleWidth = getWidth() - (bordersWidth * 2 + padding * 2);
        float middleXPosition = padding + bordersWidth;

        backgroundMiddle = new Sprite(
                middleXPosition,
                0,
                middleWidth,
                height,
                GameResources.get(GameResources.Id.WORD_HOLDER_CENTER),
                context.getVertexBufferObjectManager());

        backgroundRight = new Sprite(
                middleWidth + middleXPosition,
                0,
                bordersWidth,
                height,
                GameResources.get(GameResources.Id.WORD_HOLDER_LEFT),
                context.getVertexBufferObjectManager());
        // Mirroring the left-cap image gives the right cap.
        backgroundRight.setFlippedHorizontal(true);

        // Initialize score seals
        scoreSeals = new ScoreSealsPool(this, middleWidth + middleXPosition - GameMetrics.word_holder_ribbon_side
                , (GameMetrics.word_holder_height - GameMetrics.word_holder_ribbon_side) / 2,
                context.getVertexBufferObjectManager());

        // Centers the cross vertically in the holder; the score seal built above is placed at the
        // middle's right edge minus the ribbon size and also centered vertically.
        float buttonsY = (GameMetrics.word_holder_height - GameMetrics.word_holder_cross_side) / 2;

        // The tick's right edge sits half a cap width past the middle's right edge, over the right
        // cap, and its bottom lines up with the holder's bottom.
        float tickButtonXPosition = (middleWidth + middleXPosition - (GameMetrics.word_holder_tick_side - bordersWidth/2));
        float tickButtonYPosition = GameMetrics.word_holder_height - GameMetrics.word_holder_tick_side;

        // The cross starts half a cap width in from the left padding.
        crossButton = new ButtonSprite(
                padding + bordersWidth/2,
                buttonsY,
                GameResources.get(GameResources.Id.WORD_HOLDER_CANCEL),
                context.getVertexBufferObjectManager(), crossListener);
        crossButton.setWidth(GameMetrics.word_holder_cross_side);
        crossButton.setHeight(GameMetrics.word_holder_cross_side);


        tickButton = new ButtonSprite(
                tickButtonXPosition,
                tickButtonYPosition,
                GameResources.get(GameResources.Id.WORD_HOLDER_TICK),
                context.getVertexBufferObjectManager(), tickListener);
        tickButton.setWidth(GameMetrics.word_holder_tick_side);
        tickButton.setHeight(GameMetrics.word_holder_tick_side);


        // Instantiate the forming word TextView
        formingWord = new SmartTextAE(GameResources.get(GameResources.FontName.FORMING_WORD), new TextOptions(HorizontalAlign.CENTER),
                context.getVertexBufferObjectManager());
        // Places the text a quarter of the spare height below the top, for example (100 - 40) *
        // 0.25 = 15.
        formingWord.setY((GameMetrics.word_holder_height - GameMetrics.word_holder_font_size) * 0.25f);
        formingWord.autoCenterInWidth(getWidth());

        // Space from the cross's right edge to the seal's left edge; for example, a seal at x 600
        // and a 50-wide cross at 30 leave 520 for the text.
        availableTextSpace = scoreSeals.getSeal().getX() - (crossButton.getX() + GameMetrics.word_holder_cross_side);

        // Set initial visibility
        crossButton.setVisible(false);
        tickButton.setVisible(false);

        //Sprites that show the frozen state
        freezeLeft = new AnimatedSprite(padding, 0,
                (ITiledTextureRegion)
                        GameResources.get(GameResources.Id.FREEZE_WORDHOLDER_LEFT),
                context.getVertexBufferObjectManager());

        // Right-aligned inside the padding using its own texture width; both freeze regions are
        // cast to tiled regions so they can play frame animations.
        freezeRight = new AnimatedSprite(
                getWidth() -
                        padding -
                        GameResources.get(GameResources.Id.FREEZE_WORDHOLDER_RIGHT).getWidth(),
                0,
                (ITiledTextureRegion)
                        GameResources.get(GameResources.Id.FREEZE_WORDHOLDER_RIGHT),
                context.getVertexBufferObjectManager());

        // Only the height is stretched to the holder; the width keeps the texture width.
        freezeLeft.setHeight(height);
        freezeRight.setHeight(height);

        freezeLeft.setVisible(false);
        freezeRight.setVisible(false);

        //Sprites that are used to show the whisper state

        whisperLeft = new Sprite(
                padding,
                0,
                bordersWidth,
                height,
                GameResources.get(GameResources.Id.WHISPER_WORDHOLDER_LEFT),
                context.getVertexBufferObjectManager());

        // Whisper overlays copy the background geometry exactly so they cover it.
        whisperCenter = new Sprite(
                middleXPosition,
                0,
                middleWidth,
                height,
                GameResources.get(GameResources.Id.WHISPER_WORDHOLDER_CENTER),
                context.getVertexBufferObjectManager());

        // Uses the left whisper region mirrored, as the background does.
        whisperRight = new Sprite(
                middleWidth + middleXPosition,
                0,
                bordersWidth,
                height,
                GameResources.get(GameResources.Id.WHISPER_WORDHOLDER_LEFT),
                context.getVertexBufferObjectManager());
        whisperRight.setFlippedHorizontal(true);

        // Whisper overlays stay hidden until a WHISPER state is added.
        whisperLeft.setVisible(false);
        whisperRight.setVisible(false);
        whisperCenter.setVisible(false);
    }

    /**
     * We attach all the loaded sprites to the view
     */
    public void attachSprites() {
        // Attach order is draw order: background, whisper overlay, freeze overlay, text, then the
        // buttons on top. Each entity is also recorded for unload.
        entities = new ArrayList<Entity>();

        attachChild(backgroundLeft);
        entities.add(backgroundLeft);

        attachChild(backgroundMiddle);
        entities.add(backgroundMiddle);

        attachChild(backgroundRight);
        entities.add(backgroundRight);

        attachChild(whisperLeft);
        entities.add(whisperLeft);

        attachChild(whisperCenter);
        entities.add(whisperCenter);

        attachChild(whisperRight);
        entities.add(whisperRight);

        attachChild(freezeLeft);
        entities.add(freezeLeft);

        attachChild(freezeRight);
        entities.add(freezeRight);

        attachChild(formingWord);
        entities.add(formingWord);

        attachChild(crossButton);
        entities.add(crossButton);

        attachChild(tickButton);
        entities.add(tickButton);
    }

    /**
     * The listener for handling clicks on the cross button
     */
    private ButtonSprite.OnClickListener crossListener = new ButtonSprite.OnClickListener() {

        @Override
        public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
            // Clears the holder before reporting the cancel, then asks for the board lines to be
            // removed.
            resetView();
            onButtonClickedListener.onButtonClicked(false);
            removeLineListener.onRemoveLines();
        }

    };


    /**
     * The listener for handling clicks on the tick button
     */

    private ButtonSprite.OnClickListener tickListener = new ButtonSprite.OnClickListener() {

        @Override
        public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
            // Unlike the cross, this does not call resetView; it only reports a confirmed word and
            // removes the lines.
            onButtonClickedListener.onButtonClicked(true);
            removeLineListener.onRemoveLines();
        }
    };

    /**
     * This callback gets both tick and cross clicks, with the boolean telling them apart.
     */
    public void setTickListener(ButtonClickeableCallback listener) {
        onButtonClickedListener = listener;
    }

    public void setRemoveLineListener(RemoveLinesCallback listener) {
        removeLineListener = listener;
    }

    public ButtonSprite getCrossButton() {
        return crossButton;
    }

    public ButtonSprite getTickButton() {
        return tickButton;
    }

    /* ====================================================================== *
     *   Getters and Setters
     * ====================================================================== */
    public float getWidth() {
        // Sizes come from the engine camera, not from this entity, so loadResources needs the
        // engine in place.
        return context.getEngine().getCamera().getWidth();
    }

    public float getHeight() {
        return context.getEngine().getCamera().getHeight();
    }

    public float getCenterWidth() {
        return context.getEngine().getCamera().getWidth() / 2;
    }

    public float getCenterHeight() {
        return context.getEngine().getCamera().getHeight() / 2;
    }

    /**
     * This method gets called whenever our BoardController or AnimationsController changes its state
     */
    @Override
    public void update(Observable observable, Object data) {
        // Any exception is logged. This includes a BoardController notification whose data is
        // not a CheckWordResult, which fails the cast here. Null data reaches updateWord as a null
        // result.
        try {
            // Any BoardController notification, including a null one, goes to updateWord.
            if (observable instanceof BoardController)
                updateWord((BoardController) observable, (BoardController.CheckWordResult) data);
            // Only forming-word animations are handled, so other animation notifications are
            // dropped.
            if (observable instanceof AnimationsController && data != null && data instanceof IFormingWordAnimation) {
                Animation animation = (Animation) data;

                // RUNNING adds the state here and in the text. A WHISPER that is FINISHING
                // restarts the blink and fades the overlay. A paused WHISPER only pauses the
                // blink. Every other case removes the state from both.
                if (animation.getState() == Animation.State.RUNNING) {
                    animationAddState(animation);
                    formingWord.animationAddState(animation);
                } else if (animation.getState() == Animation.State.FINISHING &&
                        animation.getName() == AnimationsController.AnimationName.WHISPER) {

                    blinkAnimation.resume();
                    removeWhisper();

                } else if (animation.getState() == Animation.State.PAUSED &&
                    animation.getName() == AnimationsController.AnimationName.WHISPER) {

                    blinkAnimation.pause();

                } else {
                    animationRemoveState(animation);
                    formingWord.animationRemoveState(animation);
            }
            }
        }catch (Exception e) {
            // Errors are logged
            Log.e("FormingWordViewAE", "Error handling update notification", e);
        }
    }

    /**
     * updateWord
     * Method that gets called when the BoardController state changes to show the new word
     * in the forming word rectangle
     * @param eventData The BoardController sending the notification
     * @param result Type of notification
     */
    private void updateWord(BoardController eventData, BoardController.CheckWordResult result) {
        // Touch mode decides below whether the confirm buttons appear.
        BoardTouchListener.TouchMode dragMode = eventData.getDragMode();

        // If the current word it's been defined, show highlighted removable seal
        if (result != null) {

            // Update word
            animationWordResult = new AnimationWordResult(result);
            // A non-null result means the word is finished: the text and the current seal show the
            // result highlight, the seal keeps the final score, and the pool is asked for a new
            // seal for the next word.
            formingWord.animationAddState(animationWordResult);

            // Update buttons
            crossButton.setVisible(false);
            tickButton.setVisible(false);

            // Update score seal
            scoreSeals.getSeal().setText(eventData.getCurrentWordScore());
            scoreSeals.getSeal().animationAddState(animationWordResult);
            scoreSeals.newSeal();

        } else {
            // If no finish word has been detected,  we update the current word
            // shown
            String word = eventData.getCurrentWord();

            // Update score seal
            scoreSeals.getSeal().setVisible(true);
            scoreSeals.getSeal().setText(eventData.getCurrentWordScore());

            // The text's maximum width is set again on every update from the value measured at
            // load.
            float availableSpace = availableTextSpace;

            // If in tap mode -> confirm mode
            if (dragMode == BoardTouchListener.TouchMode.TOUCH_MODE_TAP) {
                crossButton.setVisible(true);

                if (word.length() > 1) {
                    tickButton.setVisible(true);
                } else {
                    tickButton.setVisible(false);
                }

            } else {
                // If in drag mode -> remove confirm mode
                crossButton.setVisible(false);
                tickButton.setVisible(false);
            }

            // Remove highlighted state from previous notification
            if (animationWordResult != null) {
                formingWord.animationRemoveState(animationWordResult);
                animationWordResult = null;
            }

            // Update forming word TextView
            formingWord.setMaxWidth(availableSpace);
            formingWord.setText(word);

        }
    }

    /**
     * resetView
     *  Method called when the cross button is clicked to remove the
     *  current word from the rectangle
     */
    private void resetView() {
        // Empties the text and hides the buttons and seal; the next in-progress update shows the
        // seal again.
        formingWord.setText("");
        crossButton.setVisible(false);
        tickButton.setVisible(false);
        scoreSeals.getSeal().setVisible(false);
    }

    @Override
    public void animationAddState(Animation animation) {

        // Shows both freeze sprites and plays their frames once at 200 ms each, without looping.
        if (animation.getName() == AnimationsController.AnimationName.FREEZE) {
            freezeLeft.setVisible(true);
            freezeRight.setVisible(true);

            freezeLeft.animate(200L, false);
            freezeRight.animate(200L, false);


        }

        if (animation.getName() == AnimationsController.AnimationName.WHISPER) {

            // Alpha is reset to 1 because an earlier blink fade could have left the overlay
            // transparent.
            blinkAnimation.resume();
            whisperLeft.setVisible(true);
            whisperRight.setVisible(true);
            whisperCenter.setVisible(true);
            whisperLeft.setAlpha(1f);
            whisperRight.setAlpha(1f);
            whisperCenter.setAlpha(1f);

        }

    }

    @Override
    public void animationRemoveState(Animation animation) {
        if (animation.getName() == AnimationsController.AnimationName.FREEZE) {
            // Plays the reverse freeze frames, and a timed modifier hides the sprites only after
            // reverseFreezeDuration, so the thaw is seen before they disappear.
            freezeLeft.animate(AnimationFreeze.reverseFreezeDurations, AnimationFreeze.reverseFreezeFrames, false);
            freezeRight.animate(AnimationFreeze.reverseFreezeDurations, AnimationFreeze.reverseFreezeFrames, false);
            registerEntityModifier(new BaseTimedModifier(AnimationFreeze.reverseFreezeDuration) {
                @Override
                public void onFinish() {
                    freezeLeft.setVisible(false);
                    freezeRight.setVisible(false);
                    super.onFinish();

                }
            });
        }

        // Hides the whisper overlay at once, unlike the FINISHING path, which fades it with the
        // blink.
        if (animation.getName() == AnimationsController.AnimationName.WHISPER) {
            whisperLeft.setVisible(false);
            whisperRight.setVisible(false);
            whisperCenter.setVisible(false);

        }
    }

    private void removeWhisper() {
            // Resets the shared blink modifier, then registers the same instance on all three
            // whisper sprites.
            blinkAnimation.reset();
            whisperCenter.registerEntityModifier(blinkAnimation);
            whisperLeft.registerEntityModifier(blinkAnimation);
            whisperRight.registerEntityModifier(blinkAnimation);

    }

    @Override
    public void animationClearStates() {
        // Clears only the text's states; the freeze and whisper overlays keep their visibility.
        formingWord.animationClearStates();
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
    }

    /**
     * Remove resources and try to get any possible reference off whatever's been loaded
     */
    public void unload() {
        // Each attached sprite is cleared, detached and disposed; the text and both buttons are in
        // this list too, so they are processed here and again below.
        for (Entity entity : entities) {
            entity.clearEntityModifiers();
            entity.clearUpdateHandlers();
            entity.detachChildren();
            entity.detachSelf();
            entity.dispose();
            detachChild(entity);
        }

        entities.clear();

        formingWord.unload();
        formingWord = null;

        crossButton.clearEntityModifiers();
        crossButton.clearUpdateHandlers();
        crossButton.detachChildren();
        crossButton.detachSelf();
        crossButton = null;

        tickButton.clearEntityModifiers();
        tickButton.clearUpdateHandlers();
        tickButton.detachChildren();
        tickButton.detachSelf();
        tickButton = null;

        // The seal pool is unloaded separately because its seals are not in the entities list.
        scoreSeals.unload();
        scoreSeals = null;

    }

}
