/*
 * Keeps one app-wide SoundPool of short clips plus one MediaPlayer for longer clips, and plays
 * them only while the SOUND preference is on, which defaults to true. prepareSounds creates the
 * pool and map once and loads clips on a background thread, first the app clips and then the game
 * clips; the game batch depends on the app batch already being in the map. playInGame and play
 * look up a clip by its raw resource ID, load it on demand if missing, and call prepareSounds
 * themselves, so they recover after releaseSounds. The MediaPlayer is shared by the splash and
 * countdown clips.
 */
package com.drabenex.wordcrack.utils.sounds;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.drabenex.R;
import com.drabenex.gamescommon.DrabenexGamesPreferences;
import com.drabenex.utils.Logger;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * A single shared instance, built by SoundManager_.getInstance_, which supplies context and
 * mPreferences.
 */
@EBean(scope = EBean.Scope.Singleton)
public class SoundManager {
    public static final int GAME_SOUNDS_COUNT = 21;
    public static final int APP_SOUNDS_COUNT = 11;
    public static final int NO_LOOP = 0;
    public static final int INFINITE_LOOP = -1;
    public static final int PRIORITY = 1;
    public static final int QUALITY = 0;
    public static final int RATE = 1;
    public static final int MAX_STREAMS = 10;
    /**
     * Set by SoundManager_ on creation and replaced on each prepareSounds call. It is used for
     * every pool load and MediaPlayer.create.
     */
    Context context;
    SoundPool appSoundPool;
    /**
     * Holds whichever long clip was created last, splash or countdown. releaseSplashSound and
     * releaseCountDownSound both release this same player.
     */
    MediaPlayer mp;
    @Bean DrabenexGamesPreferences mPreferences;

    /**
     * Maps raw resource IDs to the sound IDs returned by appSoundPool.load. Null means not
     * prepared; an empty map means prepared but nothing loaded yet.
     */
    private SparseIntArray appSoundsMap;

    /*
     * These are the sounds that are not central to the game.
     * They might help you enhance the UX or used in different places of the app.
     */
    public static final int S_TOUCH = R.raw.sfx_touchletra_v4;
    public static final int S_SEND = R.raw.send_message;

    /*
     * Game sounds
     */
    public static final int S_COUNTDOWN = R.raw.sfx_countdown_10_segundos_v3;
    public static final int S_COUNT_DOWN_TICK = R.raw.sfx_start_game_count;
    public static final int S_COUNT_DOWN_GO = R.raw.sfx_start_game;
    public static final int S_ACIERTO_CONSECUTIVO = R.raw.sfx_acierto_consecutivo;
    public static final int S_AVISO_UN_MINUTO = R.raw.sfx_aviso_1_minuto;
    public static final int S_BOTON_DONE = R.raw.sfx_boton_done;
    public static final int S_DESELECCIONAR_POWERUP = R.raw.sfx_deseleccionar_power_up;
    public static final int S_END_GAME = R.raw.sfx_fichas_caen;
    public static final int S_FICHAS_CAEN = R.raw.sfx_fichas_caen;
    public static final int S_FINALIZA_RONDA = R.raw.sfx_finalizaronda;
    public static final int S_MIX = R.raw.sfx_mix_activacion_v4;
    public static final int S_OPONENTE_ALEATORIO = R.raw.sfx_oponente_aleatorio;
    public static final int S_PALABRA_CORRECTA_1 = R.raw.sfx_palabra_correcta_v1;
    public static final int S_PALABRA_CORRECTA_2 = R.raw.sfx_palabra_correcta_v2;
    public static final int S_PALABRA_CORRECTA_3 = R.raw.sfx_palabra_correcta_v3;
    public static final int S_PALABRA_CORRECTA_4 = R.raw.sfx_palabra_correcta_v4;
    public static final int S_PALABRA_CORRECTA_5 = R.raw.sfx_palabra_correcta_v5;
    public static final int S_PALABRA_YA_ENCONTRADA = R.raw.sfx_palabra_ya_encontrada;
    public static final int S_PALABRA_INCORRECTA = R.raw.sfx_palabra_incorrecta;
    public static final int S_POWERUP_WISDOM = R.raw.sfx_powerup_wisdom_activacion;
    public static final int S_POWERUP_FIRE = R.raw.sfx_powerup_fire;
    public static final int S_POWERUP_FREEZE = R.raw.sfx_powerup_freeze_activacion;
    public static final int S_POWERUP_TIMEBOOST = R.raw.sfx_powerup_fire;
    public static final int S_POWERUP_WHISPER = R.raw.sfx_powerup_whisper_activacion;
    public static final int S_ROUND_SCORE = R.raw.sfx_rond_score_v2;
    public static final int S_THRASH = R.raw.sfx_thrash;
    public static final int S_YOUR_TURN = R.raw.sfx_your_turn;

    /*
     * UI sounds
     */
    public static final int S_UI_PAUSA = R.raw.sfx_ui_pausa;
    public static final int S_UI_BACK = R.raw.sfx_ui_back;
    public static final int S_UI_INICIO_APP = R.raw.sfx_ui_inicio_app;
    public static final int S_UI_ELEGIR_POWERUP = R.raw.sfx_ui_elegir_powerup;
    public static final int S_UI_LOGOUT = R.raw.sfx_ui_logout;
    public static final int S_SHOW_ALL = R.raw.sfx_show_all;
    public static final int S_SCROLL = R.raw.sfx_ui_scroll;

    /**
     * Repeated calls cost only null checks until releaseSounds, because the pool and map are
     * created only when null, and loading starts only together with a new map. The method is
     * synchronized so two callers cannot both create a map and start two loaders.
     */
    public synchronized void prepareSounds(Context context) {
        this.context = context;
        if (this.appSoundPool == null) {
            this.appSoundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, QUALITY);
        }
        if (this.appSoundsMap == null) {
            // An initial capacity of 32 fits the 31 entries the two loaders add (10 + 21).
            appSoundsMap = new SparseIntArray(32);
            loadSoundsAsync(this.context);
        }
    }

    /**
     * Loads off the caller's thread, reading the context field rather than the parameter. The
     * order matters, because loadSoundsOfGame acts only when the map already holds at least 10
     * entries, which loadSounds supplies. Both loaders are synchronized on this manager, so they
     * wait for prepareSounds to return, and playback calls wait while they run.
     */
    private void loadSoundsAsync(Context context) {
        new Thread(new Runnable() {
            @Override public void run() {
                loadSounds(SoundManager.this.context);
                loadSoundsOfGame(SoundManager.this.context);
            }
        }).start();
    }

    /**
     * Creates a new player into mp on each call and starts it only if SOUND is enabled. A failure,
     * such as a null player from create, is logged and swallowed. The player stays in mp until
     * releaseSplashSound.
     */
    public void playSplashSound() {
        try {
            mp = MediaPlayer.create(context, S_UI_INICIO_APP);
            if (mPreferences.getBoolean(DrabenexGamesPreferences.Preference.SOUND, true)) {
                mp.start();
            }
        } catch (Exception e) {
            Logger.e("WORD_CRACK", "ERROR IN:", e);
        }
    }

    public void releaseSplashSound() {
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }

    public void releaseCountDownSound() {
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }

    /**
     * Adds the ten app clips only while the map is empty, so a second call does nothing. A null
     * map, as after releaseSounds, also skips loading.
     */
    public synchronized void loadSounds(Context context) {

        if (appSoundsMap != null && appSoundsMap.size() == 0) {
            appSoundsMap.put(S_ROUND_SCORE, appSoundPool.load(context, S_ROUND_SCORE, PRIORITY));
            appSoundsMap.put(S_THRASH, appSoundPool.load(context, S_THRASH, PRIORITY));
            appSoundsMap.put(S_OPONENTE_ALEATORIO, appSoundPool.load(context, S_OPONENTE_ALEATORIO, PRIORITY));
            appSoundsMap.put(S_YOUR_TURN, appSoundPool.load(context, S_YOUR_TURN, PRIORITY));
            appSoundsMap.put(S_UI_ELEGIR_POWERUP, appSoundPool.load(context, S_UI_ELEGIR_POWERUP, PRIORITY));
            appSoundsMap.put(S_DESELECCIONAR_POWERUP, appSoundPool.load(context, S_DESELECCIONAR_POWERUP, PRIORITY));
            appSoundsMap.put(S_BOTON_DONE, appSoundPool.load(context, S_BOTON_DONE, PRIORITY));
            appSoundsMap.put(S_SCROLL, appSoundPool.load(context, S_SCROLL, PRIORITY));
            appSoundsMap.put(S_SHOW_ALL, appSoundPool.load(context, S_SHOW_ALL, PRIORITY));
            appSoundsMap.put(S_UI_LOGOUT, appSoundPool.load(context, S_UI_LOGOUT, PRIORITY));
        }
    }

    /**
     * Only creates the countdown player into mp without starting it; playCountDown starts it
     * later.
     */
    public void loadCountDownSound() {
        try {
            mp = MediaPlayer.create(context, S_COUNTDOWN);
        } catch (Exception e) {
            Logger.e("WORD_CRACK", "ERROR IN:", e);
        }
    }

    public synchronized void loadSoundsOfGame(Context context) {

        // Requires the ten entries from loadSounds. With fewer entries the game clips are not
        // preloaded here, and playInGame loads each one on its first play instead.
        if (appSoundsMap != null && appSoundsMap.size() >= 10) {

            appSoundsMap.put(S_COUNT_DOWN_TICK, appSoundPool.load(context, S_COUNT_DOWN_TICK, PRIORITY));
            appSoundsMap.put(S_COUNT_DOWN_GO, appSoundPool.load(context, S_COUNT_DOWN_GO, PRIORITY));
            appSoundsMap.put(S_TOUCH, appSoundPool.load(context, S_TOUCH, PRIORITY));
            appSoundsMap.put(S_PALABRA_CORRECTA_1, appSoundPool.load(context, S_PALABRA_CORRECTA_1, PRIORITY));
            appSoundsMap.put(S_PALABRA_CORRECTA_2, appSoundPool.load(context, S_PALABRA_CORRECTA_2, PRIORITY));
            appSoundsMap.put(S_PALABRA_CORRECTA_3, appSoundPool.load(context, S_PALABRA_CORRECTA_3, PRIORITY));
            appSoundsMap.put(S_PALABRA_CORRECTA_4, appSoundPool.load(context, S_PALABRA_CORRECTA_4, PRIORITY));
            appSoundsMap.put(S_PALABRA_CORRECTA_5, appSoundPool.load(context, S_PALABRA_CORRECTA_5, PRIORITY));
            appSoundsMap.put(S_PALABRA_YA_ENCONTRADA, appSoundPool.load(context, S_PALABRA_YA_ENCONTRADA, PRIORITY));
            appSoundsMap.put(S_PALABRA_INCORRECTA, appSoundPool.load(context, S_PALABRA_INCORRECTA, PRIORITY));
            appSoundsMap.put(S_ACIERTO_CONSECUTIVO, appSoundPool.load(context, S_ACIERTO_CONSECUTIVO, PRIORITY));
            appSoundsMap.put(S_POWERUP_WISDOM, appSoundPool.load(context, S_POWERUP_WISDOM, PRIORITY));
            appSoundsMap.put(S_POWERUP_FIRE, appSoundPool.load(context, S_POWERUP_FIRE, PRIORITY));
            appSoundsMap.put(S_POWERUP_FREEZE, appSoundPool.load(context, S_POWERUP_FREEZE, PRIORITY));
            appSoundsMap.put(S_POWERUP_TIMEBOOST, appSoundPool.load(context, S_POWERUP_TIMEBOOST, PRIORITY));
            appSoundsMap.put(S_POWERUP_WHISPER, appSoundPool.load(context, S_POWERUP_WHISPER, PRIORITY));
            appSoundsMap.put(S_MIX, appSoundPool.load(context, S_MIX, PRIORITY));
            appSoundsMap.put(S_AVISO_UN_MINUTO, appSoundPool.load(context, S_AVISO_UN_MINUTO, PRIORITY));
            appSoundsMap.put(S_FINALIZA_RONDA, appSoundPool.load(context, S_FINALIZA_RONDA, PRIORITY));
            appSoundsMap.put(S_FICHAS_CAEN, appSoundPool.load(context, S_FICHAS_CAEN, PRIORITY));
            appSoundsMap.put(S_UI_PAUSA, appSoundPool.load(context, S_UI_PAUSA, PRIORITY));
        }
    }

    /**
     * Plays nothing when mp is null, which is the case before loadCountDownSound or after a
     * release.
     */
    public void playCountDown() {
        try {
            if (mp != null && mPreferences.getBoolean(DrabenexGamesPreferences.Preference.SOUND, true)) {
                mp.start();
            }
        } catch (Exception e) {
            Logger.e("WORD_CRACK", "ERROR IN:", e);
        }
    }

    /**
     * Pauses rather than stops, so the player stays prepared and playCountDown can resume it. A
     * player that is not playing is left alone.
     */
    public void stopCountDown() {
        if (mp != null && mp.isPlaying()) {
            mp.pause();
        }
    }

    /**
     * Plays the clip once at normal rate.
     */
    public void playInGame(int soundId) {
        playInGame(soundId, NO_LOOP, RATE);
    }

    /*
     * The loop parameter specifies how many times the sound will repeat. For example, if is 0 the sound is played once.
     * If it is 1, the sound is played once and repeated 1 more time for a total of two playbacks. INFINITE_LOOP (-1) will cause the sound to repeat indefinitely, until you call the stop() function.
     */
    public void playInGame(int soundId, int loop) {
        playInGame(soundId, loop, RATE);
    }

    /**
     * Nothing plays when SOUND is off. Otherwise prepareSounds rebuilds the pool and map if
     * releaseSounds cleared them, and a clip not yet in the map is loaded and added before play,
     * so any raw resource ID can be passed. Errors are logged, never thrown.
     */
    public synchronized void playInGame(int soundId, int loop, int rate) {
        try {
            if (mPreferences.getBoolean(DrabenexGamesPreferences.Preference.SOUND, true)) {
                this.prepareSounds(context);
                // Left and right volume are both 1, the top of SoundPool's 0 to 1 range.
                int volume = getVolume();
                if (appSoundsMap.indexOfKey(soundId) >= 0) {
                    appSoundPool.play(appSoundsMap.get(soundId), volume, volume, PRIORITY, loop, rate);
                } else {
                    appSoundsMap.put(soundId, appSoundPool.load(context, soundId, PRIORITY));
                    appSoundPool.play(appSoundsMap.get(soundId), volume, volume, PRIORITY, loop, rate);
                }
            }
        } catch (Exception e) {
            Logger.e("WORD_CRACK", "ERROR IN:", e);
        }
    }

    /**
     * Uses the same lookup and on-demand loading as playInGame, but returns the SoundPool stream
     * ID so the caller can pass it to stop.
     */
    public int play(int soundId) {
        return play(soundId, NO_LOOP, RATE);
    }

    public int play(int soundId, int loop) {
        return play(soundId, loop, RATE);
    }

    public synchronized int play(int soundId, int loop, int rate) {
        try {
            if (mPreferences.getBoolean(DrabenexGamesPreferences.Preference.SOUND, true)) {
                this.prepareSounds(context);
                int volume = getVolume();
                if (appSoundsMap.indexOfKey(soundId) >= 0) {
                    return appSoundPool.play(appSoundsMap.get(soundId), volume, volume, PRIORITY, loop, rate);
                } else {
                    appSoundsMap.put(soundId, appSoundPool.load(context, soundId, PRIORITY));
                    return appSoundPool.play(appSoundsMap.get(soundId), volume, volume, PRIORITY, loop, rate);
                }
            }
        } catch (Exception e) {
            Logger.e("WORD_CRACK", "ERROR IN:", e);
        }
        // 0 is returned when SOUND is off or an exception was caught; SoundPool.play also returns
        // 0 when it cannot play.
        return 0;
    }

    private int getVolume() {
        return 1;
    }

    /**
     * Frees the pool, the shared player and the map. Setting the map to null makes the next
     * prepareSounds create a new pool and map and load every clip again.
     */
    public synchronized void releaseSounds() {
        if (appSoundPool != null) {
            appSoundPool.release();
            appSoundPool = null;
        }
        if (mp != null) {
            mp.release();
            mp = null;
        }
        if (appSoundsMap != null) {
            appSoundsMap.clear();
            appSoundsMap = null;
        }
    }

    /**
     * streamID should come from play. Errors, including a null pool after releaseSounds, are
     * logged and swallowed.
     */
    public void stop(int streamID) {
        try {
            appSoundPool.stop(streamID);
        } catch (Exception e) {
            Logger.e("WORD_CRACK", "ERROR IN:", e);
        }
    }
}
