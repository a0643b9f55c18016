/*
 * Shows a short praise message that flies across the screen whenever the board reports a valid
 * word longer than three letters. update filters board notifications and picks a message by word
 * length; getTextForLenght picks the next of three reusable Text entities and sets its message,
 * and animateWord moves it in, holds it and moves it out. Successive words enter from alternating
 * sides, tracked by isLeft. Only the GameFragment constructor runs init, which builds the texts
 * and messages that update and unload need.
 */
package com.drabenex.wordcrack.view.game;

import com.drabenex.R;
import com.drabenex.wordcrack.controller.BoardController;
import com.drabenex.wordcrack.game.GameFragment;
import com.drabenex.wordcrack.game.GameMetrics;
import com.drabenex.wordcrack.game.GameResources;
import com.drabenex.wordcrack.view.game.entityModifiers.BaseTimedModifier;

import java.util.Observable;
import java.util.Observer;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.ease.EaseExponentialIn;
import org.andengine.util.modifier.ease.EaseExponentialOut;

public class FloatingWordsViewAE extends Entity implements Observer {

    /**
     * Side the next word enters from; it starts false, so the first word comes from the right, and
     * animateWord flips it after every call.
     */
    private boolean isLeft;

    private static final int BUFFER_SIZE = 3;
    /**
     * Index of the Text used last; getTextForLenght advances it before use, so the first word uses
     * index 1, then 2, then 0.
     */
    private int stackpointer;
    /**
     * Ring of Text entities, so up to three words can be on screen at once; a fourth reuses the
     * oldest slot.
     */
    private Text[] texts;
    /**
     * Praise strings ordered by word length, from 4 letters at index 0 up to 8 or more at index 4.
     */
    private String[] messages;

    /**
     * Durations in seconds: A for the entry move and the pause, B for the rotation back to level,
     * C for the exit; one word is on screen about 1.1 s.
     */
    private static final float ANIMATION_DURATION_A = 0.4f;
    private static final float ANIMATION_DURATION_B = 0.4f;
    private static final float ANIMATION_DURATION_C = 0.3f;
    private static final float RORATION = 20f;

    public FloatingWordsViewAE(GameFragment gameFragment) {
        init(gameFragment);
    }

    public FloatingWordsViewAE(float pX, float pY) {
        super(pX, pY);
    }

    private void init(GameFragment gameFragment) {
        stackpointer = 0;
        texts = new Text[BUFFER_SIZE];
        for (int i = 0; i < BUFFER_SIZE; i++) {
            texts[i] = new Text(
                    0,
                    0,
                    GameResources.get(GameResources.FontName.FLOATING_WORD),
                    "",
                    (int) GameMetrics.floatingWords_font_size,
                    new TextOptions(HorizontalAlign.CENTER),
                    gameFragment.getVertexBufferObjectManager());
            attachChild(texts[i]);
        }

        // Five entries, matching the Math.min(lenght - 4, 4) clamp in getTextForLenght.
        messages = new String[5];
        messages[0] = gameFragment.getString(R.string.nice);
        messages[1] = gameFragment.getString(R.string.very_good);
        messages[2] = gameFragment.getString(R.string.perfect);
        messages[3] = gameFragment.getString(R.string.excellent);
        messages[4] = gameFragment.getString(R.string.outstanding);

    }

    @Override
    public void update(Observable observable, Object data) {
        // Other observables and other data types are ignored, so this view can observe several
        // sources.
        if (observable instanceof BoardController && data != null && data instanceof BoardController.CheckWordResult) {
            // Show a floating message for valid words longer than three letters
            int currentWord = ((BoardController) observable).getCurrentWord().length();
            // The word length is read from the controller at notification time, so a 3-letter
            // valid word shows nothing and a 4-letter one gets messages[0].
            if (currentWord > 3 && (BoardController.CheckWordResult) data == BoardController.CheckWordResult.VALID) {
                animateWord(getTextForLenght(currentWord));
            }
        }
    }

    private void animateWord(Text word) {

        word.setVisible(true);

        // Example with screen_width 720 and a 200-wide text: it starts at x 721, pauses at 360 -
        // 100 = 260 and leaves to x 720 (right entry) or -200 (left entry).
        float initial_x = GameMetrics.screen_width + 1;
        float middle_x = GameMetrics.screen_width / 2 - word.getWidth() / 2;
        float final_x = GameMetrics.screen_width;

        // Empty timed modifier used only as the pause between the entry and exit moves.
        BaseTimedModifier wait = new BaseTimedModifier(ANIMATION_DURATION_A) {
        };
        wait.setAutoUnregisterWhenFinished(true);

        if (isLeft) {
            initial_x = -word.getWidth() + 1;
            // Rotation pivots on the text's center so it tilts in place; it starts at +20 degrees
            // here and turns by -20 to end level.
            word.setRotationCenter(word.getWidth() / 2, word.getHeight() / 2);
            word.setRotation(RORATION);

            MoveModifier leftToCenter = new MoveModifier(ANIMATION_DURATION_A, initial_x,
                    middle_x, GameMetrics.floatingWords_starting_height,
                    GameMetrics.floatingWords_pause_height, EaseExponentialOut.getInstance());
            leftToCenter.setAutoUnregisterWhenFinished(true);

            // Exit goes from the pause height to -height + 1, so the text leaves upward as well as
            // sideways, easing in to speed up.
            MoveModifier centerToRight = new MoveModifier(ANIMATION_DURATION_C, middle_x,
                    final_x, GameMetrics.floatingWords_pause_height,
                    -word.getHeight() + 1,
                    EaseExponentialIn.getInstance());
            centerToRight.setAutoUnregisterWhenFinished(true);

            RotationByModifier rotate = new RotationByModifier(ANIMATION_DURATION_B, RORATION * -1);
            rotate.setAutoUnregisterWhenFinished(true);

            // Entry move and rotation run together, then the sequence waits and exits.
            ParallelEntityModifier initialMove = new ParallelEntityModifier(leftToCenter, rotate);
            initialMove.setAutoUnregisterWhenFinished(true);

            word.registerEntityModifier(new SequenceEntityModifier(
                    initialMove, wait, centerToRight));
        } else {
            final_x = -word.getWidth();
            word.setRotationCenter(word.getWidth() / 2, word.getHeight() / 2);
            // Mirror of the left branch: it starts at -20 degrees and turns by +20 while sliding
            // in from the right edge.
            word.setRotation(RORATION * -1);

            MoveModifier rightToCenter = new MoveModifier(ANIMATION_DURATION_A, initial_x,
                    middle_x, GameMetrics.floatingWords_starting_height,
                    GameMetrics.floatingWords_pause_height, EaseExponentialOut.getInstance());
            rightToCenter.setAutoUnregisterWhenFinished(true);

            MoveModifier centerToleft = new MoveModifier(ANIMATION_DURATION_C, middle_x,
                    final_x, GameMetrics.floatingWords_pause_height,
                    -word.getHeight() + 1,
                    EaseExponentialIn.getInstance());
            centerToleft.setAutoUnregisterWhenFinished(true);

            RotationByModifier rotate = new RotationByModifier(ANIMATION_DURATION_B, RORATION);
            rotate.setAutoUnregisterWhenFinished(true);

            ParallelEntityModifier initialMove = new ParallelEntityModifier(rightToCenter, rotate);
            initialMove.setAutoUnregisterWhenFinished(true);

            word.registerEntityModifier(new SequenceEntityModifier(
                    initialMove, wait, centerToleft));

        }
        isLeft = !isLeft;
    }

    private Text getTextForLenght(int lenght) {
        // Length 4 gives index 0, length 6 gives 2, and any length of 8 or more clamps to 4;
        // callers pass only lengths above 3, so the index stays non-negative.
        String message = messages[Math.min(lenght - 4, 4)];
        stackpointer++;
        // Wraps the pointer to keep it inside the three-slot ring.
        if (stackpointer >= BUFFER_SIZE) stackpointer = 0;
        texts[stackpointer].setText(message);
        return texts[stackpointer];
    }

    /**
     * Disposes the three texts and drops the messages, so update must not be called on this view
     * afterwards.
     */
    public void unload() {
        for (int i = 0; i < BUFFER_SIZE; i++) {
            texts[i].clearUpdateHandlers();
            texts[i].detachChildren();
            texts[i].detachSelf();
            texts[i].dispose();
            texts[i] = null;
        }

        for (int i = 0; i < messages.length; i++) {
            messages[i] = null;
        }
        messages = null;
    }

}
