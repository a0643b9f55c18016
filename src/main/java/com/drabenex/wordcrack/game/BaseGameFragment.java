package com.drabenex.wordcrack.game;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.andengine.engine.Engine;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

/**
 * AndEngine game hosted in a support Fragment. The engine is made in onCreate from
 * onCreateEngineOptions; the subclass puts mRenderSurfaceView in its layout and gives it the
 * engine and this fragment as renderer, and the surface then runs the game's creation
 * (onCreateResources, onCreateScene, onPopulateScene, onGameCreated) and calls onResumeGame on
 * each resume. mCallbacks is the host activity, or the dummy callbacks when there is none.
 */
public abstract class BaseGameFragment extends Fragment implements IGameInterface, IRendererListener {

	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	protected GameFragment.Callbacks mCallbacks;

	public abstract GameFragment.Callbacks getDummyCallbacks();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mCallbacks = (activity instanceof GameFragment.Callbacks) ? (GameFragment.Callbacks) activity : getDummyCallbacks();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = getDummyCallbacks();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mEngine = new Engine(onCreateEngineOptions());
	}

	@Override
	public void onSurfaceCreated(GLState glState) {
	}

	@Override
	public void onSurfaceChanged(GLState glState, int width, int height) {
	}

	@Override
	public synchronized void onGameCreated() {
	}

	@Override
	public synchronized void onResumeGame() {
		mEngine.start();
	}

	public Engine getEngine() {
		return mEngine;
	}

	public TextureManager getTextureManager() {
		return mEngine.getTextureManager();
	}

	public FontManager getFontManager() {
		return mEngine.getFontManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mEngine.getVertexBufferObjectManager();
	}
}
