/*
 * Runs one timed round of the word game on an AndEngine render surface with Android views around
 * it, then sends the result. onCreate loads any round saved on the device and shows a loading
 * dialog, and onCreateView wires the score, timer, pause and mix buttons and up to three chosen
 * power-ups. The engine then calls onCreateResources, which builds the GameController through
 * loadRound and loads textures. After that come onCreateScene, which wires board and animation
 * observers; onGameCreated, which restores saved power-ups; and onResumeGame, which starts the
 * clock after one second. Pausing or leaving saves the round through SavedGameDao, while ending it
 * posts the round through the data source and hands off to the host through Callbacks. Every
 * texture created along the way is kept in three public lists, which onDestroy releases.
 */
package com.drabenex.wordcrack.game;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.drabenex.R;
import com.drabenex.adsinterface.IAdsInterstitialManager;
import com.drabenex.adsinterface.dummy.AdDummyInterstitialView;
import com.drabenex.gamescommon.datasource.DtoPersistanceManager;
import com.drabenex.gamescommon.language.LanguageResourceMapper;
import com.drabenex.gamescommon.login.datasource.CredentialsManager;
import com.drabenex.gamescommon.mediation.MediationManager;
import com.drabenex.tools.errormapper.ErrorMapper;
import com.drabenex.tools.logging.AnalyticsLogger;
import com.drabenex.tools.logging.event.BaseAnalyticsEvent;
import com.drabenex.tools.taskv2.AuthDialogErrorManagedAsyncTask;
import com.drabenex.tools.utils.ViewUtils;
import com.drabenex.tools.widget.dialog.AcceptCancelDialogFragment;
import com.drabenex.tools.widget.dialog.AcceptDialogFragment;
import com.drabenex.tools.widgetv2.CustomImageButton;
import com.drabenex.utils.Logger;
import com.drabenex.wordcrack.WordCrackBaseApplication;
import com.drabenex.wordcrack.controller.BoardController;
import com.drabenex.wordcrack.controller.BoardWord;
import com.drabenex.wordcrack.controller.GameController;
import com.drabenex.wordcrack.controller.PowerUp;
import com.drabenex.wordcrack.controller.PowerUpsController;
import com.drabenex.wordcrack.dao.SavedGameDao;
import com.drabenex.wordcrack.datasource.AngryMixDataSource;
import com.drabenex.wordcrack.dialog.GamePausedDialog;
import com.drabenex.wordcrack.dialog.LoadingDialog;
import com.drabenex.wordcrack.dto.RoundResultsDTO;
import com.drabenex.wordcrack.localytics.PuUsedEvent;
import com.drabenex.wordcrack.localytics.TurnPlayedEvent;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.model.Owner;
import com.drabenex.wordcrack.model.PracticeGame;
import com.drabenex.wordcrack.model.Round;
import com.drabenex.wordcrack.model.RoundPost;
import com.drabenex.wordcrack.rateApp.AppRateActionListener;
import com.drabenex.wordcrack.rateApp.AppRater;
import com.drabenex.wordcrack.utils.ApiDataSourceUtils;
import com.drabenex.wordcrack.utils.BitmapTextureAtlasSource;
import com.drabenex.wordcrack.utils.MetricsHelper;
import com.drabenex.wordcrack.utils.sounds.GameSoundController;
import com.drabenex.wordcrack.utils.sounds.SoundManager;
import com.drabenex.wordcrack.view.CountdownTimerView;
import com.drabenex.wordcrack.view.GamePowerUpView;
import com.drabenex.wordcrack.view.GameScoreView;
import com.drabenex.wordcrack.view.game.AnimatedBackground;
import com.drabenex.wordcrack.view.game.FloatingWordsViewAE;
import com.drabenex.wordcrack.view.game.FormingWordViewAE;
import com.drabenex.wordcrack.view.game.GameTilesViewAE;
import com.drabenex.wordcrack.view.game.PowerUpButtonInfo;
import com.j256.ormlite.dao.DaoManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;
import org.andengine.util.adt.io.in.IInputStreamOpener;
import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

@EFragment
public class GameFragment extends BaseGameFragment implements GamePowerUpView.IPowerUpsListener, AcceptDialogFragment.IDialogOnAcceptListener {

	/**
	 * Bundle key for the confirmation dialog. The end-round dialog stores -1 and the resign dialog
	 * stores 1, and onAccept reads the value back to decide which one was confirmed.
	 */
	private static final String RESIGN_GAME_ACTION = "resign_game_action";
	/**
	 * Computed once when the class loads. onCreateEngineOptions subtracts it from the display
	 * height.
	 */
	private static final int STATUS_BAR_HEIGHT = MetricsHelper.dipsToPixelsInt(25);
	
	// Id used by practice games
	private static final long PRACTICE_GAME_ID = -1111101L;
	
	/**
	 * Static, so every instance shares it. This class only ever writes false to it, in onDestroy.
	 * While it is false, onPause and onStop finish the activity.
	 */
	public static boolean isGameLoadFinished = false;
	
	/**
	 * Contract with the host. Calls go through mCallbacks, and getDummyCallbacks supplies a
	 * version where every method does nothing.
	 */
	public interface Callbacks  {
		void onRoundPause();
		void onResign();
		void goToGameResults(Game game, int round);
	}
	
	private GamePausedDialog gamePausedDialog;
	protected Game game;
	/**
	 * Round restored from the device. When it is non-null the round resumes with its stored time,
	 * words and power-ups. Every saveRound replaces it, and a successful post deletes it.
	 */
	private SavedGame savedGame;
	private LoadingDialog loadingDialog;
	private GameTilesViewAE tileViewManager;
	private GameSoundController soundController;
	private SavedGameDao savedGameDao;
	private AnimatedBackground background;
	private BoardController boardController;
	private GameController gameController;
	private GameScoreView gameScoreView;
	private CountdownTimerView countDownTimer;
	private GamePowerUpView gamePowerUpView;
	private View view;
	
	private Scene scene;
	
	/**
	 * Drawn across the whole camera as the scene background. onCreate sets it to a color resource.
	 */
	private int backgroundResourceId;

	private ITextureRegion backgroundTextureRegion;
	
	private SpriteBackground spriteBackground;

	private FormingWordViewAE formingWords;

	private FloatingWordsViewAE floatingWords;

	private CustomImageButton buttonMix;

	private CustomImageButton buttonPause;
	
	private ImageView flagImage;
	
	private PowerUpButtonInfo mixButtonInfo;
	
	/**
	 * Gets one entry for each power-up press in this round. Its size is reported as the power-up
	 * count in the turn and practice analytics events.
	 */
	private List<PuUsedEvent> puUsedEventList;
	
	/**
	 * Set by disableButtons. While it is true, onPowerUpTouched ignores every press, including the
	 * mix button.
	 */
	private boolean buttonsDisabled = false;

	/**
	 * The three selections come from the activity intent extras in onCreateView, and any of them
	 * may be null.
	 */
	private PowerUp.PowerUpName selectedPowerUp0;

	private PowerUp.PowerUpName selectedPowerUp1;

	private PowerUp.PowerUpName selectedPowerUp2;

	@Bean
	Owner owner;
	
    // Analytics
	@Bean
	AnalyticsLogger mAnalyticsLogger;

    // Dependencies
	@Bean
    SoundManager soundManager;
	@Bean
	ErrorMapper errors;
	@Bean
	CredentialsManager credentialsManager;
	@Bean
	AngryMixDataSource dataSource;
	@Bean
	DtoPersistanceManager mDtoPersistanceManager;

	@Bean
	MediationManager mMediationManager;

	private MediationManager.AdMediationConfig mMediationConfig;

	/**
	 * Stays null when the mediation config names a mediator that has no layout, and then no
	 * interstitial is loaded or shown.
	 */
	private IAdsInterstitialManager mAdInterstitialManager = null;
	InterstitialListener mInterstitialListener = new InterstitialListener();

	/**
	 * Factory for a round whose Game is already known. The game is set on the field and also put
	 * in the arguments, so onCreate can read it back if the field is null. Retaining the instance
	 * keeps the fragment and its fields across configuration changes.
	 */
	public static Fragment getNewFragment(Game game) {
		
		GameFragment f = new GameFragment_();
		f.game = game;
		Bundle arguments = new Bundle();
		arguments.putSerializable("game", game);
		f.setArguments(arguments);
		f.setRetainInstance(true);
		return f;
		
	}
	
	/**
	 * Factory for resuming a saved round. Only the id is known here, so loadSavedGame replaces
	 * game with the stored Game when a save exists for that id.
	 */
	public static Fragment getNewFragment(long savedGameId) {
		
		GameFragment f = new GameFragment_();
		f.game = new Game();
		f.game.setId(savedGameId);
		Bundle arguments = new Bundle();
		arguments.putLong("game_id", savedGameId);
		f.setArguments(arguments);
		f.setRetainInstance(true);
		return f;
		
	}

	/**
	 * Runs after bean injection. onCreateView later reads the config's mediator type and ad unit
	 * id.
	 */
	@AfterInject
	protected void initialize() {
		mMediationConfig = mMediationManager.getMediationForAdUnitType("interstitial");
	}

	/**
	 * Picks an interstitial layout for each known mediator type and inflates it, and the inflated
	 * root view itself serves as the manager. Any other type leaves layoutResource at 0, so the
	 * method returns null.
	 */
	private IAdsInterstitialManager getInterstitialManagerForMediator(MediationManager.AdMediatorType mediatorType) {
		IAdsInterstitialManager adInterstitialManager = null;

		int layoutResource = 0;
		switch (mediatorType) {
			case admob:
				layoutResource = R.layout.ad_place_interstitial_admob;
				break;
			case mopub:
				layoutResource = R.layout.ad_place_interstitial_mopub;
				break;
		}

		if (layoutResource != 0) {
			adInterstitialManager = (IAdsInterstitialManager) LayoutInflater.from(getActivity()).inflate(layoutResource, null);
		}

		return adInterstitialManager;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Uses the fragment's own layout. The views found below are the same ones onCreateScene
		// registers as board observers.
		view = inflater.inflate(R.layout.game_layout, container, false);
		
		gameScoreView = (GameScoreView) view.findViewById(R.id.gameplay_game_score);
		
		countDownTimer = (CountdownTimerView) view.findViewById(R.id.gameplay_countdown);
		
		buttonPause = (CustomImageButton) view.findViewById(R.id.gameplay_pause_button);
		buttonPause.setOnClickListener(onPauseListener);
		
		buttonMix = (CustomImageButton) view.findViewById(R.id.gameplay_mix_button);
		buttonMix.setOnClickListener(onMixListener);
		
		// mixButtonInfo is created in onCreate, which the fragment lifecycle runs before
		// onCreateView.
		mixButtonInfo.setName(PowerUp.PowerUpName.MIX);
		
		flagImage = (ImageView) view.findViewById(R.id.gameplay_flag_image);
		
		mRenderSurfaceView = (RenderSurfaceView) view.findViewById(R.id.game_surface);
		// The engine draws into this surface. onPause and onResume pause and resume it together
		// with the fragment.
		mRenderSurfaceView.setRenderer(mEngine, this);
		
		gamePowerUpView = (GamePowerUpView) view.findViewById(R.id.game_power_up_view);
		gamePowerUpView.setPowerUpsListener(this);
		
		// We set the Power Ups 
		selectedPowerUp0 = (PowerUp.PowerUpName) getActivity().getIntent().getSerializableExtra("first_power_up");
		selectedPowerUp1 = (PowerUp.PowerUpName) getActivity().getIntent().getSerializableExtra("second_power_up");
		selectedPowerUp2 = (PowerUp.PowerUpName) getActivity().getIntent().getSerializableExtra("third_power_up");
		
		// Buttons are filled left to right without gaps, in the order loadRound gives the
		// power-ups their slots (1 to n), so a button position indexes the same power-up.
		int slot = 0;
		// Worked example: if only the second and third power-ups are chosen, slot becomes 1 and
		// then 2, so they take PowerUpPosition values 1 and 2. Index 0 is never used here.
		if (selectedPowerUp0 != null) {
			gamePowerUpView.addPowerUp(createPowerUpInfoFor(GamePowerUpView.PowerUpPosition.values()[++slot], selectedPowerUp0), this);
		}
		if (selectedPowerUp1 != null) {
			gamePowerUpView.addPowerUp(createPowerUpInfoFor(GamePowerUpView.PowerUpPosition.values()[++slot], selectedPowerUp1), this);
		}
		if (selectedPowerUp2 != null) {
			gamePowerUpView.addPowerUp(createPowerUpInfoFor(GamePowerUpView.PowerUpPosition.values()[++slot], selectedPowerUp2), this);
		}
		
		// The game's language code selects the flag image shown in the layout.
		LanguageResourceMapper languageMapper = LanguageResourceMapper.getByCode(game.getLanguage());
		
		flagImage.setImageResource(languageMapper.getFlagResource());
		
		// The interstitial starts loading now, so it can be ready when the round is posted in
		// playRound.
		mAdInterstitialManager = getInterstitialManagerForMediator(mMediationConfig.getMediator());
		if (mAdInterstitialManager != null)
			mAdInterstitialManager.loadInterstitial(getActivity(), mInterstitialListener, mMediationConfig.getId());
		
		return view;
		
	}
	
	/**
	 * WISDOM starts with a badge count of 3 and every other power-up with 0. Every button starts
	 * in the normal state.
	 */
	private PowerUpButtonInfo createPowerUpInfoFor(GamePowerUpView.PowerUpPosition position, PowerUp.PowerUpName name) {

		PowerUpButtonInfo info = new PowerUpButtonInfo(position);
		
		if (name.equals(PowerUp.PowerUpName.WISDOM)) {
			info.setBadgerNumber(3);
		} else {
			info.setBadgerNumber(0);
		}
		
		info.setName(name);
		info.setState(GamePowerUpView.PowerUpButtonState.POWER_UP_STATE_NORMAL);

		return info;
		
	}

	@Override
	public Callbacks getDummyCallbacks() {
		return new Callbacks() {
			@Override
			public void onResign() {}
			
			@Override
			public void onRoundPause() {}
			
			@Override
			public void goToGameResults(Game game, int round) {}
		};
	}

	@Override
	public void onCreate(Bundle pSavedInstanceState) {
		
		super.onCreate(pSavedInstanceState);
		
		// Set arguments
		if (game == null)
			game = (Game) getArguments().getSerializable("game");
		
		// Load the saved game, if any
		savedGameDao = new SavedGameDao(getActivity());
		savedGame = loadSavedGame();
		
		GamePausedDialog.GamePauseDialogType pauseDialogType = GamePausedDialog.GamePauseDialogType.NORMAL;
		// The practice id gives the PRACTICE dialog, an opponent whose user id is 0 gives
		// SMART_OPONENT, and anything else gives NORMAL.
		if (game.getId() == PRACTICE_GAME_ID) {
			pauseDialogType = GamePausedDialog.GamePauseDialogType.PRACTICE;
		} else if (game.getOpponent() != null && game.getOpponent().getUserId().longValue() == 0) {
			pauseDialogType = GamePausedDialog.GamePauseDialogType.SMART_OPONENT;
		}
		
		gamePausedDialog = new GamePausedDialog(getActivity(), inGameActionListener, pauseDialogType);
		
		// The loading dialog stays up until the one-second timer in onResumeGame dismisses it.
		loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
		backgroundResourceId =  R.color.background;
        loadingDialog.setBackground(backgroundResourceId);
        
        mixButtonInfo= new PowerUpButtonInfo(GamePowerUpView.PowerUpPosition.POWER_UP_MIX);
        
        soundController = new GameSoundController();
        
        puUsedEventList = new ArrayList<PuUsedEvent>();
                
        // The count-down sound loaded here is released in onDestroy.
        soundManager.loadCountDownSound();
        soundController.setSoundManager(soundManager);        
        
	}

	@Override
	public void onPause() {
		
		// If loading never completed, the activity is closed rather than left with a half-built
		// round.
		if (!isGameLoadFinished) {
			getActivity().finish();
		}
		
		if (gameController != null) {
			// A running round is paused and the pause dialog is shown, so the round waits for the
			// player when they return.
			if (gameController.getState() == GameController.GameControllerState.RUNNING) {
				// A word still being formed is submitted as if released, and the touch state is
				// cleared, so no selection survives into the saved round. A cancelled or already
				// submitted word has no touched tile and is not submitted again.
				if (boardController.getLastTouchedTile() != null) boardController.finishWord();
				tileViewManager.getBoardTouchListener().reset();
				gameController.pauseGame();
				gamePausedDialog.show();
			}
			
			// Any round not yet finished is saved, including one that was already paused, so
			// reopening it resumes from the save. A null state is skipped.
			if (gameController.getState() != null && gameController.getState() != GameController.GameControllerState.FINISHED) {
				saveRound();
			}

			// The initial countdown is cancelled on every pause, whatever the controller's state.
			gameController.cancelInitialCountdown();
		}
		
        super.onPause();
		// GL rendering stops with the fragment, and onResume restarts it.
		mRenderSurfaceView.onPause();		
		
	}

	@Override
	public void onStop() {
		
		if (!isGameLoadFinished) {
			getActivity().finish();
		}
		
        super.onStop();
		
	}
	
	@Override
	public synchronized void onResume() {
        super.onResume();
		mRenderSurfaceView.onResume();        
    }
	
	@Override
	public void onDestroy() {
		
		isGameLoadFinished = false;
		
		// Unload graphics
		if (gameController != null) {
			try {
				gameScoreView.stopAnimation();
				getEngine().getCamera().clearUpdateHandlers();
				getEngine().getScene().clearEntityModifiers();
				getEngine().getScene().detachChildren();
				getEngine().getScene().clearTouchAreas();
				getEngine().getScene().clearUpdateHandlers();
				getEngine().getScene().clearChildScene();
				getEngine().getScene().detachSelf();
				getEngine().getScene().back();
				getEngine().setScene(null);
				backgroundTextureRegion.getTexture().unload();
				backgroundTextureRegion = null;
				background.unload();
				background = null;
				tileViewManager.unload();
				tileViewManager.getScene().clearEntityModifiers();
				tileViewManager.getScene().detachChildren();
				tileViewManager.getScene().clearChildScene();
				tileViewManager.getScene().clearTouchAreas();
				tileViewManager.getScene().clearUpdateHandlers();
				tileViewManager.getScene().dispose();
				tileViewManager.getScene().detachSelf();
				tileViewManager.getScene().back();
				tileViewManager.setScene(null);
				tileViewManager = null;
				spriteBackground.getSprite().clearEntityModifiers();
				spriteBackground.getSprite().detachChildren();
				spriteBackground.getSprite().clearUpdateHandlers();
				spriteBackground.getSprite().detachChildren();
				spriteBackground.getSprite().dispose();
				spriteBackground.getSprite().detachSelf();
				spriteBackground.getSprite().reset();
				spriteBackground = null;
				formingWords.unload();
				formingWords.clearEntityModifiers();
				formingWords.clearUpdateHandlers();
				formingWords.detachChildren();
				formingWords.detachSelf();
				formingWords.dispose();
				formingWords = null;
				floatingWords.unload();
				floatingWords.clearEntityModifiers();
				floatingWords.clearUpdateHandlers();
				floatingWords.detachChildren();
				floatingWords.detachSelf();
				floatingWords.dispose();
				floatingWords = null;
				scene.clearEntityModifiers();
				scene.detachChildren();
				scene.clearChildScene();
				scene.clearTouchAreas();
				scene.clearUpdateHandlers();
				scene.detachSelf();
				scene.back();
				scene = null;
				GameResources.unload();
				
				// The three lists are nulled after being emptied, so no load method may be called
				// after onDestroy.
				for(BitmapTexture bitmapTexture : bitmapTextures) {
					bitmapTexture.unload();
				}
				bitmapTextures.clear();
				bitmapTextures = null;
				
				for(BitmapTextureAtlas bitmapTextureAtlas : textures) {
					bitmapTextureAtlas.unload();
				}
				textures.clear();
				textures = null;
				
				for(BitmapTextureAtlasSource bitmapTextureAtlasSource : sources) {
					bitmapTextureAtlasSource.recycle();
				}
				sources.clear();
				sources = null;
				
			} catch (Exception e) {
		    	Logger.i("WORD_CRACK", "EXCEPTION IN ONDESTROY: " + e.getLocalizedMessage());
			}
			
			System.gc();
			
		}
		
		// The engine is stopped even when no round was ever built.
		mEngine.clearUpdateHandlers();
		mEngine.stop();
				
		soundManager.releaseCountDownSound();
		
        // Clears ORMLite's cache of DAO instances.
        DaoManager.clearCache();

		if (mAdInterstitialManager != null) {
			mAdInterstitialManager.destroy();
		}

		super.onDestroy();
		
		// Runs after super.onDestroy and releases the drawables of the inflated layout.
		ViewUtils.unbindDrawables(view);
		
		System.gc();
		
	}
	
	@Override
	public EngineOptions onCreateEngineOptions() {
		
		WindowManager mWindowManager = getActivity().getWindowManager();
        Display mDisplay = mWindowManager.getDefaultDisplay(); 
        // The camera uses the display width and the display height minus the status bar. For
        // example, if STATUS_BAR_HEIGHT is 50 px, a 720x1280 display gives a 720x1230 camera.
        int width = mDisplay.getWidth();
        int height = mDisplay.getHeight() - STATUS_BAR_HEIGHT;
        
        // When GameResources flags the device, the height is fixed at 1167 px whatever the display
        // reports.
        if (GameResources.isKindleFire()) {
        	height = 1167;
        }
        
        final Camera camera = new Camera(0, 0, width, height);
		// Portrait is fixed, and FillResolutionPolicy stretches the camera to fill the render
		// surface.
		EngineOptions engineOptions = new EngineOptions(false, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), camera);
	
		// Disable audio options
		engineOptions.getAudioOptions().setNeedsSound(false);
		engineOptions.getAudioOptions().setNeedsMusic(false);
		
		// Disable dithering
		engineOptions.getRenderOptions().setDithering(false);
	
		engineOptions.getRenderOptions().setMultiSampling(false);
	
		engineOptions.getTouchOptions().setNeedsMultiTouch(false);
		
		return engineOptions;
		
	}

	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		
		// Must run first. It builds gameController, which onCreateScene, onGameCreated and
		// onResumeGame all dereference.
		loadRound();
		
		// Init the game resources
		GameResources gameResources = new GameResources(this);
		// Sizes come from the fragment's root view, so the layout must already be measured at this
		// point.
		gameResources.load(getView().getWidth(), getView().getHeight());
		
		GameMetrics.initialize(getView().getWidth(), getView().getHeight(), GameFragment.this);
		
		// Load fonts
		gameResources.loadFonts();

		// Set the background
		backgroundTextureRegion = loadDrawableAsTexture(backgroundResourceId);
        
		// Resources loaded. Run the callback.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
		
	}
	
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		
		scene = new Scene();
		
		// Set the background
		spriteBackground = new SpriteBackground(new Sprite(0, 0, backgroundTextureRegion, getVertexBufferObjectManager()){
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera){
				// Dithering is turned on only while the background sprite draws, while the engine
				// options keep it off everywhere else.
				pGLState.enableDither();
				super.preDraw(pGLState, pCamera);
			}
	    });
				
		scene.setBackground(spriteBackground);

		// Setup the forming words regions
		formingWords = new FormingWordViewAE(this);
		formingWords.loadResources();
		
		floatingWords = new FloatingWordsViewAE(this);
		
		// Add the floating words scene
		scene.attachChild(floatingWords);
		// Drawing order is set by z-index: the animated background at -1, then the forming words,
		// then the floating words at 10. sortChildren applies it at the end.
		floatingWords.setZIndex(10);
		
		// Setup the tiles view manager
		tileViewManager = new GameTilesViewAE(scene, this);

		// The word holder sits at the vertical offset computed by GameMetrics.initialize in
		// onCreateResources.
		formingWords.setPosition(0, GameMetrics.wordholder_top);
		
		// Get the board
		boardController = gameController.getRoundController().getBoard();
		
		tileViewManager.setBoardController(boardController);
		tileViewManager.createBoardTouchListener(scene, boardController);
		
		// Set the Game Controller as Observable for: Round Animation Events, Power Ups 
		gameController.getAnimationsController().addObserver(tileViewManager);
		gameController.getAnimationsController().addObserver(gamePowerUpView);		
		
		// Board events update the forming word, the floating words, the score, the timer and the
		// sounds.
		boardController.addObserver(formingWords);
		boardController.addObserver(floatingWords);
		boardController.addObserver(gameScoreView);
		boardController.addObserver(countDownTimer);
		boardController.addObserver(soundController);
				
		formingWords.attachSprites();		
		// The tick button confirms the current word on the board controller, and removing a line
		// is handled by the tile view.
		formingWords.setTickListener(boardController);
		formingWords.setRemoveLineListener(tileViewManager);		
		scene.attachChild(formingWords);
		
		// The cross and tick buttons must be registered as touch areas, otherwise the scene does
		// not deliver taps to them.
		scene.registerTouchArea(formingWords.getCrossButton());
		scene.registerTouchArea(formingWords.getTickButton());
		
		gameController.getAnimationsController().addObserver(formingWords);
		gameController.getAnimationsController().addObserver(gameScoreView);
		gameController.getAnimationsController().addObserver(soundController);
		gameController.getAnimationsController().addObserver(countDownTimer);
		
		background = new AnimatedBackground(this, gameController.getAnimationsController());		
		background.setZIndex(-1);
		scene.attachChild(background);
		gameController.getAnimationsController().addObserver(background);
				
		// When restoring, the saved words become BoardWords in a TreeMap keyed by word text. A
		// repeated word keeps its last entry. The score view is updated on the UI thread, because
		// views can only be changed there.
		if (savedGame != null) {
			// Create a board with the played words
			BoardWord[] playedWords = ApiDataSourceUtils.apiToBoardWords(savedGame.getPlayedWords(), boardController);
			Map<String, BoardWord> words = new TreeMap<String, BoardWord>();
			for (BoardWord boardWord : playedWords) {
				words.put(boardWord.getWord(), boardWord);
			}
			boardController.setPlayerWords(words);
			getActivity().runOnUiThread(
			new Runnable() {
				public void run() {
					gameScoreView.setScore(boardController.getCurrentScore());
				}
			});
			
		}
		
		// Observers of the game controller events
		gameController.addObserver(gamePowerUpView);
		gameController.addObserver(soundController);
		gameController.addObserver(countDownTimer);
		
		// Applies the z-index values set above.
		scene.sortChildren();
		
		// All loaded. Run the callback.
		pOnCreateSceneCallback.onCreateSceneFinished(scene);
		
	}
	
	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		
		// Makes the scene built in onCreateScene the one the engine renders.
		mEngine.setScene(pScene);
		pOnPopulateSceneCallback.onPopulateSceneFinished();
		
	}
	
	@Override
	public synchronized void onGameCreated() {
		
		super.onGameCreated();
		
		if (savedGame != null) {

			// Load the saved time
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					countDownTimer.setTime(savedGame.getMillisLeft());
				}
			});
			
			gameController.restorePowerUps(PowerUpsController.load(savedGame.getPowerUps(), gameController));
			
			for (PowerUp p : gameController.getPowerUpsController().getPowerUps()) {
				if (p.getAsociatedButton() != null && p.getName() != PowerUp.PowerUpName.MIX) {
					gamePowerUpView.addPowerUp(p.getAsociatedButton(), this);
				}
			}
			
		} else {
			gameController.getPowerUpsController().setPowerUpButtons(gamePowerUpView);
		}
		
	}
	
	@Override
    public synchronized void onResumeGame() {
		
		super.onResumeGame();
        
		if (mEngine != null) {
	        mEngine.registerUpdateHandler(new TimerHandler(1, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								loadingDialog.dismiss();
		    				} catch (IllegalArgumentException e) {
		    					Log.e("WORD_CRACK", e.getMessage());
		    				}
							if (savedGame != null) {
								gamePausedDialog.show();
								tileViewManager.pause();
								gameController.startGame(timerCallback, savedGame.getMillisLeft());
							} else {
								gameController.startGame(timerCallback);
							}
						}
					});
				}
			}));
		}
        
	}
	
	/**
	 * A practice round is built from the practice game's board. Any other round is fetched from
	 * the data source by user id, game id and round number.
	 */
	private void loadRound() {
		
		Round round;
		
		if (game.getId() == PRACTICE_GAME_ID) {
			round = new Round();
			round.setBoard(((PracticeGame) game).getBoard().getBoard());
			round.setBoardWords(((PracticeGame) game).getBoard().getBoardWords());
		} else
			round = dataSource.getRound(credentialsManager.getUserId(), game.getId(), game.getRound());
		
		// Null selections are dropped and order is kept. For example, {FIRE, null, WISDOM} gives
		// [FIRE, WISDOM], which matches button slots 1 and 2 in onCreateView.
		PowerUp.PowerUpName[] selected = new PowerUp.PowerUpName[] { selectedPowerUp0, selectedPowerUp1, selectedPowerUp2 };
		ArrayList<PowerUp.PowerUpName> filtered = new ArrayList<PowerUp.PowerUpName>();
		for (int i = 0; i < 3; i++) if (selected[i] != null) filtered.add(selected[i]);
		PowerUp.PowerUpName[] selectedArray = new PowerUp.PowerUpName[filtered.size()];
		int i = 0;
		for(PowerUp.PowerUpName powerUpName : filtered) {
			selectedArray[i] = powerUpName;
			i++;
		}
		
		gameController = new GameController(game, round, selectedArray); 
		
	}
	
	/**
	 * The null checks allow the pause button to be pressed before the scene exists. Unlike
	 * onPause, this also pauses sounds and tiles, and it does not save.
	 */
	private void pauseRound() {
		
		if (gameController != null && tileViewManager != null && gamePausedDialog != null) {
			if (gameController.getState() == GameController.GameControllerState.RUNNING) {
				soundController.onPause();
				if (boardController.getLastTouchedTile() != null) boardController.finishWord();
				tileViewManager.getBoardTouchListener().reset();
				gameController.pauseGame();
				gamePausedDialog.show();
				tileViewManager.pause();
			}
		}
		
	}
	
	/**
	 * Practice games are never saved. Any other game's save replaces the earlier one through
	 * insertOrUpdate.
	 */
	private void saveRound() {
		
		// Ignore practice games
		if (game.getId() != PRACTICE_GAME_ID) {
			
			// Time left is stored as at least 1 ms. For example, 0 or -20 is stored as 1.
			long timeLeft = (gameController.getTimeLeftToSave() <= 0) ? 1 : gameController.getTimeLeftToSave();
			// Only the words of this RoundPost are kept in the save. Its score comes from the
			// score view, and the coins from those the owner used this round.
			RoundPost playedRound = gameController.getRoundPost(gameScoreView.getScore(), owner.getUsedCoinsForRound(), true);
			
			savedGame = new SavedGame(game.getId(), game.getRound(), timeLeft, gameController.getPowerUpsController().save(), playedRound.getWords(), game);
			savedGameDao.insertOrUpdate(savedGame);
			
		}
		
	}
	
	/**
	 * Undoes pauseRound by resuming the controller and then the tile view.
	 */
	private void resumeRound() {
		gameController.resumeGame();
		tileViewManager.resume();
	}
	
    /**
     * Back pauses a running round only while the pause button is clickable, so it is ignored while
     * disableButtons is in effect.
     */
    public void onBackPressed() {
    	if (gameController != null && gameController.getState() == GameController.GameControllerState.RUNNING) {
	    	if (buttonPause.isClickable())
	    		pauseRound();
	    }
    }
	
	private View.OnClickListener onPauseListener = new View.OnClickListener() {
        @Override
        public void onClick(final View pButtonSprite) {
        	pauseRound();
        }
	};
	
	private View.OnClickListener onMixListener = new View.OnClickListener() {
        @Override
        public void onClick(final View pButtonSprite) {
        	// A mix press is ignored while a tile is being dragged. Otherwise it follows the same
        	// path as the other power-ups, using mixButtonInfo.
        	if (tileViewManager != null && !tileViewManager.getBoardTouchListener().isDraggingTile()) {
        		onPowerUpTouched(mixButtonInfo);
        	}
        }
	};
	
	/**
	 * Passed to startGame. Both the timer running out and an explicit end lead to endRound, and a
	 * resign leads to resignGame.
	 */
	private CountdownTimerView.GameFlowCallback timerCallback = new CountdownTimerView.GameFlowCallback() {

		@Override
		public void onTickCallback(long t) {
			countDownTimer.setTime(t);
		}

		@Override
		public void onCountDownFinish() {
			endRound();
		}

		@Override
		public void onResign() {
			 resignGame();
		}

		@Override
		public void onEndRound() {
			endRound();
		}
		
	};
	/**
	 * Every texture, atlas and bitmap source created by the load methods below is recorded here,
	 * so onDestroy can unload and recycle them.
	 */
	public Collection<BitmapTexture> bitmapTextures = new ArrayList<BitmapTexture>();
	public Collection<BitmapTextureAtlas> textures = new ArrayList<BitmapTextureAtlas>();
	public Collection<BitmapTextureAtlasSource> sources = new ArrayList<BitmapTextureAtlasSource>();
	
	// Rate Application
	private AppRateActionListener appRateActionListener = new AppRateActionListener() {
		
		@Override
		public void onRemindAction() {

			loadingDialog = new LoadingDialog(GameFragment.this.getActivity());			
			
			try {
				loadingDialog.show();
			} catch (Exception e) {}
			
			// Save remind
			AppRater.saveLastReminderTime(GameFragment.this.getActivity());	 
			
			RoundPost playedRound = gameController.endGame(gameScoreView.getScore(), owner.getUsedCoinsForRound());
			playRound(playedRound);
			
		}
		
		@Override
		public void onRateAction() {
			
			loadingDialog = new LoadingDialog(GameFragment.this.getActivity());			
			
			// Show the loading dialog and redirect to rate the app
			try {
				loadingDialog.show();
				
				// The market URL comes from the application object and opens in whatever activity
				// handles ACTION_VIEW. If this fails, the round is still posted.
				String url = ((WordCrackBaseApplication) GameFragment.this.getActivity().getApplication()).getMarketURL();
				
				GameFragment.this.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (Exception e) {}
			
			RoundPost playedRound = gameController.endGame(gameScoreView.getScore(), owner.getUsedCoinsForRound());
			playRound(playedRound);

		}
		
		@Override
		public void onNoAction() {
			
			loadingDialog = new LoadingDialog(GameFragment.this.getActivity());			
			
			try {
				loadingDialog.show();
			} catch (Exception e) {}
			
			// Save no thanks
			AppRater.disableRating(GameFragment.this.getActivity());
			
			RoundPost playedRound = gameController.endGame(gameScoreView.getScore(), owner.getUsedCoinsForRound());
			playRound(playedRound);

		}
	};
	
	/**
	 * Handles the buttons of the pause dialog.
	 */
	private InGameActionListener inGameActionListener = new InGameActionListener() {
		@Override
		public void onResumeAction() {
			GameFragment.this.soundManager.play(SoundManager.S_ROUND_SCORE);
			
			resumeRound();
		}
		
		@Override
		public void onMainMenuAction() {
			// The round is saved before control passes to the host, so leaving to the main menu
			// keeps it resumable.
			saveRound();
			((Callbacks) mCallbacks).onRoundPause();
			
		}
		
		@Override
		public void onEndRoundAction() {
			Bundle bundle = new Bundle();
			// The end-round dialog stores -1 under the action key. Because this fragment is the
			// dialog's target, the answer comes back through onAccept.
			bundle.putInt(RESIGN_GAME_ACTION, -1);
			GameFragment.this.soundManager.play(SoundManager.S_ROUND_SCORE);
			
        	AcceptCancelDialogFragment dialog = AcceptCancelDialogFragment.newFragment(getString(R.string.end_round),
        			getString(R.string.are_you_sure_to_end_this_round), getString(R.string.yes), getString(R.string.no), bundle);
        	dialog.setTargetFragment(GameFragment.this, 0);
        	dialog.show(getActivity().getSupportFragmentManager(), "link_dialog");
			
		}
		
		@Override
		public void onResignAction() {
			Bundle bundle = new Bundle();
			bundle.putInt(RESIGN_GAME_ACTION, 1);
			GameFragment.this.soundManager.play(SoundManager.S_ROUND_SCORE);

        	AcceptCancelDialogFragment dialog = AcceptCancelDialogFragment.newFragment(getString(R.string.resign),
        			getString(R.string.are_you_sure_to_end_resign_this_game), getString(R.string.yes), getString(R.string.no), bundle);
        	dialog.setTargetFragment(GameFragment.this, 0);
        	dialog.show(getActivity().getSupportFragmentManager(), "link_dialog");
			
		}

	};
	
	/**
	 * Logs the turn with word and power-up counts. A practice round is posted at once. For other
	 * games, a rate dialog may be shown first, and if it is, appRateActionListener posts the
	 * round. With no activity attached, nothing is posted.
	 */
	private void endRound() {
		TurnPlayedEvent event = new TurnPlayedEvent();
		event.setWordsAmount(String.valueOf(boardController.getPlayedWordsArray().length));
		event.setPuAmount(String.valueOf(puUsedEventList.size()));
		tagEvent(event);
		if (game.getId() == PRACTICE_GAME_ID) {
			RoundPost playedRound = gameController.endGame(gameScoreView.getScore(), owner.getUsedCoinsForRound());
			playRound(playedRound);
		} else {
			if (getActivity() != null && !AppRater.showRateDialogIfNeeded(getActivity(), appRateActionListener)) {
				RoundPost playedRound = gameController.endGame(gameScoreView.getScore(), owner.getUsedCoinsForRound());
				playRound(playedRound);
			}
		}
	}

	/**
	 * Takes effect at once on the calling thread. enableButtons, by contrast, clears the flag at
	 * once but posts the view changes to the mix button's queue so they run on the UI thread.
	 */
	public void disableButtons(){
		buttonMix.setClickable(false);
		buttonPause.setClickable(false);
		buttonMix.setFocusable(false);
		buttonPause.setFocusable(false);
        buttonsDisabled = true;
	}
	
	public void enableButtons(){
		buttonsDisabled = false;
        buttonMix.post(new Runnable() {
			@Override
			public void run() {
				buttonMix.setClickable(true);
				buttonPause.setClickable(true);
				buttonMix.setFocusable(true);
				buttonPause.setFocusable(true);
				
			}});
	}
	
    /**
     * Looks up a save by game id. When one is found, game is replaced with the stored Game, so its
     * round number and other fields come from the save.
     */
    private SavedGame loadSavedGame() {
    	
    	long gameId;
    	
    	if (game != null)
    		gameId = game.getId();
    	else
    		gameId = getArguments().getLong("game_id");
    	
    	
		SavedGame savedGame = savedGameDao.findSavedGameByGameId(gameId);
		if (savedGame != null) {
			game = savedGame.getSaveGame();
		}
		return savedGame;
    	
    }
    
    /**
     * Shows the loading dialog with a transparent background and then resigns in the background.
     * timerCallback calls this when the controller reports a resignation.
     */
    public void resignGame() {

    	loadingDialog.setTransparentBackground();
        loadingDialog.show();
        
        if (game != null) {
            resignGame(game.getId());
        }
    	
    }
    
    /**
     * On failure, the dialog closes, the error is logged and the activity finishes. On success,
     * the host's onResign runs. The fragment is passed to both callbacks as currentHost.
     */
    private void resignGame(final long gameId) {
    	
    	new AuthDialogErrorManagedAsyncTask<GameFragment, RoundResultsDTO>() {
    		
    		@Override
    		public RoundResultsDTO doInBackground() throws Exception {
    			return dataSource.resignGame(game.getId());
    		}
    		
    		@Override
    		protected void onException(GameFragment currentHost, Exception e) {
    			super.onException(currentHost, e);
    			currentHost.loadingDialog.dismiss();
    			Logger.i("WORD_CRACK", "EXCEPTION IN RESIGN GAME: " + e.getLocalizedMessage());
    			Logger.i("WORD_CRACK", "EXCEPTION IN RESIGN GAME: " + e.getMessage());
    			currentHost.getActivity().finish();
            }

    		@Override
			protected void onPostExecute(GameFragment currentHost, RoundResultsDTO result) {
				super.onPostExecute(currentHost, result);
				currentHost.loadingDialog.dismiss();
				((Callbacks) currentHost.mCallbacks).onResign();
			}
    		
    	}.execute(this);
    	
    }

	@Override
	public void onPowerUpTouched(final PowerUpButtonInfo info) {
		if (!buttonsDisabled) {
			if (gameController != null && info != null) {
				
				PuUsedEvent event = new PuUsedEvent();
				if (info.getName().equals(PowerUp.PowerUpName.FIRE)) {
					event.setType("fire");
				} else if (info.getName().equals(PowerUp.PowerUpName.FREEZE)) {
					event.setType("freeze");
				} else if (info.getName().equals(PowerUp.PowerUpName.TIME_BOOST)) {
					event.setType("timeboost");
				} else if (info.getName().equals(PowerUp.PowerUpName.WHISPER)) {
					event.setType("whisper");
				} else if (info.getName().equals(PowerUp.PowerUpName.WISDOM)) {
					event.setType("wisdom");
				}
				tagEvent(event);
				puUsedEventList.add(event);
				
				gameController.powerUpTouched(info);
		    
			}
		}
	}

	private void playRound(final RoundPost playedRound) {

		// A practice round stores its RoundPost and played words on the PracticeGame and goes to
		// results as round 1. It then sends the practice-end event with the power-up count and
		// points.
		if (game.getId() == PRACTICE_GAME_ID) {
			
			((PracticeGame) game).setRound(playedRound);
			((PracticeGame) game).setBoardWords(boardController.getPlayedWordsArray());

			mCallbacks.goToGameResults(game, 1);
			
			BaseAnalyticsEvent practice = new BaseAnalyticsEvent() {
				@Override
				public AnalyticsLogger.Type[] getAnalyticsTypes() {
					return ANALYTICS_FLURRY;
				}
			};
			practice.setEventId("practise_end");
			practice.setParameter("powerups", String.valueOf(puUsedEventList.size()));
			practice.setParameter("points", String.valueOf(playedRound.getPoints()));
			mAnalyticsLogger.tagEvent(practice);
			
		} else {

			// Any other round is posted in the background. If that fails, the activity finishes
			// and the save is kept, because only a successful result deletes it.
			new AuthDialogErrorManagedAsyncTask<GameFragment, RoundResultsDTO>() {
	    		
	    		@Override
	    		public RoundResultsDTO doInBackground() throws Exception {
	    			return dataSource.playRound(credentialsManager.getUserId(), game.getId(), game.getRound(), playedRound);
	    		}
	    		
	    		@Override
	    		protected void onException(GameFragment currentHost, Exception e) {
	    			super.onException(currentHost, e);
	    			Logger.i("WORD_CRACK", "EXCEPTION IN PLAY ROUND: " + e.getLocalizedMessage());
	    			Logger.i("WORD_CRACK", "EXCEPTION IN PLAY ROUND: " + e.getMessage());
	    			currentHost.getActivity().finish();
	    			
	            }

	    		@Override
				protected void onPostExecute(final GameFragment currentHost, RoundResultsDTO result) {
					super.onPostExecute(currentHost, result);
					// A null result does nothing, so the screen stays as it is.
					if (result != null) {
						
						if (currentHost.savedGame != null) {
							currentHost.savedGameDao.delete(currentHost.savedGame);
							currentHost.savedGame = null;
						}

						// For example, 100 coins with 20 used this round and 15 won gives 95.
						owner.setCoins(owner.getCoins() - owner.getUsedCoinsForRound() + result.getCoinsWon());

						// Only a real, non-dummy manager shows an ad. Results are then opened by
						// the show-failure listener or by InterstitialListener when the ad is
						// dismissed or the user leaves the app. With no ad, results open directly.
						boolean bInterstitialShown = false;
						if ( mAdInterstitialManager != null && !(mAdInterstitialManager instanceof AdDummyInterstitialView)) {
							bInterstitialShown = true;
							mAdInterstitialManager.showInterstitial(new IAdsInterstitialManager.IInterstitialShowListener() {
								@Override
								public void onFailed() {
									((Callbacks) currentHost.mCallbacks).goToGameResults(currentHost.game, currentHost.game.getRound());
								}
							});
						}

						if (!bInterstitialShown) {
							((Callbacks) currentHost.mCallbacks).goToGameResults(currentHost.game, currentHost.game.getRound());
						}
					}
				}
	    		
	    	}.execute(this);
			
		}
		
	}
	
	/**
	 * Reports the measured size of these Android views to other game classes.
	 */
	public int getScoreDisplayHeight() {
		return gameScoreView.getHeight();
	}
	
	public int getFooterHeight() {
		return gamePowerUpView.getHeight();
	}
	
	public int getFreeSpaceWidth() {
		return this.mRenderSurfaceView.getWidth();
	}

	/**
	 * The value 1 resigns through the controller, and any other value, which is the -1 from the
	 * end-round dialog, ends the round. Both first close the pause dialog.
	 */
	@Override
	public void onAccept(Bundle bundle) {
		if( bundle.getInt(RESIGN_GAME_ACTION) == 1 ){
			gamePausedDialog.dismiss();
			gameController.resignGame();
		} else {
			gamePausedDialog.dismiss();
			gameController.endRound();
		}
		
	}
	
	/**
	 * The opener reads the raw resource each time the texture loads it. On an IOException the
	 * method returns null, so callers must check. Loaded textures are recorded in bitmapTextures.
	 */
	public TextureRegion loadResourceAsTexture(final int resId) {
		
		BitmapTexture bitmapTexture;
        try {
                bitmapTexture = new BitmapTexture(getTextureManager(), new IInputStreamOpener() {
                        @Override
                        public InputStream open() throws IOException {
                                return getActivity().getResources().openRawResource(resId);
                        }
                }, TextureOptions.BILINEAR);
                
                bitmapTexture.load();
        } catch (IOException e) {
                Log.e("ANGRYMIX", e.getMessage());
                return null;
        }
		
        bitmapTextures .add(bitmapTexture);
        
        return TextureRegionFactory.extractFromTexture(bitmapTexture);
	}

	/**
	 * Copies the drawable's bitmap as ARGB_8888 and sizes the atlas exactly to it. The grid is cut
	 * from the origin, so a 300x100 bitmap with 3 columns and 1 row gives three 100x100 tiles. The
	 * atlas and source are recorded for onDestroy.
	 */
	public TiledTextureRegion loadDrawableAsTiledTexture(final int resId, final int tileCols, final int tileRows) {
		
		BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(resId);
		Bitmap captureBmp = drawable.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
		
		int textureWidth = captureBmp.getWidth();
		int textureHeight = captureBmp.getHeight();
		BitmapTextureAtlas texture = new BitmapTextureAtlas(getTextureManager(), textureWidth, textureHeight);
		
		BitmapTextureAtlasSource source = new BitmapTextureAtlasSource(captureBmp);
		TiledTextureRegion tiledRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromSource(texture, source , 0, 0, tileCols, tileRows);
		
		texture.load();
		
		textures.add(texture);
		sources.add(source);
		
		return tiledRegion;
		
	}
	
	public TextureRegion loadDrawableAsTexture(final int resId) {
		// Defaults to the camera size, so a background fills the whole camera.
		return loadDrawableAsTexture(resId, (int) getEngine().getCamera().getWidth(), (int) getEngine().getCamera().getHeight());
	}
	
	/**
	 * The drawable is stretched to the requested size by drawing it into a new bitmap. The atlas
	 * has the same size, and the region covers the whole bitmap from 0,0. The atlas and source are
	 * recorded for onDestroy.
	 */
	public TextureRegion loadDrawableAsTexture(final int resId, final int width, final int height) {
		Drawable drawable = getResources().getDrawable(resId);
		
		// Convert it to bitmap so andengine can use it
		Bitmap bitmap = Bitmap.createBitmap((int) (width), (int) (height), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		
		BitmapTextureAtlasSource source = new BitmapTextureAtlasSource(bitmap);
		
		BitmapTextureAtlas texture = new BitmapTextureAtlas(getTextureManager(), canvas.getWidth(), canvas.getHeight());
		texture.load();
		
		textures.add(texture);
		sources.add(source);
		
		return TextureRegionFactory.createFromSource(texture, source, 0, 0);
	}
	
	/**
	 * Skips tagging when no logger was injected.
	 */
	private void tagEvent(TurnPlayedEvent event) {
		if (mAnalyticsLogger != null) {
			mAnalyticsLogger.tagEvent(event);
		}
	}

	private void tagEvent(PuUsedEvent event) {
		if (mAnalyticsLogger != null) {
			mAnalyticsLogger.tagEvent(event);
		}
	}

	/**
	 * Load success and failure are ignored. When the ad is dismissed or the user leaves the app,
	 * the activity finishes if still attached and the host goes to results for the current round.
	 */
	private class InterstitialListener implements IAdsInterstitialManager.IInterstitialLoadListener {
		@Override
		public void onSuccess() {}

		@Override
		public void onFailed() {}

		@Override
		public void onDismiss() {
			FragmentActivity activity = getActivity();
			if (activity != null)
				activity.finish();

			((Callbacks) mCallbacks).goToGameResults(game, game.getRound());
		}

		@Override
		public void onLeaveApplication() {
			FragmentActivity activity = getActivity();
			if (activity != null)
				activity.finish();

			((Callbacks) mCallbacks).goToGameResults(game, game.getRound());
		}
	}

}
