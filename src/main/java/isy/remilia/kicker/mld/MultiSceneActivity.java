/*
 * Base activity shared by the game's scenes: it holds the player and game data, the camera and its
 * size, a resource helper and the list of scenes, and leaves ads and scene switching to
 * subclasses. onCreateResources must run first, because until then getResourceUtil and
 * getSceneArray return null, and GameFinish saves progress and closes the activity.
 */
package isy.remilia.kicker.mld;

import java.util.ArrayList;

import jp.maru.scorecenter.ScoreCenter;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.ui.activity.SimpleLayoutGameActivity;

public abstract class MultiSceneActivity extends SimpleLayoutGameActivity {
	/** ゲーム全体で共通なオブジェクトです。
	 */
	public GameData gd;
	/**　プレイヤーの状態を収めます。
	 */
	public PlayerData pd;
	public ScoreCenter scc;

	/**カメラです。
	 */
	public BoundCamera camera;
	/**カメラの横幅です。
	 */
	public int CAMERA_WIDTH;
	/**カメラの縦幅です。
	 */
	public int CAMERA_HEIGHT;



	/**リソースを管理するクラスへのリンクです。
	 */
	private ResourceUtil mResourceUtil;
	/**表示可能なシーンを格納したArrayListです。
	 */
	private ArrayList<KeyListenScene> mSceneArray;

	protected void onCreateResources() {
		mResourceUtil=ResourceUtil.getInstance(this);
		mSceneArray=new ArrayList<KeyListenScene>();
	}

	/**リソースを提供します。
	 * @return {@link ResourceUtil}
	 */
	public ResourceUtil getResourceUtil() {
		return this.mResourceUtil;
	}

	/**シーンのアレイを提供します。
	 * @return {@link ArrayList<KeyListenScene>}
	 */
	public ArrayList<KeyListenScene> getSceneArray() {
		return this.mSceneArray;
	}

	/**
	 * Stamps the end time that ReopenScene later measures time away from, and calls save_all
	 * before setting gd.saved. It then posts finish() to the UI thread so that a caller on the
	 * engine or input thread can end the game.
	 */
	public void GameFinish(){
		pd.gameEndTime = System.currentTimeMillis();
		pd.onGame = false;
		SPUtil.getInstance(this).save_all(pd,gd);
		gd.saved=true;
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		});

		System.gc();
	}

	public abstract void Ad_call();
	public abstract void Ad_stop();
	/**AdMob広告を表示します
	 */
	public abstract void ADmob_call();
	/**AdMob広告を非表示にします
	 */
	public abstract void ADmob_stop();
	public abstract void Wall_call();
	public abstract void intAd_call();
	public abstract void backToInitial();
	public abstract void appendScene(KeyListenScene scene);
	public abstract void refreshRunningScene(KeyListenScene keyListenScene);

}
