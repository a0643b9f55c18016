/*
 * Turns game events into sound effects. It observes the board, animation and game-timer
 * controllers, and update routes each notification by the notifier's type to a helper that asks
 * the shared SoundManager to play a clip. Short effects go through playInGame. The ten-second
 * countdown is a separate player started by playCountDown and paused by stopCountDown, so pausing,
 * a freeze power-up and a resume at the last ten seconds all act on that same player.
 * setSoundManager must be called before the first notification arrives.
 */
package com.drabenex.wordcrack.utils.sounds;

import android.os.Handler;

import com.drabenex.wordcrack.controller.BoardController;
import com.drabenex.wordcrack.controller.GameController;
import com.drabenex.wordcrack.controller.animation.Animation;
import com.drabenex.wordcrack.controller.animation.AnimationsController;

import java.util.Observable;
import java.util.Observer;

/**
 * Reads the necessary observables and plays the respective sounds
 */
public class GameSoundController implements Observer {
    /**
     * Set only through setSoundManager. Every play path uses it without a null check, so it must
     * be assigned before this observer receives its first update.
     */
    SoundManager soundManager;

    public void setSoundManager(SoundManager soundManager) {
        this.soundManager = soundManager;
    }

    /**
     * Dispatches on the notifier's type, tested in order. A BoardController with null data means a
     * letter was touched; with non-null data, the payload is taken as a word-check result. An
     * AnimationsController notification with null data, a GameController notification whose data
     * is not a time state, and any other observable are ignored.
     */
    @Override public void update(Observable observable, Object data) {
        if (observable instanceof BoardController) {
            if (data != null) {
                playResultSounds((BoardController)observable, (BoardController.CheckWordResult)data);
            } else {
                playTouchSound();
            }
        } else if (observable instanceof AnimationsController && data != null) {
            playAnimationSound((AnimationsController)observable, (Animation)data);
        } else if (observable instanceof GameController && data instanceof GameController.GameControllerTimeState) {
            playTimeSounds((GameController.GameControllerTimeState)data);
        }
    }

    /**
     * Only the three listed results make a sound, and any other result value passes silently. A
     * valid word picks its clip from the current word length.
     */
    private void playResultSounds(BoardController board, BoardController.CheckWordResult checkResult) {
        if (checkResult == BoardController.CheckWordResult.VALID) {
            int length = board.getCurrentWord().length();
            // Lengths 1 to 4 share the first clip, and each extra letter after that steps up one
            // clip. A 6-letter word plays S_PALABRA_CORRECTA_3, while 8 or more letters, or a
            // length of 0, reach the default S_PALABRA_CORRECTA_5.
            switch(length) {
                case 1: soundManager.playInGame(SoundManager.S_PALABRA_CORRECTA_1);
                        break;
                case 2: soundManager.playInGame(SoundManager.S_PALABRA_CORRECTA_1);
                        break;
                case 3: soundManager.playInGame(SoundManager.S_PALABRA_CORRECTA_1);
                        break;
                case 4: soundManager.playInGame(SoundManager.S_PALABRA_CORRECTA_1);
                        break;
                case 5: soundManager.playInGame(SoundManager.S_PALABRA_CORRECTA_2);
                        break;
                case 6: soundManager.playInGame(SoundManager.S_PALABRA_CORRECTA_3);
                        break;
                case 7: soundManager.playInGame(SoundManager.S_PALABRA_CORRECTA_4);
                        break;
                default: soundManager.playInGame(SoundManager.S_PALABRA_CORRECTA_5);
                        break;
            }

        } else if (checkResult == BoardController.CheckWordResult.INVALID) {
            soundManager.playInGame(SoundManager.S_PALABRA_INCORRECTA);

        } else if (checkResult == BoardController.CheckWordResult.ALREADY_PLAYED) {
            soundManager.playInGame(SoundManager.S_PALABRA_YA_ENCONTRADA);
        }
    }

    private void playTouchSound() {
        soundManager.playInGame(SoundManager.S_TOUCH);
    }

    private void playAnimationSound(AnimationsController animationsController, Animation animation) {
        // Only the RUNNING state plays a sound, so an animation reported in any other state is
        // silent.
        if (animation.getState() == Animation.State.RUNNING) {

            switch (animation.getName()) {
                case FIRE:
                    soundManager.playInGame(SoundManager.S_POWERUP_FIRE);
                    break;
                case FREEZE:
                    soundManager.playInGame(SoundManager.S_POWERUP_FREEZE);
                    // Freezing also pauses the ten-second countdown player, so the warning does
                    // not keep ticking while the freeze is on.
                    soundManager.stopCountDown();
                    break;
                case TIME_BOOST:
                    soundManager.playInGame(SoundManager.S_POWERUP_TIMEBOOST);
                    break;
                case WHISPER:
                    soundManager.playInGame(SoundManager.S_POWERUP_WHISPER);
                    break;
                case WISDOM:
                    soundManager.playInGame(SoundManager.S_POWERUP_WISDOM);
                    break;
                case MIX:
                    soundManager.playInGame(SoundManager.S_MIX);
                    break;
                case END_GAME:
                    soundManager.playInGame(SoundManager.S_END_GAME);
                    break;
                case COUNT_DOWN:
                    soundManager.playInGame(SoundManager.S_COUNT_DOWN_TICK);
                    // Chains three delayed posts so the start countdown ticks at 0 ms, 1000 ms and
                    // 2000 ms, then plays GO at 3000 ms. new Handler() binds to the calling
                    // thread's Looper, so this branch must run on a thread that has one, such as
                    // the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            soundManager.playInGame(SoundManager.S_COUNT_DOWN_TICK);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    soundManager.playInGame(SoundManager.S_COUNT_DOWN_TICK);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            soundManager.playInGame(SoundManager.S_COUNT_DOWN_GO);
                                        }
                                    }, 1000);
                                }
                            }, 1000);
                        }
                    }, 1000);

                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Called from outside the observer flow when the game pauses. It pauses the countdown player
     * rather than releasing it, so a later RESUME_AT_LAST_TEN_SECONDS continues the clip from
     * where it stopped.
     */
    public void onPause() {
        soundManager.playInGame(SoundManager.S_UI_PAUSA);
        soundManager.stopCountDown();
    }

    private void playTimeSounds(GameController.GameControllerTimeState timeState) {
        switch (timeState) {
            case LAST_MINUTE:
                soundManager.playInGame(SoundManager.S_AVISO_UN_MINUTO);
                break;
            // Starts the countdown clip held by SoundManager. Nothing plays unless
            // loadCountDownSound has created that player beforehand.
            case LAST_TEN_SECONDS:
                soundManager.playCountDown();
                break;
            case FINISH:
                soundManager.playInGame(SoundManager.S_FINALIZA_RONDA);
                break;
            // Same call as LAST_TEN_SECONDS. Because stopCountDown only pauses, starting again
            // resumes the clip partway through.
            case RESUME_AT_LAST_TEN_SECONDS:
                soundManager.playCountDown();
        }
    }
}
