/*
 * Runs one timed round. It builds a RoundController and a PowerUpsController, registers the
 * power-ups controller as an observer of the board, and drives a CountDownTimer. Each tick of that
 * timer advances the power-ups, reports the freeze-adjusted time to the view callback and may
 * notify observers. Observers receive either a GameControllerTimeState value or the
 * PowerUpButtonInfo of a power-up. When the clock runs out, a power-up that is still active gets a
 * fresh clock for its remaining duration. Otherwise the controller waits until the player stops
 * dragging, plays the end animation and then calls onCountDownFinish.
 */
package com.drabenex.wordcrack.controller;

import android.os.Handler;

import com.drabenex.wordcrack.WordCrackConstants;
import com.drabenex.wordcrack.controller.animation.AnimationCountDown;
import com.drabenex.wordcrack.controller.animation.AnimationEndGame;
import com.drabenex.wordcrack.controller.animation.AnimationsController;
import com.drabenex.wordcrack.game.GameFragment;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.model.Round;
import com.drabenex.wordcrack.model.RoundPost;
import com.drabenex.wordcrack.utils.ApiDataSourceUtils;
import com.drabenex.wordcrack.utils.CountDownTimer;
import com.drabenex.wordcrack.utils.LangDistribution;
import com.drabenex.wordcrack.view.CountdownTimerView;
import com.drabenex.wordcrack.view.game.BoardTouchListener;
import com.drabenex.wordcrack.view.game.PowerUpButtonInfo;

import java.util.Observable;

public class GameController extends Observable {

    public enum GameControllerState {WAITING_FOR_PLAYER, RUNNING, PAUSED, FINISHED}

    /**
     * Null until prepareGame, pauseGame, resumeGame or stopGame sets it.
     */
    private GameControllerState state;

    private RoundController roundController;

    private PowerUpsController powerUpsController;

    /**
     * Millisecond thresholds used by notifyCountDown and resumeGame.
     */
    public static final long ONE_MINUTE = 60000;
    public static final long TEN_SECONDS = 10000;
    private CountDownTimer countDownTimer;
    private CountdownTimerView.GameFlowCallback timerCallback;
    /**
     * Raw timer value captured by pauseGame, which still includes any freeze time;
     * getTimeLeftToSave subtracts that freeze time.
     */
    private long timeLeft;
    private AnimationsController animationsController;

    public GameController(Game game, Round round, PowerUp.PowerUpName[] powerUpsName) {
        super();

        roundController = new RoundController(round, game.getLanguage(), new LangDistribution(game.getLangDistribution()));

        this.powerUpsController = new PowerUpsController(powerUpsName);
        // The board now pushes its changes to this power-ups controller; restorePowerUps has to
        // move this registration when it swaps controllers.
        this.roundController.getBoard().addObserver(powerUpsController);
        this.roundController.setPowerUpsController(this.powerUpsController);

        this.animationsController = new AnimationsController();
        this.powerUpsController.setAnimationsController(animationsController);
    }

    public void startGame(final CountdownTimerView.GameFlowCallback gameFlowCallback, long initialTime) {
        // Adding the current freeze time undoes the subtraction done by getTimeLeftToSave: a saved
        // 50000 with 5000 frozen starts the timer at 55000, and onTick then shows 55000 - 5000 =
        // 50000.
        prepareGame(gameFlowCallback, initialTime + powerUpsController.getFreezeTime());
        // Pausing right after the start holds the clock until resumeGame; pauseGame needs the
        // timer that prepareGame has just created.
        pauseGame();
    }

    /**
     * Once set, it blocks further scheduling, so calling startGame(callback) again replays the
     * animation but never queues a second clock.
     */
    private Handler initialHandler;

    public void startGame(final CountdownTimerView.GameFlowCallback gameFlowCallback) {
        this.timerCallback = gameFlowCallback;
        animationsController.fire(new AnimationCountDown());

        if (initialHandler == null) {
            initialHandler = new Handler();
            // The clock starts 3000 ms after the countdown animation is fired.
            initialHandler.postDelayed(initialCountdownRunnable, 3000);
        }
    }

    /**
     * Starts the clock for the full round length through prepareGame.
     */
    private Runnable initialCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            // 121000 ms, which is two minutes plus one second.
            prepareGame(timerCallback, WordCrackConstants.ROUND_COUNT_DOWN);
        }
    };

    /**
     * Removes the pending clock start, if startGame(callback) queued one; before that call it does
     * nothing.
     */
    public void cancelInitialCountdown(){
        if(initialHandler != null) {
            initialHandler.removeCallbacks(initialCountdownRunnable);
        }
    }

    /**
     * countDownTimer must already exist, so this may only run after a clock was started.
     */
    public void pauseGame() {
        timeLeft = countDownTimer.pause();
        setState(GameControllerState.PAUSED);
        powerUpsController.pause();
    }

    public void resumeGame() {
        setState(GameControllerState.RUNNING);
        powerUpsController.resume();
        countDownTimer.resume();

        // Uses the freeze-adjusted value stored at pause time; for example, a pause at 12000 with
        // 3000 frozen gives 9000, which sends RESUME_AT_LAST_TEN_SECONDS.
        if (getTimeLeftToSave() < TEN_SECONDS) {
            setChanged();
            notifyObservers(GameControllerTimeState.RESUME_AT_LAST_TEN_SECONDS);
        }
    }

    public void stopGame() {
        setState(GameControllerState.FINISHED);
        countDownTimer.cancel();
        setChanged();
        notifyObservers(GameControllerTimeState.FINISH);
    }

    /**
     * Stops the clock first, then builds the post with the plain words blob, without start times.
     */
    public RoundPost endGame(int score, int saveDataCoins) {
        stopGame();
        RoundPost roundPost = getRoundPost(score, saveDataCoins, false);
        return roundPost;
    }

    private void startClock(long initialTime) {
        // Builds a new timer on every call, ticking every 1000 ms, and hands that same instance to
        // the power-ups so a freeze can add time to it.
        countDownTimer = new CountDownTimerGameController(initialTime, 1000);

        powerUpsController.setCountDownTimer(countDownTimer);
        countDownTimer.start();
    }

    private void prepareGame(CountdownTimerView.GameFlowCallback timerCallback, long initialTime) {

        GameFragment.isGameLoadFinished = true;

        setState(GameControllerState.RUNNING);
        this.timerCallback = timerCallback;

        startClock(initialTime);
    }

    private class CountDownTimerGameController extends CountDownTimer {

        /**
         * Makes the release check and end sequence run only once for this timer instance; every
         * startClock call creates a new instance with its own flag.
         */
        private boolean checked_user_release = false;

        public CountDownTimerGameController(long initialTime, long tickInterval) {

            super(initialTime, tickInterval);
        }

        @Override
        public void onTick(long timeLeft) {

            // Power-ups are ticked before the freeze time is read, so the value shown is current:
            // with 40000 left and 4000 frozen, the callback gets 36000.
            powerUpsController.tick();

            long freezeTime = powerUpsController.getFreezeTime();

            timerCallback.onTickCallback(timeLeft - freezeTime);

            // The threshold checks use the raw timer value, not the freeze-adjusted one.
            notifyCountDown(timeLeft);
        }


        @Override
        public void onFinish() {

            //En este punto puede que se desbloquee un powerUp
            //el remaining active powerup deberán recibir onTick y llegar a 0

            powerUpsController.tick();

            // A non-null result is a power-up that still needs time, so the round continues on a
            // new clock instead of ending.
            PowerUp remainingActivePowerUp = powerUpsController.onTimerFinish();
            if (remainingActivePowerUp == null) {
                timerCallback.onTickCallback(0);
                if ( ! checked_user_release) {
                    checkUserRelease();
                    checked_user_release = true;
                }
            } else {
                // The clock is restarted for exactly that power-up's remaining duration, and its
                // button is sent to observers so the view can update it.
                startClock(remainingActivePowerUp.getDurationRemaning());
                setChanged();
                notifyObservers(remainingActivePowerUp.getAsociatedButton());
            }
        }
    }

    /**
     * includeStartTime selects the blob encoder used for saved games; points and coins are passed
     * through unchanged, and the used power-ups come from the current power-ups controller.
     */
    public RoundPost getRoundPost(int points, int saveDataCoins, boolean includeStartTime) {

        BoardController board = roundController.getBoard();
        BoardWord[] playedWords = board.getPlayedWordsArray();

        String wordsBlob = null;
        if (includeStartTime) {
            wordsBlob = ApiDataSourceUtils.boardWordsToBlobForSaveData(playedWords);
        } else {
            wordsBlob = ApiDataSourceUtils.boardWordsToBlob(playedWords);
        }

        RoundPost roundPost = new RoundPost();
        roundPost.setWords(wordsBlob);
        roundPost.setTurnType(RoundPost.TurnType.PLAY.toString());
        roundPost.setCoins(saveDataCoins);
        roundPost.setPowerUps(powerUpsController.getPowerUpsUsed());
        roundPost.setPoints(points);
        return roundPost;
    }

    /**
     * A REJECT turn carries only the coins; words, points and power-ups are left unset.
     */
    public RoundPost getResignRound(int saveDataCoins) {

        RoundPost roundPost = new RoundPost();

        roundPost.setTurnType(RoundPost.TurnType.REJECT.toString());
        roundPost.setCoins(saveDataCoins);
        return roundPost;

    }

    public AnimationsController getAnimationsController() {

        return animationsController;
    }

    public GameControllerState getState() {
        return state;
    }

    public void setState(GameControllerState state) {
        this.state = state;
    }

    /**
     * With timeLeft 30000 and 4000 still frozen, this returns 26000.
     */
    public long getTimeLeftToSave() {

        return timeLeft - powerUpsController.getFreezeTime();
    }

    public RoundController getRoundController() {
        return roundController;
    }

    /**
     * While the board is still in drag mode, this polls every 10 ms so the player's word is not
     * cut off. Once the drag ends, it fires the end animation and calls onCountDownFinish 4000 ms
     * later.
     */
    private void checkUserRelease() {

        if (roundController.getBoard().getDragMode() == BoardTouchListener.TouchMode.TOUCH_MODE_DRAG) {

            final Handler releaseHandler = new Handler();
            releaseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkUserRelease();
                }
            }, 10);
        } else {
            animationsController.fire(new AnimationEndGame(true));
            final Handler releaseHandler = new Handler();
            releaseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    timerCallback.onCountDownFinish();
                }
            }, 4000);
        }
    }

    public enum GameControllerTimeState {
        LAST_MINUTE, LAST_TEN_SECONDS, FINISH, RESUME_AT_LAST_TEN_SECONDS
    }

    public void notifyCountDown(long timeLeft) {
        // Each window is strictly between the threshold and the threshold plus 1000 ms, one tick
        // interval wide. With 1000 ms ticks, normally a single tick lands in it: a tick at 10500
        // sends LAST_TEN_SECONDS, one at 60500 sends LAST_MINUTE.
        if( timeLeft < (TEN_SECONDS + 1000) && timeLeft > TEN_SECONDS ){
            setChanged();
            notifyObservers(GameControllerTimeState.LAST_TEN_SECONDS);
        }else if( timeLeft < (ONE_MINUTE + 1000) && timeLeft > ONE_MINUTE){
            setChanged();
            notifyObservers(GameControllerTimeState.LAST_MINUTE);
        }
    }

    public void restorePowerUps(PowerUpsController load) {
        // The old controller is removed as a board observer before the field is replaced, so the
        // board does not keep notifying both controllers.
        this.roundController.getBoard().deleteObserver(this.powerUpsController);
        this.powerUpsController = load;
        this.roundController.getBoard().addObserver(this.powerUpsController);
        this.roundController.setPowerUpsController(this.powerUpsController);
        this.powerUpsController.setAnimationsController(animationsController);
    }

    public PowerUpsController getPowerUpsController() {
        return powerUpsController;
    }

    public CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    public void powerUpTouched(PowerUpButtonInfo buttonPowerUpLayout) {
        PowerUp powerUp = null;
        try {
            // Any exception, whether specific or not, ends the call silently and sends no
            // notification.
            powerUp = powerUpsController.firePowerUp(buttonPowerUpLayout);
        }catch(PowerUpsController.PowerUpUnavailableException e){
            return;
        }catch(PowerUpsController.PowerUpIncompatibleRunningException e){
            return;
        }catch(Exception e){
            return;
        }

        setChanged();
        notifyObservers(powerUp.getAsociatedButton());
    }

    /**
     * Same sequence as endRound, except that the callback after 3000 ms is onResign.
     */
    public void resignGame() {
        stopGame();
        animationsController.fire(new AnimationEndGame(false));

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                timerCallback.onResign();
            }
        }, 3000);
    }

    public void endRound() {
        stopGame();
        animationsController.fire(new AnimationEndGame(false));

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                timerCallback.onEndRound();
            }
        }, 3000);
    }
}
