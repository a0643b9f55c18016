/*
 * Draws one letter tile of a word board as an AndEngine rectangle that holds a prebuilt sprite for
 * every look the tile can take, plus glows, a connection line, the letter, the score and an
 * optional bonus emblem. The placeholder backgrounds sit on a separate container so they can be
 * drawn beneath the tile layer. The constructor builds the sprites, and setTile then adds the
 * text, picks the bonus placeholder and builds the id-to-entity map that resolveAnimations needs,
 * so setTile must run before any animation state call. Active animation states are reduced by
 * priority to one placeholder, at most one glow and one slug sprite, and only those are shown.
 * releaseAll tears everything down, including static fields that every tile shares.
 */
package com.drabenex.wordcrack.view.game;

import com.drabenex.R;
import com.drabenex.wordcrack.controller.animation.Animation;
import com.drabenex.wordcrack.controller.animation.AnimationIdle;
import com.drabenex.wordcrack.controller.animation.IAnimableWithStates;
import com.drabenex.wordcrack.controller.animation.ITileSpriteAnimation;
import com.drabenex.wordcrack.game.GameFragment;
import com.drabenex.wordcrack.game.GameMetrics;
import com.drabenex.wordcrack.game.GameResources;
import com.drabenex.wordcrack.model.Tile;
import com.drabenex.wordcrack.utils.AndengineUtils;
import com.drabenex.wordcrack.view.game.entityModifiers.BaseTimedModifier;
import com.drabenex.wordcrack.view.game.entityModifiers.SpringToModifier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class TileSpriteAE extends Rectangle implements IAnimableWithStates {

    /**
     * The emblem is pulled up and left by this fraction of the tile size, e.g. a 100 by 100 tile
     * puts it at (-10, -10).
     */
    private static final float EMBLEM_OFFSET_FACTOR = 0.10f;

    /**
     * The fire placeholder is this many times the tile size and centred on it, e.g. width 100
     * gives x = 50 - 75 = -25 and width 150.
     */
    private static final float BG_FIRE_SIZE_FACTOR = 1.5F;

    /**
     * sortChildren draws lower z first, so the order from back to front is placeholder 1,
     * connector 2, glow 3, slug 4, letter and score 5, emblem 6.
     */
    private static final int Z_INDEX_PLACEHOLDER = 1;

    private static final int Z_INDEX_GLOW= 3;

    private static final int Z_INDEX_SLUG = 4;

    private static final int Z_INDEX_LETTER = 5;

    private static final int Z_INDEX_BONUS_EMBLEM = 6;

    private static final int Z_INDEX_CONNECTOR = 2;


    /**
     * Each tile keeps its own sprites. The static fields below are shared by every tile, and each
     * new tile overwrites them.
     */
    private Collection<Sprite> sprites;

    private static Color letterColor;

    /**
     * This is the baseline state every resolve starts from. It is set by createResources or lazily
     * in resolveAnimations, and releaseAll sets it back to null for every tile.
     */
    private static AnimationIdle initialState;

    private static String bonusEmblemTextDoubleLetter;
    private static String bonusEmblemTextTripleLetter;
    private static String bonusEmblemTextDoubleWord;
    private static String bonusEmblemTextTripleWord;

    /**
     * The slug sprites fill the whole tile and overlap, and after each resolve at most one of them
     * is visible.
     */
    private Sprite tileNormal, tileActive;
    private Sprite tileFrozenNormal, tileFrozenActive;
    private Sprite tileBurnedNormal, tileBurnedActive;
    private Sprite tileTimeBoost;
    private Sprite tileWisdom;
    private Sprite glowTimeBoost, glowWisdom;

    private Sprite placeholderWisdom;
    private AnimatedSprite placeholderFire;
    private Sprite placeholder;

    private Sprite bonusEmblem;

    private ConnectionLine connectionLine;
    private SpringToModifier bounceModifier;

    /**
     * Holds the last BaseTimedModifier passed to registerEntityModifier, so that abortModifier can
     * stop it.
     */
    private BaseTimedModifier actualModifier;

    private Tile tile;

    private ArrayList<ITileSpriteAnimation> animations;

    /**
     * Built in setTile and keyed by the resource ids that animations return. Only these entities
     * are hidden and shown by resolveAnimations, so text, the line and the emblem keep their
     * visibility.
     */
    private HashMap<GameResources.Id, Entity> entitys;

    private Entity placeholderContainer;

    private TextureRegion placeholderTexture;
    private TextureRegion bonusEmblemTexture;

    /**
     * Only the constructor and setPositionWithPlaceholder write these, so a modifier that moves
     * the tile does not change them.
     */
    private float fixedX;
    private float fixedY;

    /**
     * Final array updated in place, so the array handed out by getCurrentGridPosition sees later
     * setCurrentGridPosition calls.
     */
    private final int[] currentGridPosition;

    private VertexBufferObjectManager mVbom;

    /**
     * The rectangle itself is made fully transparent so only its children show. The fire and
     * wisdom placeholders go on placeholderContainer, so their coordinates are relative to that
     * container and not to the tile.
     */
    public TileSpriteAE(float pX, float pY, float pWidth, float pHeight, int col, int row, VertexBufferObjectManager vbom, GameFragment context, Entity placeholderContainer) {
        super(pX, pY, pWidth, pHeight, vbom);

        fixedX = pX;
        fixedY = pY;

        mVbom = vbom;

        this.placeholderContainer = placeholderContainer;



        currentGridPosition = new int[]{col, row};

        animations = new ArrayList<ITileSpriteAnimation>();

        setColor(0, 0, 0, 0);

        tileNormal = new Sprite(0, 0, pWidth, pHeight, (TextureRegion) GameResources.get(GameResources.Id.TILE_NORMAL), vbom);
        tileActive = new Sprite(0, 0, pWidth, pHeight, (TextureRegion) GameResources.get(GameResources.Id.TILE_SELECTED), vbom);
        tileFrozenNormal = new Sprite(0, 0, pWidth, pHeight, (TextureRegion) GameResources.get(GameResources.Id.TILE_FREEZE_NORMAL), vbom);
        tileFrozenActive = new Sprite(0, 0, pWidth, pHeight, (TextureRegion) GameResources.get(GameResources.Id.TILE_FREEZE_SELECTED), vbom);
        tileBurnedNormal = new Sprite(0, 0, pWidth, pHeight, (TextureRegion) GameResources.get(GameResources.Id.TILE_FIRE_NORMAL), vbom);
        tileBurnedActive = new Sprite(0, 0, pWidth, pHeight, (TextureRegion) GameResources.get(GameResources.Id.TILE_FIRE_SELECTED), vbom);
        tileTimeBoost = new Sprite(0, 0, pWidth, pHeight, (TextureRegion) GameResources.get(GameResources.Id.TILE_TIME_BOOST_NORMAL), vbom);
        tileWisdom = new Sprite(0, 0, pWidth, pHeight, (TextureRegion) GameResources.get(GameResources.Id.TILE_WISDOM_NORMAL), vbom);

        // Both glows share the same offset and side from GameMetrics, so they cover the same
        // square around the slug.
        glowTimeBoost = new Sprite(GameMetrics.glow_offset, GameMetrics.glow_offset, GameMetrics.glow_side, GameMetrics.glow_side, (TextureRegion) GameResources.get(GameResources.Id.GLOW_TIME_BOOST), vbom);
        glowWisdom = new Sprite(GameMetrics.glow_offset, GameMetrics.glow_offset, GameMetrics.glow_side, GameMetrics.glow_side, (TextureRegion) GameResources.get(GameResources.Id.GLOW_WISDOM), vbom);

        placeholderWisdom = new Sprite(0, 0, GameMetrics.placeholder_side, GameMetrics.placeholder_side, (TextureRegion) GameResources.get(GameResources.Id.PLACEHOLDER_WISDOM), vbom);

        placeholderFire = new AnimatedSprite(pWidth * 0.5f - pWidth *  BG_FIRE_SIZE_FACTOR * 0.5f, pHeight * 0.5f - pHeight *  BG_FIRE_SIZE_FACTOR * 0.5f, pWidth *  BG_FIRE_SIZE_FACTOR, pHeight *  BG_FIRE_SIZE_FACTOR, (TiledTextureRegion) GameResources.get(GameResources.Id.PLACEHOLDER_FIRE), vbom);

        // These statics are read again from resources on every construction and overwrite the
        // values set by the previous tile.
        letterColor = AndengineUtils.colorFromInt(context.getResources().getColor(R.color.grayDarker));

        bonusEmblemTextDoubleLetter = context.getResources().getString(R.string.lbl_double_letter);
        bonusEmblemTextTripleLetter = context.getResources().getString(R.string.lbl_triple_letter);
        bonusEmblemTextDoubleWord = context.getResources().getString(R.string.lbl_double_word);
        bonusEmblemTextTripleWord = context.getResources().getString(R.string.lbl_triple_word);

        connectionLine = new ConnectionLine(vbom);

        // The placeholders must be attached to placeholderContainer and not to this tile.
        // Otherwise they would move with the tile's own modifiers and be sorted among its
        // children.
        placeholderContainer.attachChild(placeholderFire);
        attachChild(tileNormal);
        attachChild(tileActive);
        attachChild(tileFrozenNormal);
        attachChild(tileFrozenActive);
        attachChild(tileBurnedNormal);
        attachChild(tileBurnedActive);
        attachChild(tileTimeBoost);
        attachChild(tileWisdom);
        placeholderContainer.attachChild(placeholderWisdom); // the placeholder is on a different container
        attachChild(connectionLine);
        attachChild(glowTimeBoost);
        attachChild(glowWisdom);



        // Every sprite built here except placeholderFire is listed so that releaseAll can free it.
        // placeholderFire is released on its own, and setTile adds the placeholder and the emblem.
        sprites = new ArrayList<Sprite>();

        sprites.add(tileNormal);
        sprites.add(tileActive);
        sprites.add(tileFrozenNormal);
        sprites.add(tileFrozenActive);
        sprites.add(tileBurnedNormal);
        sprites.add(tileBurnedActive);
        sprites.add(tileTimeBoost);
        sprites.add(tileWisdom);
        sprites.add(placeholderWisdom);
        sprites.add(glowTimeBoost);
        sprites.add(glowWisdom);

        // One spring modifier is reused for every springTo call. It auto-unregisters when finished
        // so it can be registered again.
        bounceModifier = new SpringToModifier(0,0,0,0,0);
        bounceModifier.setAutoUnregisterWhenFinished(true);

    }

    /**
     * Creates the shared idle state that resolveAnimations uses as its fallback for all three
     * layers.
     */
    public static void createResources(GameFragment context) {
        initialState = new AnimationIdle();

    }

    /**
     * Builds the per-tile content from t, then sets z order, fills the entity map and resets the
     * states to idle so the default look shows at once.
     */
    public void setTile(Tile t) {
        tile = t;

        //Add the Letter and the Score number
        final IFont letterFont = GameResources.get(GameResources.FontName.TILE_MAIN);

        Text letter = new Text(0, 0, letterFont, tile.getLetter(), mVbom);
        letter.setColor(letterColor);
        letter.setHorizontalAlign(HorizontalAlign.CENTER);
        // The letter is centred horizontally. Vertically it is centred in 95% of the height, which
        // nudges it up, e.g. height 100 and letter height 40 give y = 47.5 - 20 = 27.5 instead of
        // 30.
        letter.setPosition(tileNormal.getWidth() / 2 - letter.getWidth() / 2, (tileNormal.getHeight() * 0.95f) / 2 - letter.getHeight() / 2);

        final IFont scoreFont = GameResources.get(GameResources.FontName.TILE_SCORE);
        Text score = new Text(0, 0, scoreFont, Integer.toString(tile.getPoints()), mVbom);
        score.setColor(letterColor);

        score.setHorizontalAlign(HorizontalAlign.CENTER);
        // The score sits near the top-right corner. Both coordinates are taken from the width,
        // e.g. width 100 gives (75, 5).
        score.setPosition(tileNormal.getWidth() * 0.75f, tileNormal.getWidth() * 0.05f);
        letter.setZIndex(Z_INDEX_LETTER);
        score.setZIndex(Z_INDEX_LETTER);

        attachChild(letter);
        attachChild(score);

        String bonusEmblemText = "";

        // Only the four bonus types set an emblem texture. For any other type only the normal
        // placeholder is chosen and bonusEmblemTexture keeps its earlier value, which is null on a
        // new tile, so no emblem is built.
        switch (t.getBonusType()) {
            case DOUBLE_LETTER:
                placeholderTexture = (TextureRegion) GameResources.get(GameResources.Id.PLACEHOLDER_DOUBLE_LETTER);
                bonusEmblemTexture = (TextureRegion) GameResources.get(GameResources.Id.BONUS_EMBLEM_DOUBLE_LETTER);
                bonusEmblemText = bonusEmblemTextDoubleLetter;
                break;
            case TRIPLE_LETTER:
                placeholderTexture = (TextureRegion) GameResources.get(GameResources.Id.PLACEHOLDER_TRIPLE_LETTER);
                bonusEmblemTexture = (TextureRegion) GameResources.get(GameResources.Id.BONUS_EMBLEM_TRIPLE_LETTER);
                bonusEmblemText = bonusEmblemTextTripleLetter;
                break;
            case DOUBLE_WORD:
                placeholderTexture = (TextureRegion) GameResources.get(GameResources.Id.PLACEHOLDER_DOUBLE_WORD);
                bonusEmblemTexture = (TextureRegion) GameResources.get(GameResources.Id.BONUS_EMBLEM_DOUBLE_WORD);
                bonusEmblemText = bonusEmblemTextDoubleWord;
                break;
            case TRIPLE_WORD:
                placeholderTexture = (TextureRegion) GameResources.get(GameResources.Id.PLACEHOLDER_TRIPLE_WORD);
                bonusEmblemTexture = (TextureRegion) GameResources.get(GameResources.Id.BONUS_EMBLEM_TRIPLE_WORD);
                bonusEmblemText = bonusEmblemTextTripleWord;
                break;
            default:
                placeholderTexture = (TextureRegion) GameResources.get(GameResources.Id.PLACEHOLDER_NORMAL);
                break;
        }

        // Whatever the bonus, this sprite is stored under PLACEHOLDER_NORMAL, so an animation
        // asking for the normal placeholder shows the bonus-coloured one.
        placeholder = new Sprite(0, 0, GameMetrics.placeholder_side, GameMetrics.placeholder_side, placeholderTexture, mVbom);
        placeholderContainer.attachChild(placeholder);
        sprites.add(placeholder);
        if (bonusEmblemTexture != null) {
            final IFont bonusEmblemFont = GameResources.get(GameResources.FontName.TILE_BONUS_EMBLEM);

            bonusEmblem = new Sprite(0, 0, GameMetrics.emblem_side, GameMetrics.emblem_side, bonusEmblemTexture, mVbom);
            bonusEmblem.setPosition(-(getWidth() * EMBLEM_OFFSET_FACTOR), -(getHeight() * EMBLEM_OFFSET_FACTOR));
            bonusEmblem.setZIndex(Z_INDEX_BONUS_EMBLEM);

            attachChild(bonusEmblem);
            sprites.add(bonusEmblem);

            Text bonusText = new Text(0, 0, bonusEmblemFont, bonusEmblemText, mVbom);
            bonusText.setHorizontalAlign(HorizontalAlign.CENTER);
            bonusEmblem.attachChild(bonusText);
            // The label is placed after it is attached and centred inside the emblem, using the
            // text size measured for the chosen font.
            bonusText.setPosition(bonusEmblem.getWidth() / 2 - bonusText.getWidth() / 2, bonusEmblem.getHeight() / 2 - bonusText.getHeight() / 2);


        }

        // The z indices are set after every child is attached, and sortChildren must follow
        // because changing a z index alone does not reorder the children. This sorts only this
        // tile's children and not placeholderContainer.
        setAllZindex();

        sortChildren();

        entitys = new HashMap<GameResources.Id, Entity>();

        entitys.put(GameResources.Id.TILE_NORMAL, tileNormal);
        entitys.put(GameResources.Id.TILE_SELECTED, tileActive);
        entitys.put(GameResources.Id.TILE_FIRE_NORMAL, tileBurnedNormal);
        entitys.put(GameResources.Id.TILE_FIRE_SELECTED, tileBurnedActive);
        entitys.put(GameResources.Id.TILE_FREEZE_NORMAL, tileFrozenNormal);
        entitys.put(GameResources.Id.TILE_FREEZE_SELECTED, tileFrozenActive);
        entitys.put(GameResources.Id.TILE_TIME_BOOST_NORMAL, tileTimeBoost);
        entitys.put(GameResources.Id.TILE_WISDOM_NORMAL, tileWisdom);
        entitys.put(GameResources.Id.PLACEHOLDER_NORMAL, placeholder);
        entitys.put(GameResources.Id.PLACEHOLDER_FIRE, placeholderFire);
        entitys.put(GameResources.Id.PLACEHOLDER_WISDOM, placeholderWisdom);
        entitys.put(GameResources.Id.GLOW_WISDOM, glowWisdom);
        entitys.put(GameResources.Id.GLOW_TIME_BOOST, glowTimeBoost);

        animationClearStates();

    }

    @Override
    public void animationAddState(Animation animation) {
        // A state that is already present or does not implement ITileSpriteAnimation is ignored,
        // so such a call causes no re-resolve.
        if (!animations.contains(animation) && animation instanceof ITileSpriteAnimation) {
            animations.add((ITileSpriteAnimation) animation);
            resolveAnimations();
        }
    }

    @Override
    public void animationRemoveState(Animation animation) {
        // Re-resolves only when something was actually removed.
        if (animations.contains(animation)) {
            animations.remove(animation);
            resolveAnimations();
        }
    }

    @Override
    public void animationClearStates() {
        // The idle state is put back after clearing, so the list is never empty and every layer
        // has a baseline.
        animations.clear();
        animations.add(initialState);
        resolveAnimations();
    }

    /**
     * Each of the three layers is chosen on its own. Starting from the idle state's ids with
     * priority -1, an animation replaces the current choice only when its priority is strictly
     * higher and it returns a non-null id for that layer. For example, with A (priority 2,
     * placeholder fire), B (priority 5, placeholder null) and C (priority 3, placeholder wisdom),
     * the result is wisdom: B is skipped for returning null, and on a priority tie the earlier
     * state in the list wins.
     */
    private synchronized void resolveAnimations() {
        if (initialState == null) {
            initialState = new AnimationIdle();
        }

        GameResources.Id animPlaceholder = initialState.getPlaceholder(this);
        int priorityPlaceholder = -1;
        GameResources.Id animGlow = initialState.getGlow(this);
        int priorityGlow = -1;
        GameResources.Id animSlug = initialState.getSlug(this);
        int prioritySlug = -1;

        for (ITileSpriteAnimation anim : animations) {
            if ((((Animation) anim).getName().getPriority() > priorityPlaceholder) && (anim.getPlaceholder(this) != null)) {

                animPlaceholder = anim.getPlaceholder(this);
                priorityPlaceholder = ((Animation) anim).getName().getPriority();
            }

            if ((((Animation) anim).getName().getPriority() > priorityGlow) && (anim.getGlow(this) != null)) {
                animGlow = anim.getGlow(this);
                priorityGlow = ((Animation) anim).getName().getPriority();
            }

            if ((((Animation) anim).getName().getPriority() > prioritySlug) && (anim.getSlug(this) != null)) {
                animSlug = anim.getSlug(this);
                prioritySlug = ((Animation) anim).getName().getPriority();
            }
        }

        // Every mapped entity is hidden first, so that a sprite shown by an earlier resolve does
        // not stay visible next to the new choice.
        for (GameResources.Id e : entitys.keySet()) {
            entitys.get(e).setVisible(false);

        }

        entitys.get(animPlaceholder).setVisible(true);
        // An animated placeholder, such as the fire, starts cycling its frames at 100 ms per frame
        // each time it is chosen.
        if (entitys.get(animPlaceholder) instanceof AnimatedSprite) {
            ((AnimatedSprite) entitys.get(animPlaceholder)).animate(100L);
        }

        // The glow is the only layer allowed to resolve to no id. The placeholder and slug ids are
        // looked up without a check.
        if (animGlow != null) {
            entitys.get(animGlow).setVisible(true);
        }

        entitys.get(animSlug).setVisible(true);
    }

    private void setAllZindex() {
        tileNormal.setZIndex(Z_INDEX_SLUG);
        tileActive.setZIndex(Z_INDEX_SLUG);
        tileFrozenNormal.setZIndex(Z_INDEX_SLUG);
        tileFrozenActive.setZIndex(Z_INDEX_SLUG);
        tileBurnedNormal.setZIndex(Z_INDEX_SLUG);
        tileBurnedActive.setZIndex(Z_INDEX_SLUG);
        tileTimeBoost.setZIndex(Z_INDEX_SLUG);
        tileWisdom.setZIndex(Z_INDEX_SLUG);

        placeholder.setZIndex(Z_INDEX_PLACEHOLDER);
        placeholderFire.setZIndex(Z_INDEX_PLACEHOLDER);
        placeholderWisdom.setZIndex(Z_INDEX_PLACEHOLDER);

        connectionLine.setZIndex(Z_INDEX_CONNECTOR);

        glowTimeBoost.setZIndex(Z_INDEX_GLOW);
        glowWisdom.setZIndex(Z_INDEX_GLOW);

    }

    /**
     * Re-runs the priority resolution so that animations whose ids depend on this tile's current
     * data can change the look. It is skipped while the shared idle state is null.
     */
    public void updateState() {
        if (initialState != null) {
            resolveAnimations();
        }
    }

    public Tile getTile() {
        return tile;
    }

    public int[] getCurrentGridPosition() {
        return currentGridPosition;
    }

    public void setCurrentGridPosition(int col, int row) {
        currentGridPosition[0] = (col);
        currentGridPosition[1] = (row);
    }

    /**
     * The line is anchored at the tile centre and turned by rotation in degrees, as AndEngine
     * rotation uses.
     */
    public void showLine(int rotation) {
        connectionLine.setVisible(true);
        connectionLine.setPosition(getWidth() / 2, getHeight() / 2);
        connectionLine.setRotation(rotation);
    }

    public void hideLine() {
        connectionLine.setVisible(false);
    }

    /**
     * Remembers timed modifiers before passing every modifier on, so that abortModifier can cut
     * the latest one short.
     */
    @Override
    public void registerEntityModifier(final IEntityModifier pEntityModifier) {
        if (pEntityModifier instanceof BaseTimedModifier) {
            actualModifier = (BaseTimedModifier) pEntityModifier;
        }

        super.registerEntityModifier(pEntityModifier);
    }
    /**
     * Aborts only the most recent timed modifier and then forgets it, so a second call does
     * nothing.
     */
    public void abortModifier() {
        if(actualModifier!=null) {
            actualModifier.abort();
            actualModifier = null;
        }
    }

    /**
     * Moves placeholderContainer by the GameMetrics offsets together with the tile, so the
     * placeholders stay under it, and records the spot as the fixed position.
     */
    public void setPositionWithPlaceholder(float pX, float pY) {
        placeholderContainer.setPosition(GameMetrics.placeholder_offset_x + pX, GameMetrics.placeholder_offset_y + pY);
        setPosition(pX, pY);
        fixedX = pX;
        fixedY = pY;
    }

    public float getXWithPlaceholder() {
        return fixedX;
    }

    public float getYWithPlaceholder() {
        return fixedY;
    }

    /**
     * Reconfigures the shared spring modifier and registers it again. The override above records
     * it as the current timed modifier.
     */
    public void springTo(float durationInSeconds, float startPositionX, float startPositionY, float endPositionX, float endPositionY) {
        bounceModifier.reset(durationInSeconds, startPositionX, startPositionY, endPositionX, endPositionY);
        registerEntityModifier(bounceModifier);
    }


    /**
     * Returns the map's live values view, which holds only the state-driven entities, not the
     * text, line or emblem.
     */
    public Collection<Entity> getEntities() {
        return entitys.values();
    }

    /**
     * Frees this tile's graphics and nulls its references, so the tile cannot be used afterwards.
     * The static fields are cleared too, which affects every tile.
     */
    public void releaseAll() {

        connectionLine.unload();

        clearEntityModifiers();

        bounceModifier = null;

        // For each tracked sprite, the texture is unloaded, its modifiers and handlers are
        // cleared, its vertex buffer is disposed and its children are detached. This includes the
        // emblem's label.
        if (sprites != null) {
            for (Sprite sprite : sprites) {
                if (sprite != null) {
                   sprite.getTextureRegion().getTexture().unload();

                   sprite.clearEntityModifiers();
                   sprite.clearUpdateHandlers();
                   sprite.getVertexBufferObject().dispose();
                   sprite.detachChildren();
                }
            }
            sprites.clear();
            sprites = null;
        }

        // The container is cleared and disposed here because the placeholders live there and not
        // under this tile.
        placeholderContainer.clearEntityModifiers();
        placeholderContainer.clearUpdateHandlers();
        placeholderContainer.dispose();
        placeholderContainer.detachChildren();
        placeholderContainer = null;

        // The fire sprite is released separately because it is not in the sprites list.
        placeholderFire.getTextureRegion().getTexture().unload();
        placeholderFire.clearEntityModifiers();
        placeholderFire.clearUpdateHandlers();
        placeholderFire.dispose();
        placeholderFire.detachChildren();
        placeholderFire = null;

        animations.clear();
        animations = null;

        entitys.clear();
        entitys = null;

        placeholderTexture.getTexture().unload();
        placeholderTexture = null;

        if(bonusEmblemTexture!=null) {
            bonusEmblemTexture.getTexture().unload();
            bonusEmblemTexture = null;
        }

        tileNormal = null;
        tileFrozenNormal = null;
        tileFrozenActive = null;
        tileBurnedNormal = null;
        tileBurnedActive = null;
        tileTimeBoost = null;
        tileWisdom = null;

        placeholderWisdom = null;

        glowTimeBoost = null;
        glowWisdom = null;

        placeholder = null;
        bonusEmblem = null;
        placeholderFire = null;
        connectionLine = null;

        mVbom = null;

        // These texts are shared, so nulling them affects every tile until a new tile is
        // constructed.
        bonusEmblemTextDoubleLetter = null;
        bonusEmblemTextTripleLetter = null;
        bonusEmblemTextDoubleWord = null;
        bonusEmblemTextTripleWord = null;


        // After this, updateState does nothing on any tile until createResources runs or
        // resolveAnimations recreates the idle state.
        initialState = null;

        actualModifier = null;


    }
}
