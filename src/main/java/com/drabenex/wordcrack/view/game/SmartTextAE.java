/*
 * Shows the word being typed, optionally overlaid on a whisper hint, and plays the valid or
 * invalid feedback for a checked word. setText uppercases the text, checkWhisper may replace it
 * with the hint, and centerInWidth fits and positions the result; the animation callbacks feed
 * whisper words and word results into the same path.
 */
package com.drabenex.wordcrack.view.game;

import com.drabenex.wordcrack.controller.BoardController;
import com.drabenex.wordcrack.controller.animation.Animation;
import com.drabenex.wordcrack.controller.animation.AnimationWhisper;
import com.drabenex.wordcrack.controller.animation.AnimationWordResult;
import com.drabenex.wordcrack.controller.animation.AnimationsController;
import com.drabenex.wordcrack.controller.animation.IAnimableWithStates;
import com.drabenex.wordcrack.view.game.entityModifiers.BaseTimedModifier;
import com.drabenex.wordcrack.view.game.entityModifiers.ShakeModifier;

import org.andengine.entity.Entity;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class SmartTextAE extends Entity implements IAnimableWithStates {
    /**
     * represents whisper text
     */
    private String whisperText;
    /**
     * represents text provided by setText method
     */
    private String text;
    private MultiColorTextAE multiColorText;
    /**
     * A value of -1 means unset, and that step of centerInWidth is skipped; new values only take
     * effect at the next redraw.
     */
    private float maxWidth = -1;
    private float autocenterWidth = -1;
    private BaseTimedModifier validWordModifier;
    private ShakeModifier invalidWordModifier;

    public SmartTextAE(IFont font, TextOptions textOptions, VertexBufferObjectManager vertexBufferObjectManager) {
        multiColorText = new MultiColorTextAE(font, textOptions, vertexBufferObjectManager, 16);
        attachChild(multiColorText);

        whisperText = "";
        text = "";

        validWordModifier = new BaseTimedModifier(0.4f) {
            @Override
            public void onFinish() {
                SmartTextAE.this.setText("");
                super.onFinish();
            }
        };

        invalidWordModifier = new ShakeModifier(0.3f, 8, true) {
            @Override
            public void onFinish() {
                SmartTextAE.this.setText("");
                super.onFinish();
            }
        };
    }

    public void setText(String text) {
        // clearText empties this.text first, but the parameter keeps its own value, which is why
        // animationRemoveState can pass the current text back in.
        clearText();
        this.text = text.toUpperCase();

        multiColorText.setText(this.text);

        checkWhisper();

        centerInWidth();
    }

    /**
     * shows the whisper text, highlighting the part already typed
     */
    private void checkWhisper() {
        if (whisperText.equals("")) {
            return;
        }

        if (text.equals("")) {
            multiColorText.setText(whisperText);
            multiColorText.setColor(1, 1, 1, 0.5f);
            centerInWidth();

        } else {
            // The hint is shown only while it starts with the typed, uppercased text, compared
            // case-sensitively. Example: hint HOUSE and typed HOU give ranges 0-3 for the typed
            // part and 3-5 for the rest; typed HAT leaves the plain text from setText in place.
            if (whisperText.indexOf(text) == 0) {
                multiColorText.setText(whisperText);
                multiColorText.setColorRanged(0, text.length(), 1, 1, 1f);
                multiColorText.setColorRanged(text.length(), whisperText.length(), 1, 1, 1f, 0.5f);
            }
        }
    }

    public void autoCenterInWidth(float width) {
        autocenterWidth = width;
    }

    public void setMaxWidth(float availableSpace) {
        maxWidth = availableSpace;
    }

    /**
     * scales the text down to the max width and keeps it on the centre
     */
    private void centerInWidth() {
        float scale = 1f;

        if (maxWidth != -1) {
            float currentWidth = multiColorText.getWidth();
            // Example: maxWidth 200 and a width of 250 give scale 0.8, and y becomes 0.1 of the
            // height, so the shrunk text stays vertically centred.
            if (maxWidth < currentWidth) {
                scale = maxWidth / currentWidth;
                multiColorText.setY((multiColorText.getHeight() - multiColorText.getHeight() * scale) / 2);
            } else {
                multiColorText.setY(0);
            }
            multiColorText.setScale(scale);
        }

        if (autocenterWidth != -1) {
            // Moves this entity, not the child. Example: a width of 300 and a text width of 250 at
            // scale 0.8 give x = 150 - 100 = 50.
            setX(autocenterWidth / 2 - (multiColorText.getWidth() / 2) * scale);
        }
    }

    @Override
    public void animationAddState(Animation animation) {
        if (animation.getName() == AnimationsController.AnimationName.WORD_RESULT) {
            fireWordResult((AnimationWordResult) animation);
        } else if (animation.getName() == AnimationsController.AnimationName.WHISPER) {
            whisperText = ((AnimationWhisper) animation).getWord();
            checkWhisper();
        }
    }

    @Override
    public void animationRemoveState(Animation animation) {
        if (animation.getName() == AnimationsController.AnimationName.WHISPER) {
            // Redraws the typed word without the hint now that whisperText is empty.
            whisperText = "";
            setText(text);
        }

        if (animation.getName() == AnimationsController.AnimationName.WORD_RESULT) {
            multiColorText.clearEntityModifiers();
        }
    }

    @Override
    public void animationClearStates() {
        // Only forgets the hint; nothing is redrawn until the next setText or word result.
        whisperText = "";
    }

    private void fireWordResult(AnimationWordResult anim) {

        // While a hint is active, a result only clears the typed text and shows the full hint
        // again, without colour or modifiers.
        if (!whisperText.equals("")) {
            setText("");
            checkWhisper();
        } else {
            multiColorText.setText(text);
            centerInWidth();

            multiColorText.setColor(anim.getColor());

            if (anim.getResult() == BoardController.CheckWordResult.VALID) {
                // Both modifiers are shared instances, so they are rewound before each
                // registration; either one empties the text when it finishes.
                validWordModifier.reset();
                multiColorText.registerEntityModifier(validWordModifier);
            } else {
                invalidWordModifier.reset();
                multiColorText.registerEntityModifier(invalidWordModifier);
            }

        }
    }

    public void clearText() {
        // Aborts both shared modifiers when anything is attached to the text, then restores white
        // and the left edge.
        if (multiColorText.getEntityModifierCount() > 0) {
            validWordModifier.abort();
            invalidWordModifier.abort();
        }
        multiColorText.setColor(Color.WHITE);

        text = "";

        multiColorText.setText(text);
        multiColorText.setX(0);
    }

    /**
     * After unload the modifiers and child are null, so no other method may be called.
     */
    public void unload() {
        validWordModifier = null;

        multiColorText.unload();
        multiColorText = null;

        invalidWordModifier = null;
    }
}
