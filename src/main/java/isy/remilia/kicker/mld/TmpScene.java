/*
 * Minimal scene with only the shared setup. It fixes the camera to 480x800, installs a fresh HUD
 * and registers a 0.6 second timer whose callback does nothing. The back key quits the game. On
 * touches it records the position, and on release or cancel it clears lastbt.
 */
package isy.remilia.kicker.mld;

import android.view.KeyEvent;

import isy.ae.parts.POS;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class TmpScene extends KeyListenScene implements IOnSceneTouchListener{
	private enum PHASE {WAIT,MAIN,MOVE};
	private PHASE phase;

	private final String folderName="menu";
	public  TimerHandler waitTimer;


	public TmpScene(final MultiSceneActivity pActivity){
		super(pActivity);
		// The timer is created before init() because init() registers it.
		waitTimer = new TimerHandler(0.6f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {

            }
		});
		init();
	}

	@Override
	public void init() {
		mycam = ma.camera;
		mycam.setBounds(0, 0, 480, 800);
		mycam.setBoundsEnabled(true);
		//Hudセット
		mycam.setHUD(null);
		// The previous HUD is detached before a new empty one is set.
		myhud=new HUD();
		mycam.setHUD(myhud);

		setOnSceneTouchListener(this);
		registerUpdateHandler(waitTimer);
	}

	@Override
	public void end() {
		stopMusic();
	}

	@Override
	public void prepareSoundAndMusic() {
	}

	/****************************************
	 * 戻るボタン
	 ***************************************/
	@Override
	public boolean dispatchKeyEvent(KeyEvent keyEvent) {
		if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			stopMusic();
			this.getBaseActivity().GameFinish();
		}
		// Returns false whether or not the back key was handled.
		return false;
	}

	/****************************************
	 * 毎フレーム実行される処理
	 ***************************************/
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent te) {

		float mx = te.getX();
		float my = te.getY();
		// The position is stored on every touch event; only release and cancel reset lastbt.
		this.pos = new POS(mx, my);

		if (te.getAction() == TouchEvent.ACTION_DOWN) {

		}else if (te.getAction() == TouchEvent.ACTION_UP||te.getAction() == TouchEvent.ACTION_CANCEL) {

			lastbt=null;
		}

		// Returning false leaves the touch unconsumed.
		return false;
	}


}
