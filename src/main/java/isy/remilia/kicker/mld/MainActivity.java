/*
 * Entry activity for the game. It fixes a 480x800 portrait camera, builds the icon and banner ad
 * views on the UI thread, loads saved data, and picks the first scene from the saved state. It
 * saves data and stops music when paused or destroyed. Scenes are kept in getSceneArray: the last
 * entry is treated as the current one for music, while the back key goes to the first entry.
 */
package isy.remilia.kicker.mld;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;

import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;

public class MainActivity extends MultiSceneActivity {

	IconLoader<Integer> myIconLoader;
	Intent intent;
	AdView adv;
	AdRequest adRequest;
	LinearLayout lad;
	private InterstitialAd interstitial;
	/**
	 * Becomes true only at the end of onCreateScene, so a back key pressed before then is not
	 * consumed.
	 */
	private boolean BackOK = false;


	@Override
	public EngineOptions onCreateEngineOptions() {

		// KeyListenScene reads these sizes in setBlack and AlignmentSprites.
		CAMERA_WIDTH = 480;
		CAMERA_HEIGHT = 800;

		camera = new BoundCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// Full screen and fixed portrait. RatioResolutionPolicy keeps the 480:800 aspect ratio on
		// any screen.
		EngineOptions eo = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), camera);

		eo.getRenderOptions().setDithering(true);
		eo.getAudioOptions().setNeedsMusic(true);
		eo.getAudioOptions().setNeedsSound(true);

		return eo;
	}

	@Override
	protected Scene onCreateScene() {

		if (myIconLoader == null) {
			final Activity activity = this;
			// Views may only be touched on the UI thread, so the icon and ad setup is handed to
			// it.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					myIconLoader = new IconLoader<Integer>("YOUR_ICON_MEDIA_CODE", activity);

					IconCell myCell1 = findViewById(R.id.myCell1);
					myCell1.setTitleColor(Color.WHITE);
					myCell1.addToIconLoader(myIconLoader);
					IconCell myCell2 = findViewById(R.id.myCell2);
					myCell2.setTitleColor(Color.WHITE);
					myCell2.addToIconLoader(myIconLoader);
					IconCell myCell3 = findViewById(R.id.myCell3);
					myCell3.setTitleColor(Color.WHITE);
					myCell3.addToIconLoader(myIconLoader);
					IconCell myCell4 = findViewById(R.id.myCell4);
					myCell4.setTitleColor(Color.WHITE);
					myCell4.addToIconLoader(myIconLoader);
					IconCell myCell5 = findViewById(R.id.myCell5);
					myCell5.setTitleColor(Color.WHITE);
					myCell5.addToIconLoader(myIconLoader);

					myIconLoader.setRefreshInterval(20);

					adv = new AdView(MainActivity.this);
					adv.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
					adv.setAdSize(AdSize.BANNER);
					lad = findViewById(R.id.layout_ad);
					lad.addView(adv);
					adRequest = new AdRequest.Builder().build();
					adv.loadAd(adRequest);

					// The banner loads now but stays hidden until Ad_call or ADmob_call shows it.
					adv.setVisibility(View.GONE);
					lad.setVisibility(View.GONE);

					interstitial = new InterstitialAd(MainActivity.this);
					interstitial
							.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

					interstitial.loadAd(adRequest);
				}
			});
			// These also run on the UI thread after the setup runnable, so adv and lad already
			// exist when ADmob_stop dereferences them.
			Ad_stop();
			ADmob_stop();

		}
		// Sound effects are then looked up under sfx/ and music under mfx/ in the assets.
		SoundFactory.setAssetBasePath("sfx/");
		MusicFactory.setAssetBasePath("mfx/");


		gd = new GameData(this);
		pd = new PlayerData(gd);

		KeyListenScene scene = null;


		// Saved values must be loaded into pd and gd before gd.setVol applies the volumes.
		SPUtil.getInstance(this).load_all(pd, gd);
		gd.setVol(pd);

		// Marks the first entry of gd.id as got on every launch, whatever was loaded.
		gd.id[0].got=true;
		if (pd.firstPlay) {

			pd.firstPlay = false;
			pd.nowijiri=ENUM_IJIRI.KICK;

		}
		// Mid-game, the last recorded scene is restored and anything unrecognised falls back to
		// the title. Otherwise only an EVENT scene is restored, and every other case starts at the
		// title.
		if (pd.onGame) {
			if (pd.lastscene == ENUM_LASTSCENE.ACT) {
				scene = new ActionScene(this);
			} else if (pd.lastscene == ENUM_LASTSCENE.EVENT) {
				scene = new EventScene(this);
			} else if (pd.lastscene == ENUM_LASTSCENE.TEA) {
				scene = new TeaTimeScene(this);
			} else if (pd.lastscene == ENUM_LASTSCENE.TENT) {
				scene = new TentScene(this);
			}else{
				scene = new TitleScene(this);
			}
		} else {
			if (pd.lastscene == ENUM_LASTSCENE.EVENT) {
				scene = new EventScene(this);
			} else {
				scene = new TitleScene(this);

			}
		}
		// The only entry at this point, so it is both index 0 for the back key and the last entry
		// for music.
		appendScene(scene);

		BackOK = true;

		return scene;

	}

	@Override
	public void onPause() {
		super.onPause();

		// Saving is skipped while gd.saved is already set.
		if (!gd.saved) {
			SPUtil.getInstance(this).save_all(pd, gd);
			Log.d("onpause", "save!");
		} else {

			Log.d("onpause", "not save");
		}

		getResourceUtil().resetAllTexturePause();

		// An empty scene array makes get(size - 1) throw, and the catch lets the rest of pause
		// finish.
		try {
			if (getSceneArray() != null
					&& getSceneArray().get(getSceneArray().size() - 1) != null) {
				Log.d("ae", "bgmstop");
				getSceneArray().get(getSceneArray().size() - 1).stopMusic();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		Log.d("checkLog", "onDestroy");

		if (!gd.saved) {
			SPUtil.getInstance(this).save_all(pd, gd);
		}

		try {

			getResourceUtil().resetAllTexturePause();

			if (getSceneArray() != null
					&& getSceneArray().get(getSceneArray().size() - 1) != null) {
				Log.d("ae", "bgmshut");
				getSceneArray().get(getSceneArray().size() - 1).stopMusic();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Ends the process once the game has loaded, so static state such as the shared bgm does
		// not carry into the next launch.
		if (this.isGameLoaded()) {

			System.exit(0);

		}

	}

	@Override
	public void onGameCreated() {
		super.onGameCreated();

	}

	@Override
	protected void onResume() {
		super.onResume();
		System.gc();

		try {
			if (getSceneArray() != null
					&& getSceneArray().get(getSceneArray().size() - 1) != null) {
				getSceneArray().get(getSceneArray().size() - 1).restartMusic();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public synchronized void onResumeGame() {

		// Resumes the game only once an engine exists.
		if (mEngine != null) {
			super.onResumeGame();
		}

	}

	/**
	 * Only a back key press, after scene creation has finished, is consumed and sent to the first
	 * scene. Every other key, and every key release, returns false.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		if (e.getAction() == KeyEvent.ACTION_DOWN) {
			if (e.getKeyCode() == KeyEvent.KEYCODE_BACK && BackOK) {
				getSceneArray().get(0).dispatchKeyEvent(e);
				return true;
			}
		}

		return false;

	}

	@Override
	protected int getLayoutID() {
		return R.layout.activity_main;

	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.renderview;

	}

	@Override
	public void appendScene(KeyListenScene scene) {
		getSceneArray().add(scene);
	}

	@Override
	public void backToInitial() {
		// Empties the scene list. Until a scene is appended again, the lifecycle methods find no
		// current scene.
		getSceneArray().clear();
	}

	@Override
	public void refreshRunningScene(KeyListenScene scene) {

	}

	/**
	 * Shows the icon cells and the banner, and does nothing until the icon loader has been
	 * created.
	 */
	@Override
	public void Ad_call() {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (myIconLoader != null) {
					myIconLoader.startLoading();
					findViewById(R.id.myCell1).setVisibility(View.VISIBLE);
					findViewById(R.id.myCell2).setVisibility(View.VISIBLE);
					findViewById(R.id.myCell3).setVisibility(View.VISIBLE);
					findViewById(R.id.myCell4).setVisibility(View.VISIBLE);
					findViewById(R.id.myCell5).setVisibility(View.VISIBLE);
					adv.setVisibility(View.VISIBLE);
					lad.setVisibility(View.VISIBLE);
				}

			}
		});

	}

	@Override
	public void Ad_stop() {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (myIconLoader != null) {
					myIconLoader.stopLoading();

					findViewById(R.id.myCell1).setVisibility(View.GONE);
					findViewById(R.id.myCell2).setVisibility(View.GONE);
					findViewById(R.id.myCell3).setVisibility(View.GONE);
					findViewById(R.id.myCell4).setVisibility(View.GONE);
					findViewById(R.id.myCell5).setVisibility(View.GONE);

					adv.setVisibility(View.GONE);
					lad.setVisibility(View.GONE);
				}
			}
		});

	}

	/**
	 * Counts calls in pd.intadc and shows the interstitial once the count reaches 4 and an ad is
	 * loaded, then resets the count. Example: a count of 3 becomes 4; if the ad is loaded it shows
	 * and the count becomes 0, otherwise it stays at 4 and a later call shows it. The count is
	 * saved on every call.
	 */
	@Override
	public void intAd_call() {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				pd.intadc++;
				// A new load replaces a loaded ad, so it starts only when none is ready.
				if (!interstitial.isLoaded()) interstitial.loadAd(adRequest);
				if (interstitial.isLoaded() && pd.intadc >= 4) {
					interstitial.show();
					pd.intadc = 0;
				} else {
					Log.d("ar", pd.intadc + " isl:"
							+ interstitial.isLoaded());

				}
				SPUtil.getInstance(MainActivity.this).save_intadc(pd);
			}

		});

	}

	@Override
	public void Wall_call() {
		startActivity(intent);
	}

	/**
	 * Shows only the banner, and leaves the icon cells as they are.
	 */
	@Override
	public void ADmob_call() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				adv.setVisibility(View.VISIBLE);
				lad.setVisibility(View.VISIBLE);
			}
		});

	}

	/**
	 * Hides only the banner, and leaves the icon loader running.
	 */
	@Override
	public void ADmob_stop() {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				adv.setVisibility(View.GONE);
				lad.setVisibility(View.GONE);
			}
		});

	}
}
