// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.ui;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

/**
 * The game's side of the engine. Creation runs onCreateResources, onCreateScene and
 * onPopulateScene, each started from the previous one's callback, then onGameCreated; see
 * org.andengine.engine.Engine#createGame. onResumeGame follows whenever the surface resumes.
 */
public interface IGameInterface {

    EngineOptions onCreateEngineOptions();

    void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception;

    void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception;

    void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception;

    void onGameCreated();

    void onResumeGame();

    interface OnCreateResourcesCallback {

        void onCreateResourcesFinished();
    }

    interface OnCreateSceneCallback {

        void onCreateSceneFinished(Scene pScene);
    }

    interface OnPopulateSceneCallback {

        void onPopulateSceneFinished();
    }
}
