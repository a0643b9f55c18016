/*
 * Loads and caches the game's images and fonts in static maps keyed by enum, so other code can
 * fetch them through the static get methods without holding an instance. load(width, height) first
 * picks one of four size buckets from the screen width in determineSize, then unloads any textures
 * already cached. It then asks the GameFragment to load every Id through getTextureForResource,
 * which maps the Id and the bucket to a drawable. loadFonts builds one font per FontName, each on
 * its own bitmap atlas. unload tears all three caches down. The cache, the fonts and the chosen
 * size are static fields, so every instance shares them and the most recent load() decides which
 * size set is cached.
 */
package com.drabenex.wordcrack.game;

import android.os.Build;

import com.drabenex.R;

import java.util.HashMap;
import java.util.Iterator;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Apart from the fragment, everything this class loads lives in static fields, so get(Id) works
 * only after load() has run on some instance, and get(FontName) only after loadFonts() has run.
 */
public class GameResources {

    /**
     * Declaration order matters: loadFonts fills fontBitmaps slots 0 to 4 in this same order, and
     * sizes the array from values().length, so a new constant gets a slot that stays null until
     * loadFonts creates an atlas and font for it.
     */
    public enum FontName {
        TILE_MAIN, TILE_SCORE, TILE_BONUS_EMBLEM, FORMING_WORD, FLOATING_WORD
    }

    /**
     * Each of these 35 constants has its own case in getTextureForResource and its own put in
     * load(). A constant added here without both is either never cached or cached as null.
     */
    public enum Id {
        TILE_NORMAL, TILE_SELECTED,
        TILE_FREEZE_NORMAL, TILE_FREEZE_SELECTED, TILE_FIRE_NORMAL,
        TILE_FIRE_SELECTED, TILE_TIME_BOOST_NORMAL, TILE_WISDOM_NORMAL,
        PLACEHOLDER_NORMAL, PLACEHOLDER_DOUBLE_LETTER, PLACEHOLDER_DOUBLE_WORD,
        PLACEHOLDER_TRIPLE_LETTER, PLACEHOLDER_TRIPLE_WORD, PLACEHOLDER_FIRE,
        PLACEHOLDER_WISDOM, BONUS_EMBLEM_DOUBLE_LETTER, BONUS_EMBLEM_DOUBLE_WORD,
        BONUS_EMBLEM_TRIPLE_LETTER, BONUS_EMBLEM_TRIPLE_WORD, GLOW_TIME_BOOST,
        GLOW_WISDOM, FIRE_WAVE, FREEZE_FOOTER, FREEZE_HEADER, FREEZE_WORDHOLDER_LEFT, FREEZE_WORDHOLDER_RIGHT,
        WHISPER_WORDHOLDER_LEFT, WHISPER_WORDHOLDER_CENTER, WORD_HOLDER_LEFT, WORD_HOLDER_CENTER,
        WORD_HOLDER_TICK, WORD_HOLDER_CANCEL, CONNECTOR_ARROW, SCORE_SEAL, SCORE_SEAL_ACTIVE
    }

    /**
     * Ordered from the smallest to the largest drawable set; determineSize pairs them with tile
     * sizes of 192, 256, 384 and 640 pixels, and getTextureForResource picks the matching _small,
     * _normal, _large or _xlarge drawable.
     */
    private enum ResourceSize {
        SMALL, NORMAL, LARGE, XLARGE
    }

    /**
     * The map is static, so it is created only when no earlier instance made one, or after
     * unload() has set it to null; an existing cache is kept and not replaced here.
     */
    public GameResources(GameFragment context) {
        this.context = context;
        if (data == null) {
            data = new HashMap<GameResources.Id, ITextureRegion>();
        }
    }

    /**
     * Must run before get(Id) returns anything. A second call with another width unloads every
     * cached texture and loads the set for the new size bucket in its place.
     */
    public void load(int width, int height) {
        // This must come before the puts below: getTextureForResource switches on actualSize, and
        // switching on a still-null size throws NullPointerException.
        determineSize(width, height);
        // data must not be null here; that holds after the constructor but not after unload() has
        // nulled a non-empty map and no new instance has been built since.
        if (!data.isEmpty()) {
            Iterator<ITextureRegion> iterator = data.values().iterator();
            while (iterator.hasNext()) {
                ITextureRegion region = iterator.next();
                // The texture behind each region is unloaded before the references go; clearing
                // the map alone would drop the regions but leave their textures loaded.
                region.getTexture().unload();
            }
            data.clear();
        }
        // The puts need no particular order. Each one stores the region that matches the
        // actualSize just chosen, so all cached regions come from the same size set, except the
        // few Ids that ignore the size.
        data.put(Id.TILE_NORMAL, getTextureForResource(Id.TILE_NORMAL));
        data.put(Id.TILE_SELECTED, getTextureForResource(Id.TILE_SELECTED));
        data.put(Id.TILE_FREEZE_NORMAL, getTextureForResource(Id.TILE_FREEZE_NORMAL));
        data.put(Id.TILE_FREEZE_SELECTED, getTextureForResource(Id.TILE_FREEZE_SELECTED));
        data.put(Id.TILE_FIRE_NORMAL, getTextureForResource(Id.TILE_FIRE_NORMAL));
        data.put(Id.TILE_FIRE_SELECTED, getTextureForResource(Id.TILE_FIRE_SELECTED));
        data.put(Id.TILE_TIME_BOOST_NORMAL, getTextureForResource(Id.TILE_TIME_BOOST_NORMAL));
        data.put(Id.TILE_WISDOM_NORMAL, getTextureForResource(Id.TILE_WISDOM_NORMAL));
        data.put(Id.PLACEHOLDER_NORMAL, getTextureForResource(Id.PLACEHOLDER_NORMAL));
        data.put(Id.PLACEHOLDER_DOUBLE_LETTER,
                getTextureForResource(Id.PLACEHOLDER_DOUBLE_LETTER));
        data.put(Id.PLACEHOLDER_DOUBLE_WORD, getTextureForResource(Id.PLACEHOLDER_DOUBLE_WORD));
        data.put(Id.PLACEHOLDER_TRIPLE_LETTER,
                getTextureForResource(Id.PLACEHOLDER_TRIPLE_LETTER));
        data.put(Id.PLACEHOLDER_TRIPLE_WORD, getTextureForResource(Id.PLACEHOLDER_TRIPLE_WORD));
        data.put(Id.PLACEHOLDER_FIRE, getTextureForResource(Id.PLACEHOLDER_FIRE));
        data.put(Id.PLACEHOLDER_WISDOM, getTextureForResource(Id.PLACEHOLDER_WISDOM));
        data.put(Id.BONUS_EMBLEM_DOUBLE_LETTER,
                getTextureForResource(Id.BONUS_EMBLEM_DOUBLE_LETTER));
        data.put(Id.BONUS_EMBLEM_DOUBLE_WORD,
                getTextureForResource(Id.BONUS_EMBLEM_DOUBLE_WORD));
        data.put(Id.BONUS_EMBLEM_TRIPLE_LETTER,
                getTextureForResource(Id.BONUS_EMBLEM_TRIPLE_LETTER));
        data.put(Id.BONUS_EMBLEM_TRIPLE_WORD,
                getTextureForResource(Id.BONUS_EMBLEM_TRIPLE_WORD));
        data.put(Id.GLOW_TIME_BOOST, getTextureForResource(Id.GLOW_TIME_BOOST));
        data.put(Id.GLOW_WISDOM, getTextureForResource(Id.GLOW_WISDOM));
        data.put(Id.FIRE_WAVE, getTextureForResource(Id.FIRE_WAVE));
        data.put(Id.FREEZE_FOOTER, getTextureForResource(Id.FREEZE_FOOTER));
        data.put(Id.FREEZE_HEADER, getTextureForResource(Id.FREEZE_HEADER));
        data.put(Id.FREEZE_WORDHOLDER_LEFT, getTextureForResource(Id.FREEZE_WORDHOLDER_LEFT));
        data.put(Id.FREEZE_WORDHOLDER_RIGHT, getTextureForResource(Id.FREEZE_WORDHOLDER_RIGHT));
        data.put(Id.WORD_HOLDER_LEFT, getTextureForResource(Id.WORD_HOLDER_LEFT));
        data.put(Id.WORD_HOLDER_CENTER, getTextureForResource(Id.WORD_HOLDER_CENTER));
        data.put(Id.WORD_HOLDER_TICK, getTextureForResource(Id.WORD_HOLDER_TICK));
        data.put(Id.WORD_HOLDER_CANCEL, getTextureForResource(Id.WORD_HOLDER_CANCEL));
        data.put(Id.WHISPER_WORDHOLDER_LEFT, getTextureForResource(Id.WHISPER_WORDHOLDER_LEFT));
        data.put(Id.WHISPER_WORDHOLDER_CENTER, getTextureForResource(Id.WHISPER_WORDHOLDER_CENTER));
        data.put(Id.CONNECTOR_ARROW, getTextureForResource(Id.CONNECTOR_ARROW));
        data.put(Id.SCORE_SEAL, getTextureForResource(Id.SCORE_SEAL));
        data.put(Id.SCORE_SEAL_ACTIVE, getTextureForResource(Id.SCORE_SEAL_ACTIVE));
    }
    
    /**
     * Returns true only when the manufacturer string matches exactly and the model either equals
     * one fixed name or starts with "KF". All three checks are case-sensitive String comparisons,
     * and the manufacturer test must pass before the model is looked at.
     */
    public static boolean isKindleFire(){        
    	return Build.MANUFACTURER.equals("Amazon") &&
            (android.os.Build.MODEL.equals("Kindle Fire") || android.os.Build.MODEL.startsWith("KF"));        
    }

    /**
     * The five margins add 0.15 × width to each tile size, so each diff equals |0.85 × width −
     * tileSize|, and the method picks the tile size nearest to 85% of the width. The three checks
     * run independently, each later one overriding the one before. Their midpoints of 224, 320 and
     * 512 rise, so they act as thresholds: a width up to about 263 stays SMALL, up to about 376
     * gives NORMAL, up to about 602 gives LARGE, and anything wider gives XLARGE. The height is
     * not read.
     */
    private void determineSize(int width, int height) {
        // Each margin is 3% of the width, and five of them are added to every candidate tile size
        // below.
        float marginBetweenTiles = width * 0.03f;
        int tileSize1 = 192;
        int tileSize2 = 256;
        int tileSize3 = 384;
        int tileSize4 = 640;
        float block5Width1 = tileSize1 + (marginBetweenTiles * 5);
        float block5Width2 = tileSize2 + (marginBetweenTiles * 5);
        float block5Width3 = tileSize3 + (marginBetweenTiles * 5);
        float block5Width4 = tileSize4 + (marginBetweenTiles * 5);

        // For width 720 the margins add 108, so the block widths are 300, 364, 492 and 748, and
        // the diffs are 420, 356, 228 and 28.
        float diff1 = Math.abs(width - block5Width1);
        float diff2 = Math.abs(width - block5Width2);
        float diff3 = Math.abs(width - block5Width3);
        float diff4 = Math.abs(width - block5Width4);

        // With width 720 every check passes (420 > 356, 356 > 228, 228 > 28), so the result is
        // XLARGE. With width 320 the diffs are 80, 16, 112 and 368, so only the first check passes
        // and the result stays NORMAL.
        actualSize = ResourceSize.SMALL;
        if (diff1 > diff2) {
            actualSize = ResourceSize.NORMAL;
        }
        // Strictly greater comparisons mean a tie keeps the smaller size, for example a width
        // where 0.85 × width is exactly 320.
        if (diff2 > diff3) {
            actualSize = ResourceSize.LARGE;
        }
        if (diff3 > diff4) {
            actualSize = ResourceSize.XLARGE;
        }
    }

    /**
     * Static teardown of all three caches. Each map or array is released and set to null only when
     * it was non-empty; an empty one stays allocated. After a full unload, get(Id) and
     * get(FontName) throw NullPointerException until a new instance recreates data and loadFonts
     * recreates fonts.
     */
    public static void unload() {
        if (data != null) {
            if (!data.isEmpty()) {
                Iterator<ITextureRegion> iterator = data.values().iterator();
                while (iterator.hasNext()) {
                    ITextureRegion region = iterator.next();
                    // This releases the loaded texture, while clear() below drops the region
                    // objects themselves.
                    region.getTexture().unload();
                }
                data.clear();
                data = null;
            }
        }
        if (fonts != null) {
            if (!fonts.isEmpty()) {
                Iterator<Font> iterator = fonts.values().iterator();
                while (iterator.hasNext()) {
                    Font font = iterator.next();
                    font.getTexture().unload();
                    font.unload();
                }
                fonts.clear();
                fonts = null;
            }
        }
        // Each slot is unloaded and nulled, then the array reference is nulled too. After a
        // complete loadFonts all five slots are filled, so the loop meets no null entry.
        if (fontBitmaps != null) {
            if (fontBitmaps.length > 0) {
                for (int i = 0; i < fontBitmaps.length; i++) {
                    fontBitmaps[i].unload();
                    fontBitmaps[i] = null;
                }
                fontBitmaps = null;
            }
        }
    }

    /**
     * Returns null for an Id that has no entry. Throws NullPointerException while data is null
     * after unload().
     */
    public static ITextureRegion get(Id id) {
        return data.get(id);
    }

    /**
     * fonts is null before the first loadFonts() and after unload() of a non-empty map; in both
     * cases this throws NullPointerException.
     */
    public static Font get(FontName fontName) {
        return fonts.get(fontName);
    }

    /**
     * Maps an Id plus the current actualSize to a drawable and loads it through the fragment. Most
     * Ids have four drawables, one per size bucket, while PLACEHOLDER_FIRE, GLOW_WISDOM,
     * FIRE_WAVE, FREEZE_FOOTER and FREEZE_HEADER use one drawable for every size. Each inner
     * switch names all four sizes and returns, so as long as actualSize is set, no case falls
     * through into the next Id's case.
     */
    @SuppressWarnings("incomplete-switch")
	private ITextureRegion getTextureForResource(Id id) {
        switch (id) {
        case TILE_NORMAL:
            switch (actualSize) {
            case SMALL:
                return context.loadResourceAsTexture(R.drawable.round_ficha_small);
            case NORMAL:
                return context.loadResourceAsTexture(R.drawable.round_ficha_normal);
            case LARGE:
                return context.loadResourceAsTexture(R.drawable.round_ficha_large);
            case XLARGE:
                return context.loadResourceAsTexture(R.drawable.round_ficha_xlarge);
            }
        case TILE_SELECTED:
            switch (actualSize) {
            case SMALL:
                return context.loadResourceAsTexture(R.drawable.round_ficha_active_small);
            case NORMAL:
                return context.loadResourceAsTexture(R.drawable.round_ficha_active_normal);
            case LARGE:
                return context.loadResourceAsTexture(R.drawable.round_ficha_active_large);
            case XLARGE:
                return context.loadResourceAsTexture(R.drawable.round_ficha_active_xlarge);
            }
        case TILE_FREEZE_NORMAL:
            switch (actualSize) {
            case SMALL:
                return context.loadResourceAsTexture(R.drawable.round_ficha_freeze_small);
            case NORMAL:
                return context.loadResourceAsTexture(R.drawable.round_ficha_freeze_normal);
            case LARGE:
                return context.loadResourceAsTexture(R.drawable.round_ficha_freeze_large);
            case XLARGE:
                return context.loadResourceAsTexture(R.drawable.round_ficha_freeze_xlarge);
            }
        case TILE_FREEZE_SELECTED:
            switch (actualSize) {
            case SMALL:
                return context.loadResourceAsTexture(R.drawable.round_ficha_freeze_selected_small);
            case NORMAL:
                return context
                        .loadResourceAsTexture(R.drawable.round_ficha_freeze_selected_normal);
            case LARGE:
                return context
                        .loadResourceAsTexture(R.drawable.round_ficha_freeze_selected_large);
            case XLARGE:
                return context
                        .loadResourceAsTexture(R.drawable.round_ficha_freeze_selected_xlarge);
            }
        case TILE_FIRE_NORMAL:
            switch (actualSize) {
            case SMALL:
                return context.loadResourceAsTexture(R.drawable.round_ficha_fire_small);
            case NORMAL:
                return context.loadResourceAsTexture(R.drawable.round_ficha_fire_normal);
            case LARGE:
                return context.loadResourceAsTexture(R.drawable.round_ficha_fire_large);
            case XLARGE:
                return context.loadResourceAsTexture(R.drawable.round_ficha_fire_xlarge);
            }
        case TILE_FIRE_SELECTED:
            switch (actualSize) {
            case SMALL:
                return context.loadResourceAsTexture(R.drawable.round_ficha_fire_selected_small);
            case NORMAL:
                return context.loadResourceAsTexture(R.drawable.round_ficha_fire_selected_normal);
            case LARGE:
                return context.loadResourceAsTexture(R.drawable.round_ficha_fire_selected_large);
            case XLARGE:
                return context.loadResourceAsTexture(R.drawable.round_ficha_fire_selected_xlarge);
            }
        case TILE_TIME_BOOST_NORMAL:
            switch (actualSize) {
            case SMALL:
                return context.loadResourceAsTexture(R.drawable.round_ficha_timeboost_small);
            case NORMAL:
                return context.loadResourceAsTexture(R.drawable.round_ficha_timeboost_normal);
            case LARGE:
                return context.loadResourceAsTexture(R.drawable.round_ficha_timeboost_large);
            case XLARGE:
                return context.loadResourceAsTexture(R.drawable.round_ficha_timeboost_xlarge);
            }
        case TILE_WISDOM_NORMAL:
            switch (actualSize) {
            case SMALL:
                return context.loadResourceAsTexture(R.drawable.round_ficha_wisdom_small);
            case NORMAL:
                return context.loadResourceAsTexture(R.drawable.round_ficha_wisdom_normal);
            case LARGE:
                return context.loadResourceAsTexture(R.drawable.round_ficha_wisdom_large);
            case XLARGE:
                return context.loadResourceAsTexture(R.drawable.round_ficha_wisdom_xlarge);
            }
        case PLACEHOLDER_NORMAL:
            switch (actualSize) {
            case SMALL:
                return context.loadResourceAsTexture(R.drawable.socket_small);
            case NORMAL:
                return context.loadResourceAsTexture(R.drawable.socket_normal);
            case LARGE:
                return context.loadResourceAsTexture(R.drawable.socket_large);
            case XLARGE:
                return context.loadResourceAsTexture(R.drawable.socket_xlarge);
            }
        case PLACEHOLDER_DOUBLE_LETTER:
            switch (actualSize) {
            case SMALL:
                return context.loadResourceAsTexture(R.drawable.socket_dl_small);
            case NORMAL:
                return context.loadResourceAsTexture(R.drawable.socket_dl_normal);
            case LARGE:
                return context.loadResourceAsTexture(R.drawable.socket_dl_large);
            case XLARGE:
                return context.loadResourceAsTexture(R.drawable.socket_dl_xlarge);
            }
        case PLACEHOLDER_DOUBLE_WORD:
            switch (actualSize) {
            case SMALL:
                return context.loadResourceAsTexture(R.drawable.socket_dp_small);
            case NORMAL:
                return context.loadResourceAsTexture(R.drawable.socket_dp_normal);
            case LARGE:
                return context.loadResourceAsTexture(R.drawable.socket_dp_large);
            case XLARGE:
                return context.loadResourceAsTexture(R.drawable.socket_dp_xlarge);
            }
        case PLACEHOLDER_TRIPLE_LETTER:
            switch (actualSize) {
            case SMALL:
                return context.loadResourceAsTexture(R.drawable.socket_tl_small);
            case NORMAL:
                return context.loadResourceAsTexture(R.drawable.socket_tl_normal);
            case LARGE:
                return context.loadResourceAsTexture(R.drawable.socket_tl_large);
            case XLARGE:
                return context.loadResourceAsTexture(R.drawable.socket_tl_xlarge);
            }
        case PLACEHOLDER_TRIPLE_WORD:
            switch (actualSize) {
            case SMALL:
                return context.loadResourceAsTexture(R.drawable.socket_tp_small);
            case NORMAL:
                return context.loadResourceAsTexture(R.drawable.socket_tp_normal);
            case LARGE:
                return context.loadResourceAsTexture(R.drawable.socket_tp_large);
            case XLARGE:
                return context.loadResourceAsTexture(R.drawable.socket_tp_xlarge);
            }
        // Goes through loadDrawableAsTiledTexture with the arguments 2 and 4 instead of loading a
        // plain texture, and always uses the _normal drawable whatever the size bucket.
        case PLACEHOLDER_FIRE:
            return context.loadDrawableAsTiledTexture(R.drawable.fire_tile_normal, 2, 4);
        case PLACEHOLDER_WISDOM:
            switch (actualSize) {
            case SMALL:
                return context.loadResourceAsTexture(R.drawable.socket_wisdom_small);
            case NORMAL:
                return context.loadResourceAsTexture(R.drawable.socket_wisdom_normal);
            case LARGE:
                return context.loadResourceAsTexture(R.drawable.socket_wisdom_large);
            case XLARGE:
                return context.loadResourceAsTexture(R.drawable.socket_wisdom_xlarge);
            }
        case BONUS_EMBLEM_DOUBLE_LETTER:
            switch (actualSize) {
            case SMALL:
                return context.loadResourceAsTexture(R.drawable.round_mod_dl_small);
            case NORMAL:
                return context.loadResourceAsTexture(R.drawable.round_mod_dl_normal);
            case LARGE:
                return context.loadResourceAsTexture(R.drawable.round_mod_dl_large);
            case XLARGE:
                return context.loadResourceAsTexture(R.drawable.round_mod_dl_xlarge);
            }
        case BONUS_EMBLEM_DOUBLE_WORD:
            switch (actualSize) {
            case SMALL:
                return context.loadResourceAsTexture(R.drawable.round_mod_dp_small);
            case NORMAL:
                return context.loadResourceAsTexture(R.drawable.round_mod_dp_normal);
            case LARGE:
                return context.loadResourceAsTexture(R.drawable.round_mod_dp_large);
            case XLARGE:
                return context.loadResourceAsTexture(R.drawable.round_mod_dp_xlarge);
            }
        case BONUS_EMBLEM_TRIPLE_LETTER:
            switch (actualSize) {
            case SMALL:
                return context.loadResourceAsTexture(R.drawable.round_mod_tl_small);
            case NORMAL:
                return context.loadResourceAsTexture(R.drawable.round_mod_tl_normal);
            case LARGE:
                return context.loadResourceAsTexture(R.drawable.round_mod_tl_large);
            case XLARGE:
                return context.loadResourceAsTexture(R.drawable.round_mod_tl_xlarge);
            }
        case BONUS_EMBLEM_TRIPLE_WORD:
            switch (actualSize) {
            case SMALL:
                return context.loadResourceAsTexture(R.drawable.round_mod_tp_small);
            case NORMAL:
                return context.loadResourceAsTexture(R.drawable.round_mod_tp_normal);
            case LARGE:
                return context.loadResourceAsTexture(R.drawable.round_mod_tp_large);
            case XLARGE:
                return context.loadResourceAsTexture(R.drawable.round_mod_tp_xlarge);
            }
        case GLOW_TIME_BOOST:
            switch (actualSize) {
            case SMALL:
                return context.loadResourceAsTexture(R.drawable.time_boost_glow_small);
            case NORMAL:
                return context.loadResourceAsTexture(R.drawable.time_boost_glow_normal);
            case LARGE:
                return context.loadResourceAsTexture(R.drawable.time_boost_glow_large);
            case XLARGE:
                return context.loadResourceAsTexture(R.drawable.time_boost_glow_xlarge);
            }
        case GLOW_WISDOM:
            // The same drawable is used for every size bucket.
            return context.loadResourceAsTexture(R.drawable.wisdom_glow_normal);
        case FIRE_WAVE:
            // FIRE_WAVE, FREEZE_FOOTER and FREEZE_HEADER all pass 1 and 6 to
            // loadDrawableAsTiledTexture and ignore the size bucket.
            return context.loadDrawableAsTiledTexture(R.drawable.fire_start_normal, 1, 6);
        case FREEZE_FOOTER:
            return context.loadDrawableAsTiledTexture(R.drawable.freeze_bottom_normal, 1, 6);
        case FREEZE_HEADER:
            return context.loadDrawableAsTiledTexture(R.drawable.freeze_top_normal, 1, 6);
        // These are tiled with the same 1 and 6 arguments as FREEZE_HEADER, but unlike it they
        // have a separate drawable for each size bucket.
        case FREEZE_WORDHOLDER_LEFT:
            switch (actualSize) {
            case SMALL:
                return context.loadDrawableAsTiledTexture(R.drawable.freeze_word_l_small, 1, 6);
            case NORMAL:
                return context.loadDrawableAsTiledTexture(R.drawable.freeze_word_l_normal, 1, 6);
            case LARGE:
                return context.loadDrawableAsTiledTexture(R.drawable.freeze_word_l_large, 1, 6);
            case XLARGE:
                return context.loadDrawableAsTiledTexture(R.drawable.freeze_word_l_xlarge, 1, 6);
            }
        case FREEZE_WORDHOLDER_RIGHT:
            switch (actualSize) {
            case SMALL:
                return context.loadDrawableAsTiledTexture(R.drawable.freeze_word_r_small, 1, 6);
            case NORMAL:
                return context.loadDrawableAsTiledTexture(R.drawable.freeze_word_r_normal, 1, 6);
            case LARGE:
                return context.loadDrawableAsTiledTexture(R.drawable.freeze_word_r_large, 1, 6);
            case XLARGE:
                return context.loadDrawableAsTiledTexture(R.drawable.freeze_word_r_xlarge, 1, 6);
            }
        case WHISPER_WORDHOLDER_LEFT:
            switch (actualSize) {
            case SMALL:
                return context.loadResourceAsTexture(R.drawable.whisper_wordholder_left_small);
            case NORMAL:
                return context.loadResourceAsTexture(R.drawable.whisper_wordholder_left_normal);
            case LARGE:
                return context.loadResourceAsTexture(R.drawable.whisper_wordholder_left_large);
            case XLARGE:
                return context.loadResourceAsTexture(R.drawable.whisper_wordholder_left_xlarge);
            }
        case WHISPER_WORDHOLDER_CENTER:
            switch (actualSize) {
            case SMALL:
                return context.loadResourceAsTexture(R.drawable.whisper_wordholder_center_small);
            case NORMAL:
                return context.loadResourceAsTexture(R.drawable.whisper_wordholder_center_normal);
            case LARGE:
                return context.loadResourceAsTexture(R.drawable.whisper_wordholder_center_large);
            case XLARGE:
                return context.loadResourceAsTexture(R.drawable.whisper_wordholder_center_xlarge);
            }
        case WORD_HOLDER_LEFT:
            switch (actualSize) {
            case SMALL:
                return context.loadResourceAsTexture(R.drawable.round_wordholder_left_small);
            case NORMAL:
                return context.loadResourceAsTexture(R.drawable.round_wordholder_left_normal);
            case LARGE:
                return context.loadResourceAsTexture(R.drawable.round_wordholder_left_large);
            case XLARGE:
                return context.loadResourceAsTexture(R.drawable.round_wordholder_left_xlarge);
            }
        case WORD_HOLDER_CENTER:
            switch (actualSize) {
            case SMALL:
                return context.loadResourceAsTexture(R.drawable.round_wordholder_center_small);
            case NORMAL:
                return context.loadResourceAsTexture(R.drawable.round_wordholder_center_normal);
            case LARGE:
                return context.loadResourceAsTexture(R.drawable.round_wordholder_center_large);
            case XLARGE:
                return context.loadResourceAsTexture(R.drawable.round_wordholder_center_xlarge);
            }
        case WORD_HOLDER_TICK:
            switch (actualSize) {
            case SMALL:
                return context.loadResourceAsTexture(R.drawable.round_word_accept_small);
            case NORMAL:
                return context.loadResourceAsTexture(R.drawable.round_word_accept_normal);
            case LARGE:
                return context.loadResourceAsTexture(R.drawable.round_word_accept_large);
            case XLARGE:
                return context.loadResourceAsTexture(R.drawable.round_word_accept_xlarge);
            }
        case WORD_HOLDER_CANCEL:
            switch (actualSize) {
            case SMALL:
                return context.loadResourceAsTexture(R.drawable.round_word_cancel_small);
            case NORMAL:
                return context.loadResourceAsTexture(R.drawable.round_word_cancel_normal);
            case LARGE:
                return context.loadResourceAsTexture(R.drawable.round_word_cancel_large);
            case XLARGE:
                return context.loadResourceAsTexture(R.drawable.round_word_cancel_xlarge);
            }
        case CONNECTOR_ARROW:
            switch (actualSize) {
            case SMALL:
                return context.loadResourceAsTexture(R.drawable.ico_arrow_small);
            case NORMAL:
                return context.loadResourceAsTexture(R.drawable.ico_arrow_normal);
            case LARGE:
                return context.loadResourceAsTexture(R.drawable.ico_arrow_large);
            case XLARGE:
                return context.loadResourceAsTexture(R.drawable.ico_arrow_xlarge);
            }
        case SCORE_SEAL:
            switch (actualSize) {
            case SMALL:
                return context.loadResourceAsTexture(R.drawable.forming_word_star_small);
            case NORMAL:
                return context.loadResourceAsTexture(R.drawable.forming_word_star_normal);
            case LARGE:
                return context.loadResourceAsTexture(R.drawable.forming_word_star_large);
            case XLARGE:
                return context.loadResourceAsTexture(R.drawable.forming_word_star_xlarge);
            }
        case SCORE_SEAL_ACTIVE:
            switch (actualSize) {
            case SMALL:
                return context.loadResourceAsTexture(R.drawable.forming_word_star_active_small);
            case NORMAL:
                return context.loadResourceAsTexture(R.drawable.forming_word_star_active_normal);
            case LARGE:
                return context.loadResourceAsTexture(R.drawable.forming_word_star_active_large);
            case XLARGE:
                return context.loadResourceAsTexture(R.drawable.forming_word_star_active_xlarge);
            }
        // Reached only by an Id with no case of its own; load() would then cache null for that Id,
        // and get(Id) would return that null.
        default:
            return null;
        }
    }

    /**
     * Creates one atlas and one font per FontName and loads each font at once, so every font in
     * the map is loaded by the time this returns. Each call replaces fonts and fontBitmaps with
     * fresh objects. Font sizes are read from GameMetrics at call time.
     */
    public void loadFonts() {
        fonts = new HashMap<GameResources.FontName, Font>();
        // One slot per FontName, five in all, filled as slots 0 to 4 below in FontName declaration
        // order.
        fontBitmaps = new BitmapTextureAtlas[FontName.values().length];
        // Only the TILE_MAIN atlas depends on screen density: at 480 dpi or more (Android's xxhdpi
        // bucket and above) it is 600 by 600, and otherwise 512 by 512.
        if(context.getResources().getDisplayMetrics().densityDpi >= 480) {
        	fontBitmaps[0] = new BitmapTextureAtlas(context.getTextureManager(), 600, 600, TextureOptions.BILINEAR);
        }
        else {
        	fontBitmaps[0] = new BitmapTextureAtlas(context.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
        }

        // The arguments after the asset path are the font size, antialiasing switched on, and a
        // white fill color resolved from resources.
        Font font = FontFactory.createFromAsset(context.getFontManager(),
                fontBitmaps[0], context.getActivity().getAssets(),
                "fonts/alternative_bold.ttf", GameMetrics.tile_font_size, true, context.getResources().getColor(
                        R.color.white));
        font.load();
        fonts.put(FontName.TILE_MAIN, font);

        // TILE_SCORE and TILE_BONUS_EMBLEM reuse the TILE_MAIN typeface at their own GameMetrics
        // sizes, each on its own 512 by 512 atlas.
        fontBitmaps[1] = new BitmapTextureAtlas(context.getTextureManager(), 512,
                512, TextureOptions.BILINEAR);
                
        font = FontFactory.createFromAsset(context.getFontManager(), fontBitmaps[1],
                context.getActivity().getAssets(), "fonts/alternative_bold.ttf",
                GameMetrics.tile_score_font_size, true, context.getResources().getColor(R.color.white));
        
        font.load();
        fonts.put(FontName.TILE_SCORE, font);

        fontBitmaps[2] = new BitmapTextureAtlas(context.getTextureManager(), 512,
                512, TextureOptions.BILINEAR);
        font = FontFactory.createFromAsset(context.getFontManager(), fontBitmaps[2],
                context.getActivity().getAssets(), "fonts/alternative_bold.ttf",
                GameMetrics.tile_emblem_font_size, true, context.getResources().getColor(R.color.white));
        font.load();
        fonts.put(FontName.TILE_BONUS_EMBLEM, font);

        fontBitmaps[3] = new BitmapTextureAtlas(context.getTextureManager(), 512,
                512, TextureOptions.BILINEAR);
        // FORMING_WORD switches to a second typeface asset but keeps the white fill.
        font = FontFactory.createFromAsset(context.getFontManager(), fontBitmaps[3],
                context.getActivity().getAssets(), "fonts/secondary.otf",
                GameMetrics.word_holder_font_size, true, context.getResources().getColor(R.color.white));
        font.load();
        fonts.put(FontName.FORMING_WORD, font);

        fontBitmaps[4] = new BitmapTextureAtlas(context.getTextureManager(), 512,
                512, TextureOptions.BILINEAR);

        // The only stroked font has a yellow fill and a red outline of width
        // floatingWords_font_stroke. The final false draws the fill as well, not the outline
        // alone.
        font = FontFactory.createStrokeFromAsset(context.getFontManager(), fontBitmaps[4],
                context.getActivity().getAssets(), "fonts/primary.ttf",
                GameMetrics.floatingWords_font_size, true, context.getResources().getColor(R.color.yellow),
                GameMetrics.floatingWords_font_stroke, context.getResources().getColor(R.color.red), false);
        
        font.load();
        fonts.put(FontName.FLOATING_WORD, font);
    }

    /**
     * The fragment supplies texture loading, the texture and font managers, resources and assets.
     * It is the only per-instance state.
     */
    private final GameFragment context;
    /**
     * Indexed by FontName ordinal. It is null until loadFonts runs and again after unload() of a
     * non-empty array.
     */
    private static BitmapTextureAtlas[] fontBitmaps;
    private static HashMap<FontName, Font> fonts;
    /**
     * Static, so a cache loaded through one instance is seen by every other instance and by
     * get(Id).
     */
    private static HashMap<Id, ITextureRegion> data;
    /**
     * Set by determineSize during load() and read by getTextureForResource. It is shared by all
     * instances, so the last load() decides which size set any later lookup uses.
     */
    private static ResourceSize actualSize;

}
