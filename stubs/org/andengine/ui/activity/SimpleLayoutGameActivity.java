// Stand-in for the AndEngine engine: an activity that builds the engine, its layout, resources and first scene.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class SimpleLayoutGameActivity extends Activity {
	protected Engine mEngine;
	private final TextureManager textureManager = new TextureManager();
	private final FontManager fontManager = new FontManager();
	private final SoundManager soundManager = new SoundManager();
	private final MusicManager musicManager = new MusicManager();
	private final VertexBufferObjectManager vbom = new VertexBufferObjectManager();
	private boolean gameLoaded;

	public abstract EngineOptions onCreateEngineOptions();

	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = new Engine(onCreateEngineOptions());
		setContentView(getLayoutID());
		findViewById(getRenderSurfaceViewID()).setOnTouchListener(mEngine);
		// Resources and the scene are made at once in onCreate, unlike AndEngine, which makes them
		// once its render surface is created.
		onCreateResources();
		mEngine.setScene(onCreateScene());
		onGameCreated();
		gameLoaded = true;
	}

	public void onGameCreated() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		onResumeGame();
	}

	/** Starts the engine's clock. */
	public void onResumeGame() {
		mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mEngine.stop();
	}

	public boolean isGameLoaded() {
		return gameLoaded;
	}

	public Engine getEngine() {
		return mEngine;
	}

	/** Runs on the engine's next tick. */
	public void runOnUpdateThread(Runnable pRunnable) {
		mEngine.runOnUpdateThread(pRunnable);
	}

	public TextureManager getTextureManager() {
		return textureManager;
	}

	public FontManager getFontManager() {
		return fontManager;
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}

	public MusicManager getMusicManager() {
		return musicManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return vbom;
	}
}
