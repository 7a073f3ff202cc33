/*
 * Runs one interactive AndEngine screen. The constructor builds waitTimer and then calls init,
 * which creates every sprite, button and the HUD and registers that timer. 0.6 seconds later the
 * timer sets the background, attaches the HUD controls and moves phase to MAIN. From then on
 * onSceneTouchEvent drives a state machine held in phase: presses call checkTouch on the buttons
 * of the current phase, and releases or cancels call checkRelease to switch between MAIN, MENU,
 * IJIRISELECT, END and MOVE. Leaving for another scene goes through setBlack, whose listener
 * resets textures and replaces the activity's scene list.
 */
package isy.remilia.kicker.mld;

import android.opengl.GLES20;
import android.view.KeyEvent;

import isy.ae.parts.BTTextSprite;
import isy.ae.parts.BTanisp;
import isy.ae.parts.BTsprite;
import isy.ae.parts.POS;

import org.andengine.audio.music.MusicFactory;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;

/**
 * Acts as its own touch listener; init registers this instance with setOnSceneTouchListener.
 */
public class TeaTimeScene extends KeyListenScene implements IOnSceneTouchListener {
    private final String fn = "menu";

    /**
     * Starts as null rather than WAIT, so until waitTimer fires no branch of onSceneTouchEvent
     * matches and touches do nothing.
     */
    private PHASE phase;
    private Sprite background;

    private BTanisp bt_bgmvol, bt_sevol;
    public Text text_effect;
    /**
     * Indexed by role as the release handlers use them: 0 opens act selection, 1 moves to
     * TentScene, 2 saves and sends a status text, 3 opens the quit dialog.
     */
    public BTsprite[] bts_menus = new BTsprite[4];
    /**
     * One button per tile of the 4 by 4 ttr_acts sheet; on release, index i also picks
     * ENUM_IJIRI.values()[i].
     */
    public BTsprite[] bt_acts = new BTsprite[16];
    public BTTextSprite bt_menu, bt_yes, bt_no, bt_back;
    public TextureRegion tr_circle, tr_kira;
    public Sprite sp_circle, remilia_act;
    private UIclass uic;

    public TiledTextureRegion ttr_bt, ttr_acts;

    /**
     * Marks sparkle sprites so setEffect can find them among the HUD children.
     */
    private final int TAG_KIRA = 99;
    /**
     * These z-indices apply once myhud.sortChildren runs in waitTimer; from low to high they stack
     * the menus, the effect text, the dark overlay, the notice text and the dialog and act
     * buttons, so the overlay covers the menus but not the controls shown on it.
     */
    private final int ZTAG_BTMENUS = 30;
    private final int ZTAG_EFFECT = 40;
    private final int ZTAG_BLACK = 50;
    private final int ZTAG_NOTICE = 60;
    private final int ZTAG_ONBTS = 70;

    public Rectangle black;
    public Text text_notice;

    /**
     * Reset in init and set to true by every counted tap in MAIN.
     */
    public boolean acted;

    public TeaTimeScene(MultiSceneActivity baseActivity) {
        super(baseActivity);

        // Fires once, 0.6 seconds after init registers it; only then are the background, the
        // character sprite and the HUD controls attached.
        waitTimer = new TimerHandler(0.6f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                setBackground(new SpriteBackground(background));
                attachChild(remilia_act);

                phase = PHASE.MAIN;
                playBGM(true);
                uic.set();
                myhud.attachChild(bt_menu);
                for (int i = 0; i < bts_menus.length; i++) {
                    myhud.attachChild(bts_menus[i]);
                }
                myhud.attachChild(bt_bgmvol);
                myhud.attachChild(bt_sevol);
                myhud.attachChild(text_effect);

                myhud.attachChild(black);
                myhud.attachChild(text_notice);
                myhud.attachChild(bt_yes);
                myhud.attachChild(bt_no);
                myhud.attachChild(bt_back);

                for (int i = 0; i < bt_acts.length; i++) {
                    myhud.attachChild(bt_acts[i]);
                }
                // Reorders the HUD children by the z-indices assigned in init.
                myhud.sortChildren();
            }
        });
        // init() registers waitTimer, so it must be created first
        init();
    }

    public TimerHandler waitTimer;

    @Override
    public void init() {
        ma.Ad_call();
        ma.ADmob_stop();
        mycam = ma.camera;

        /** **カメラ*** */
        mycam.setBounds(0, 0, 480, 800);
        mycam.setBoundsEnabled(true);
        // A new empty HUD replaces whatever HUD the camera held before this scene.
        mycam.setHUD(null);
        myhud = new HUD();
        mycam.setHUD(myhud);

        background = getsp("tent", "back_tent");

        // 1 by 5 tile sheet; tile 0 goes to the menu button, 1 to yes, 2 to no and 3 to back.
        ttr_bt = (TiledTextureRegion) (getanisp("common", "bt_minis", 1, 5).getTiledTextureRegion());
        ttr_acts = (TiledTextureRegion) (getanisp("common", "bt_acts", 4, 4).getTiledTextureRegion());
        tr_circle = (TextureRegion) getsp("effect", "effect_circle").getTextureRegion();
        tr_kira = (TextureRegion) getsp("effect", "effect_kira").getTextureRegion();

        uic = new UIclass(this);

        sp_circle = getsp(tr_circle);
        sp_circle.setColor(0.0f, 1.0f, 1.0f);
        sp_circle.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
        // Centres the circle at x 240, y 300; it is attached transparent and only shows while
        // setEffect animates it.
        sp_circle.setPosition(240 - sp_circle.getWidth() / 2, 600 / 2 - sp_circle.getHeight() / 2);
        myhud.attachChild(sp_circle);
        sp_circle.setAlpha(0.0f);

        text_effect = getTEXT_L(gd.font_24, 50);
        text_effect.setVisible(false);
        text_effect.setZIndex(ZTAG_EFFECT);

        remilia_act = getsp("act", "act_tea");
        remilia_act.setPosition(0, 0);
        acted = false;

        // ボタン配置
        bt_menu = getbttextsp((TextureRegion) ttr_bt.getTextureRegion(0), 1, gd.font_24, 0, false);
        bt_menu.setText("メニュー");
        bt_menu.setPosition(4, 64);

        bts_menus[0] = getbtsp("common", "bts_ijiri");
        bts_menus[1] = getbtsp("common", "bts_tent");
        bts_menus[2] = getbtsp("common", "bts_tweet");
        bts_menus[3] = getbtsp("common", "bts_end");
        AlignmentSprites(2, 80, bts_menus, 140, 120);
        for (int i = 0; i < bts_menus.length; i++) {
            bts_menus[i].setZIndex(ZTAG_BTMENUS);
            bts_menus[i].setVisible(false);
        }

        // Covers the screen from y 60 to 800 in 90% black, leaving the top 60 pixels uncovered.
        black = new Rectangle(0, 60, 480, 740, ma.getVertexBufferObjectManager());
        black.setAlpha(0.9f);
        black.setColor(0, 0, 0);
        black.setZIndex(ZTAG_BLACK);
        black.setVisible(false);

        text_notice = getTEXT_C(gd.font_24, 300);
        text_notice.setVisible(false);
        text_notice.setZIndex(ZTAG_NOTICE);

        bt_yes = getbttextsp((TextureRegion) ttr_bt.getTextureRegion(1), 1, gd.font_24, 0, false);
        bt_yes.setText("はい");
        bt_yes.setZIndex(ZTAG_ONBTS);
        bt_yes.setVisible(false);
        bt_no = getbttextsp((TextureRegion) ttr_bt.getTextureRegion(2), 1, gd.font_24, 0, false);
        bt_no.setText("いいえ");
        bt_no.setZIndex(ZTAG_ONBTS);
        bt_no.setVisible(false);

        // Button i takes tile i of ttr_acts, so array index, tile and ENUM_IJIRI ordinal stay
        // aligned.
        for (int i = 0; i < bt_acts.length; i++) {
            bt_acts[i] = getbtsp((TextureRegion) ttr_acts.getTextureRegion(i));
            bt_acts[i].setZIndex(ZTAG_ONBTS);
            bt_acts[i].setVisible(false);
        }
        AlignmentSprites(4, 20, bt_acts, 150, 120);
        bt_back = getbttextsp((TextureRegion) ttr_bt.getTextureRegion(3), 1, gd.font_24, 0, false);
        bt_back.setText("もどる");
        bt_back.setZIndex(ZTAG_ONBTS);
        bt_back.setVisible(false);

        // ボリュームボタン初期化---------------------
        bt_bgmvol = getbtanisp("common", "bt_bgmvol", 2, 2);
        bt_bgmvol.setPosition(200, 64);
        bt_bgmvol.setVisible(false);
        bt_bgmvol.setZIndex(ZTAG_BTMENUS);
        // The tile index doubles as the stored volume level, 0 to 3, which matches the four tiles
        // of the 2 by 2 sheet.
        bt_bgmvol.setCurrentTileIndex(pd.vol_bgm);
        bt_sevol = getbtanisp("common", "bt_sevol", 2, 2);
        bt_sevol.setPosition(260, 64);
        bt_sevol.setVisible(false);
        bt_sevol.setZIndex(ZTAG_BTMENUS);
        bt_sevol.setCurrentTileIndex(pd.vol_se);

        this.setOnSceneTouchListener(this);
        // Registered last, once every field the timer callback attaches has been built.
        registerUpdateHandler(waitTimer);
        // Records this scene as the last one and persists that at once.
        pd.lastscene = ENUM_LASTSCENE.TEA;
        SPUtil.getInstance(ma).save_lastscene(pd);
    }

    @Override
    public void end() {
        // Stops the music; the act transition calls this before switching scenes.
        stopMusic();
    }

    @Override
    public void prepareSoundAndMusic() {
        try {
            // Loads the track only once. On failure the exception is printed and bgm stays null,
            // and the volume handler checks for null before setting the volume.
            if (bgm == null) {
                bgm = MusicFactory.createMusicFromAsset(getBaseActivity().getMusicManager(),
                        getBaseActivity(), "bgm_tent.ogg");
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * キーイベント処理
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        switch (e.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (e.getKeyCode()) {
                    // The back key stops the music and finishes the game from any phase.
                    case KeyEvent.KEYCODE_BACK:
                        stopMusic();
                        getBaseActivity().GameFinish();
                        break;

                    default:
                        break;
                }
                break;
            case KeyEvent.ACTION_UP:
                break;
            default:
                break;
        }
        // Returns false for handled and unhandled keys alike.
        return false;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        // Runs every frame after the superclass update; batchHudDelsp then handles HudDelsp, where
        // finished sparkle sprites are queued.
        gd.update(pd, uic);
        batchHudDelsp();
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {
        float x = pte.getX();
        float y = pte.getY();
        // Stored before any button check, since checkTouch and checkRelease take no coordinates.
        pos = new POS(x, y);
        if (pte.getAction() == TouchEvent.ACTION_DOWN) {
            if (phase == PHASE.MAIN) {
                // A press on the menu button is only recorded here; the menu opens on release.
                if (!bt_menu.checkTouch()) {
                    // Every press outside the menu button counts. For example, three taps call
                    // plusSP(2.5f) three times and restart the circle effect each time.
                    pd.plusSP(2.5f);
                    uic.update();
                    acted = true;
                    uic.light();
                    setEffect();
                    gd.pse("heal");
                }
            } else if (phase == PHASE.MENU) {
                // Every control of the open menu gets the press check; the release chain decides
                // which one acts.
                bt_menu.checkTouch();
                for (int i = 0; i < bts_menus.length; i++) {
                    bts_menus[i].checkTouch();
                }
                bt_bgmvol.checkTouch();
                bt_sevol.checkTouch();
            } else if (phase == PHASE.IJIRISELECT) {
                bt_back.checkTouch();
                for (int i = 0; i < bt_acts.length; i++) {
                    bt_acts[i].checkTouch();
                }
            } else if (phase == PHASE.END) {
                bt_yes.checkTouch();
                bt_no.checkTouch();
            }

        } else if (pte.getAction() == TouchEvent.ACTION_UP || pte.getAction() == TouchEvent.ACTION_CANCEL) {
            if (phase == PHASE.MAIN) {
                if (bt_menu.checkRelease()) {
                    phase = PHASE.MENU;
                    bt_menu.setText("とじる");
                    for (int i = 0; i < bts_menus.length; i++) {
                        bts_menus[i].setVisible(true);
                    }
                    bt_bgmvol.setVisible(true);
                    bt_sevol.setVisible(true);
                    gd.pse("decide");
                }
            } else if (phase == PHASE.MENU) {
                // Only the first matching release in this else-if chain acts, so one release
                // triggers at most one control.
                if (bt_menu.checkRelease()) {
                    phase = PHASE.MAIN;
                    bt_menu.setText("メニュー");
                    for (int i = 0; i < bts_menus.length; i++) {
                        bts_menus[i].setVisible(false);
                    }
                    bt_bgmvol.setVisible(false);
                    bt_sevol.setVisible(false);
                    gd.pse("cancel");
                } else if (bt_bgmvol.checkRelease()) {
                    // BGMボタン
                    pd.vol_bgm--;
                    // With the decrement above, the level wraps from 0 back to 3, so repeated
                    // presses cycle 3, 2, 1, 0, 3. The same value selects the button tile and is
                    // saved with save_base.
                    if (pd.vol_bgm < 0)
                        pd.vol_bgm = 3;
                    if (bgm != null) {
                        bgm.setVolume(pd.getVolume(pd.vol_bgm));
                    }
                    gd.pse("decide");
                    bt_bgmvol.setCurrentTileIndex(pd.vol_bgm);
                    SPUtil.getInstance(ma).save_base(pd);
                } else if (bt_sevol.checkRelease()) {
                    // SEボタン
                    pd.vol_se--;
                    // Same wrap as the BGM level; gd.setVol then receives the updated pd.
                    if (pd.vol_se < 0)
                        pd.vol_se = 3;
                    gd.setVol(pd);
                    gd.pse("decide");

                    bt_sevol.setCurrentTileIndex(pd.vol_se);
                    SPUtil.getInstance(ma).save_base(pd);
                } else if (bts_menus[0].checkRelease()) {
                    // いじり選択
                    phase = PHASE.IJIRISELECT;
                    // The overlay goes on top while the menu buttons stay visible beneath it at
                    // their lower z-index.
                    black.setVisible(true);
                    for (int i = 0; i < bt_acts.length; i++) {
                        // Only acts whose gd.id entry is marked got become visible.
                        if (gd.id[i].got) {
                            bt_acts[i].setVisible(true);
                        }
                    }
                    bt_back.setPosition(240 - bt_back.getWidth() / 2, 70);
                    bt_back.setVisible(true);
                    gd.pse("decide");
                } else if (bts_menus[1].checkRelease()) {
                    // テントへ移動
                    phase = PHASE.MOVE;
                    // MOVE has no touch branch, so input is ignored while setBlack runs. Its
                    // listener switches to TentScene when it finishes.
                    setBlack(0.4f, getIml_goTent());
                    gd.pse("decide");
                } else if (bts_menus[2].checkRelease()) {
                    gd.pse("decide");
                    // Saves everything before sending; the message embeds pd.money formatted by
                    // nfNum.
                    SPUtil.getInstance(ma).save_all(pd, gd);
                    String s = "現在レミリアはお茶を飲んで精神を落ち着かせています。\n現在のスカーレット家の総資産は" + nfNum.format(pd.money)
                            + "円です。\n-レミリアケツKicker https://game.example/dl #レミリアケツKicker";
                    sendTweet(s);
                } else if (bts_menus[3].checkRelease()) {
                    // ゲーム終了
                    phase = PHASE.END;
                    black.setVisible(true);
                    text_notice.setVisible(true);
                    String s = "ゲームを終了しますか？\n\nゲームをしていない間も\n通常より少なめの収益が入り\n精神力が回復し\nおやつがストックされます。";
                    text_notice.setText(s);
                    // Centres the notice at y 200, using the width measured after the text is set.
                    text_notice.setPosition(240 - text_notice.getWidth() / 2, 200);
                    for (int i = 0; i < bts_menus.length; i++) {
                        bts_menus[i].setVisible(false);
                    }
                    // Yes and no are centred at x 120 and 360, the quarter and three-quarter
                    // points of the 480-wide screen.
                    bt_yes.setPosition(120 - bt_yes.getWidth() / 2, 460);
                    bt_no.setPosition(360 - bt_no.getWidth() / 2, 460);
                    bt_yes.setVisible(true);
                    bt_no.setVisible(true);
                    gd.pse("decide");
                }
            } else if (phase == PHASE.IJIRISELECT) {
                if (bt_back.checkRelease()) {
                    // Restores the MENU state: menu buttons visible; overlay, back button and
                    // every act button hidden.
                    phase = PHASE.MENU;
                    for (int i = 0; i < bts_menus.length; i++) {
                        bts_menus[i].setVisible(true);
                    }
                    black.setVisible(false);
                    bt_back.setVisible(false);
                    for (int i = 0; i < bt_acts.length; i++) {
                        bt_acts[i].setVisible(false);
                    }
                    gd.pse("cancel");
                } else {
                    for (int i = 0; i < bt_acts.length; i++) {
                        if (bt_acts[i].checkRelease()) {
                            phase = PHASE.MOVE;
                            // break stops at the first released act. Index i maps to ENUM_IJIRI by
                            // position, so the enum's constants are read in tile order and there
                            // must be at least 16 of them.
                            pd.nowijiri = ENUM_IJIRI.values()[i];
                            setBlack(0.4f, getIml_goIjiri());
                            gd.pse("decide");
                            break;
                        }
                    }
                }
            } else if (phase == PHASE.END) {
                if (bt_yes.checkRelease()) {
                    gd.pse("decide");
                    ma.GameFinish();
                } else if (bt_no.checkRelease()) {
                    phase = PHASE.MENU;
                    for (int i = 0; i < bts_menus.length; i++) {
                        bts_menus[i].setVisible(true);
                    }
                    black.setVisible(false);
                    bt_yes.setVisible(false);
                    bt_no.setVisible(false);
                    text_notice.setVisible(false);
                    gd.pse("cancel");
                }
            }
            // Cleared after every release or cancel, whichever phase handled it.
            lastbt = null;
        }
        return false;
    }

    private IEntityModifier.IEntityModifierListener getIml_goIjiri() {
        return new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                // Stops the music and frees textures, then empties the activity's scene list so
                // the new ActionScene is its only entry before the engine shows it.
                end();
                ma.getResourceUtil().resetAllTexture();

                KeyListenScene newscene = new ActionScene(ma);
                ma.getSceneArray().clear();
                ma.appendScene(newscene);
                ma.getEngine().setScene(newscene);
            }
        };
    }

    private IEntityModifier.IEntityModifierListener getIml_goTent() {
        return new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                // Same list replacement as the act transition, with TentScene as the only entry;
                // end() is not called here.
                ma.getResourceUtil().resetAllTexture();
                KeyListenScene newscene = new TentScene(ma);
                ma.getSceneArray().clear();
                ma.appendScene(newscene);

                ma.getEngine().setScene(newscene);
            }
        };
    }

    /**
     * Centres the number on pos.x, 80 pixels above pos.y, and floats it up 30 pixels over 0.6
     * seconds before hiding it. Clearing modifiers first restarts the float if this is called
     * again mid-animation.
     */
    public void setMoneyText(long money, POS pos) {
        text_effect.setText("" + money);
        text_effect.setPosition(pos.x - text_effect.getWidth() / 2, pos.y - 80);
        text_effect.clearEntityModifiers();
        text_effect.setVisible(true);
        text_effect.registerEntityModifier(new MoveByModifier(0.6f, 0f, -30f, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                text_effect.setVisible(false);
            }
        }));
    }

    public void setEffect() {
        float time = 0.5f;
        // Clearing first restarts the pulse on rapid taps instead of stacking modifiers. The pulse
        // scales from 0.2 to 2.0 while alpha falls from 1 to 0 over 0.5 seconds, drawn additively
        // through the GL_ONE blend.
        sp_circle.clearEntityModifiers();
        sp_circle.setAlpha(1.0f);
        sp_circle.registerEntityModifier(
                new ParallelEntityModifier(
                        new ScaleModifier(time, 0.2f, 2.0f),
                        new AlphaModifier(time, 1.0f, 0.0f)
                )
        );

        boolean ok = true;
        // Sparkles are skipped while any TAG_KIRA sprite is still a HUD child, so taps during
        // their one-second fade add no more.
        for (int i = 0; i < myhud.getChildCount(); i++) {
            if (myhud.getChildByIndex(i).getTag() == TAG_KIRA) {
                ok = false;
                break;
            }
        }

        if (ok) {
            // ###キラキラ
            time = 1.0f;
            for (int i = 0; i < 4; i++) {
                Sprite ks = getsp(tr_kira);
                ks.setScale(0.7f);
                ks.setTag(TAG_KIRA);
                ks.setColor(0.0f, 1.0f, 1.0f);
                ks.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                // For i = 0 to 3 the x centres are 140, 190, 240 and 290; y is 200 plus
                // ra.nextInt(200).
                ks.setPosition(
                        i * 50 - 100 + 240 - ks.getWidth() / 2,
                        ra.nextInt(200) + 600 / 2 - 100);
                // Each sparkle drifts up 60 pixels while fading out over 1 second.
                ks.registerEntityModifier(new ParallelEntityModifier(
                        new MoveByModifier(time, 0.0f, -60.0f),
                        new AlphaModifier(time, 1.0f, 0.0f, new IEntityModifier.IEntityModifierListener() {
                            @Override
                            public void onModifierStarted(IModifier<IEntity> pModifier,
                                                          IEntity pItem) {
                            }

                            @Override
                            public void onModifierFinished(IModifier<IEntity> pModifier,
                                                           IEntity pItem) {
                                // Queued rather than detached inside the modifier callback;
                                // onManagedUpdate calls batchHudDelsp on every frame.
                                HudDelsp.add(pItem);
                            }
                        })));
                myhud.attachChild(ks);
            }
        }
    }

    /**
     * MOVE is entered right before a scene switch and has no branch in onSceneTouchEvent.
     */
    private enum PHASE {WAIT, MAIN, MOVE, MENU, IJIRISELECT, END}
}
