package isy.remilia.kicker.mld;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;

import isy.ae.parts.BTTextSprite;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;

/**
 * 会話画面クラス。
 */


@SuppressLint("UseSparseArrays")
public class EventClass {
	/**
	 * Keys run 0..n-1 in file order, so size() is the line count and lineIndex indexes it
	 * directly.
	 */
	private HashMap<Integer, DialogLine> dialogMap;
	private final String fn = "event";
	/**
	 * Number of updateCount calls after each line before a tap can advance and the cursor appears.
	 */
	private final int interval = 10;
	private KeyListenScene keyScene;
	private Sprite window;
    private AnimatedSprite face_remilia;
    private AnimatedSprite face_sakuya;
    private AnimatedSprite face_meiling;
    private AnimatedSprite face_koakuma;
    private AnimatedSprite face_pache;
    private Sprite face_flan;

	private Text text;
	private Sprite cur;
	private int lineIndex;
	private int count;
	/**
	 * Becomes true only when the opening animation ends and false as soon as det starts, so taps
	 * are blocked while the window moves.
	 */
	private boolean windowReady;
	private TiledTextureRegion ttr_bts;
	private BTTextSprite bt_skip;
	/**
	 * The first release on skip arms it and the second release closes the dialogue.
	 */
	private boolean trueskip;
	public ENUM_EVENT event = null;
	
	public EventClass(KeyListenScene ks){
		this.keyScene = ks;
		
		window = keyScene.getsp(fn,"window_talk");
		// Places the window at y 400 (480 − 80); faces, text, cursor and skip button are children
		// positioned relative to it.
		window.setPosition(0, 480-80);

		face_remilia = keyScene.getanisp(fn, "face_remilia", 6,2);
		// Remilia sits at the window's right edge, raised by her own height; the other faces share
		// the left slot.
		face_remilia.setPosition(480-face_remilia.getWidth(), -face_remilia.getHeight());
		face_remilia.setVisible(false);
		window.attachChild(face_remilia);

		
		face_sakuya = keyScene.getanisp(fn, "face_sakuya", 3,2);
		face_sakuya.setPosition(0, -face_sakuya.getHeight());
		face_sakuya.setVisible(false);
		window.attachChild(face_sakuya);
		
		// Later characters' faces exist only once progress reaches 1, 2, 3 or 4; otherwise the
		// field stays null, which is why updateDraw checks for null.
		if (keyScene.pd.progress >= 1){
			face_meiling = keyScene.getanisp(fn, "face_meiling", 3,2);
			face_meiling.setPosition(0, -face_meiling.getHeight());
			face_meiling.setVisible(false);
			window.attachChild(face_meiling);
		}

		if (keyScene.pd.progress >= 2){
			face_koakuma = keyScene.getanisp(fn, "face_koakuma", 2,2);
			face_koakuma.setPosition(0, -face_koakuma.getHeight());
			face_koakuma.setVisible(false);
			window.attachChild(face_koakuma);
		}

		if (keyScene.pd.progress >= 3){
			face_pache = keyScene.getanisp(fn, "face_pache", 2,2);
			face_pache.setPosition(0, -face_pache.getHeight());
			face_pache.setVisible(false);
			window.attachChild(face_pache);
		}
		
		if (keyScene.pd.progress >= 4){
			// Flandre uses a plain Sprite, so updateDraw sets no tile for her.
			face_flan = keyScene.getsp(fn, "face_flan");
			face_flan.setPosition(0, -face_flan.getHeight());
			face_flan.setVisible(false);
			window.attachChild(face_flan);
		}
		
		text = keyScene.getTEXT_L(keyScene.gd.font_22, 200);
		window.attachChild(text);
		
		cur = keyScene.getsp(fn,"stepcur");
		cur.setPosition(window.getWidth()-cur.getWidth()-2, window.getHeight()-cur.getHeight()+10);
		// Loops a 0.5 s move from 2 px above the bottom to 8 px below it, making the advance
		// cursor bob.
		cur.registerEntityModifier(new LoopEntityModifier(new MoveYModifier(0.5f
				, window.getHeight()-cur.getHeight()-2, window.getHeight()-cur.getHeight()-2+10)));
		cur.setVisible(false);
		window.attachChild(cur);
		lineIndex = 0;
		count = 0;
		windowReady = false;
		ttr_bts = (TiledTextureRegion) keyScene.getanisp("common", "bt_minis", 1, 5).getTiledTextureRegion();
		bt_skip = keyScene.getbttextsp((TextureRegion)ttr_bts.getTextureRegion(0), 1, keyScene.gd.font_22, 0, false);
		bt_skip.setText("イベント\nスキップ");
		// Places the skip button just below the window's bottom edge, in window coordinates.
		bt_skip.setPosition(0, window.getHeight());
		window.attachChild(bt_skip);
		trueskip = false;
	}
	public void set(){
		keyScene.gd.pse("talk");
		trueskip = false;
		count = 0;
		cur.setVisible(false);
		bt_skip.setText("イベント\nスキップ");
		keyScene.myhud.attachChild(window);
		// Starts at x scale 2 and y scale 0 and grows to 1×1 over 0.1 s, so it opens like a
		// flattened bar unfolding.
		window.setScale(2f, 0f);
		window.registerEntityModifier(new ScaleModifier(0.1f, 2f,1f,0f,1f,  
				new IEntityModifier.IEntityModifierListener(){
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						windowReady = true;
					}
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}
				}));
	}
	public void updateCount(){
		if (windowReady){
			// With interval 10 and the window ready, ten calls take count from 0 to 10, and the
			// eleventh shows the cursor.
			if (count < interval){
				count++;
			}else{
				cur.setVisible(true);
			}
		}
	}
	public boolean myTouchEvent(TouchEvent pte){
		if (pte.getAction() == TouchEvent.ACTION_DOWN){
			// Advances only if the press is not on the skip button and the wait count has filled.
			if (!bt_skip.checkTouch(window) && count >= interval){
				lineIndex++;
				keyScene.gd.pse("pon");
				// With five lines, the tap that makes lineIndex 5 closes the window and returns
				// true to tell the caller the dialogue ended.
				if (lineIndex >= dialogMap.size()){
					det();
					return true;
				}else{
					// Restarts the wait for the new line and disarms any pending skip
					// confirmation.
					count = 0;
					updateDraw();
					cur.setVisible(false);
					trueskip = false;
					bt_skip.setText("イベント\nスキップ");
				}
	        }
		}else if (pte.getAction() == TouchEvent.ACTION_UP || pte.getAction() == TouchEvent.ACTION_CANCEL){
			// A release on skip either confirms an armed skip by closing, or arms it and changes
			// the label to ask for confirmation.
			if (bt_skip.checkRelease(window)){
				if (trueskip){
					keyScene.gd.pse("talk");
					det();
					return true;
				}else{
					keyScene.gd.pse("talk");
					trueskip = true;
					bt_skip.setText("ほんとに\nスキップ？");
				}
			}
		}
		return false;
	}
	public void updateDraw(){
		// Dims every face that exists, so only the speaker set below ends up at full brightness.
		if (face_sakuya != null) face_sakuya.setColor(0.7f, 0.7f, 0.7f);
		if (face_meiling != null) face_meiling.setColor(0.7f, 0.7f, 0.7f);
		if (face_koakuma != null) face_koakuma.setColor(0.7f, 0.7f, 0.7f);
		if (face_pache != null) face_pache.setColor(0.7f, 0.7f, 0.7f);
		if (face_flan != null) face_flan.setColor(0.7f, 0.7f, 0.7f);
		face_remilia.setColor(0.7f, 0.7f, 0.7f);
		
		// The speaker is matched by the Japanese name in the CSV's first field. Remilia shows
		// without hiding the left-slot faces, and every other speaker hides the rest of that slot.
		// An unmatched name only changes the text, with all faces left dimmed.
		if ("レミリア".equals(dialogMap.get(lineIndex).face)){
			face_remilia.setVisible(true);
			// The CSV's second field picks the face's tile.
			face_remilia.setCurrentTileIndex(dialogMap.get(lineIndex).fnum);
			face_remilia.setColor(1f, 1f, 1f);
		}else if ("咲夜".equals(dialogMap.get(lineIndex).face)){
			face_sakuya.setVisible(true);
			face_sakuya.setCurrentTileIndex(dialogMap.get(lineIndex).fnum);
			face_sakuya.setColor(1f, 1f, 1f);
			
			if (face_meiling!=null)face_meiling.setVisible(false);
			if (face_koakuma != null)face_koakuma.setVisible(false);
			if (face_pache != null)face_pache.setVisible(false);
			if (face_flan != null) face_flan.setVisible(false);
			
		}else if ("美鈴".equals(dialogMap.get(lineIndex).face)){
			face_meiling.setVisible(true);
			face_meiling.setCurrentTileIndex(dialogMap.get(lineIndex).fnum);
			face_meiling.setColor(1f, 1f, 1f);
			
			if (face_sakuya!=null)face_sakuya.setVisible(false);
			if (face_koakuma != null)face_koakuma.setVisible(false);
			if (face_pache != null)face_pache.setVisible(false);
			if (face_flan != null) face_flan.setVisible(false);
			
		}else if ("小悪魔".equals(dialogMap.get(lineIndex).face)){
			face_koakuma.setVisible(true);
			face_koakuma.setCurrentTileIndex(dialogMap.get(lineIndex).fnum);
			face_koakuma.setColor(1f, 1f, 1f);
			
			if (face_meiling!=null)face_meiling.setVisible(false);
			if (face_sakuya!=null)face_sakuya.setVisible(false);
			if (face_pache != null)face_pache.setVisible(false);
			if (face_flan != null) face_flan.setVisible(false);
			
		}
		else if ("パチュリー".equals(dialogMap.get(lineIndex).face)){
			face_pache.setVisible(true);
			face_pache.setCurrentTileIndex(dialogMap.get(lineIndex).fnum);
			face_pache.setColor(1f, 1f, 1f);
			
			if (face_meiling!=null)face_meiling.setVisible(false);
			if (face_koakuma != null)face_koakuma.setVisible(false);
			if (face_sakuya!=null)face_sakuya.setVisible(false);
			if (face_flan != null) face_flan.setVisible(false);
			
		}
		else if ("フランドール".equals(dialogMap.get(lineIndex).face)){
			face_flan.setVisible(true);
			face_flan.setColor(1f, 1f, 1f);
			
			if (face_meiling!=null)face_meiling.setVisible(false);
			if (face_koakuma != null)face_koakuma.setVisible(false);
			if (face_pache != null)face_pache.setVisible(false);
			if (face_sakuya!=null)face_sakuya.setVisible(false);
			
		}
		text.setText(dialogMap.get(lineIndex).ptext);
		// Centres the text in the window after setText, since its size depends on the new string.
		text.setPosition(window.getWidth()/2 - text.getWidth()/2, window.getHeight()/2 - text.getHeight()/2);
	}
	/**
	 * Plays the opening scale in reverse and then adds the window to HudDelsp for removal.
	 * windowReady drops at once, so updateCount stops counting.
	 */
	public void det(){
		window.registerEntityModifier(new ScaleModifier(0.1f, 1f,2f,1f,0f,  
				new IEntityModifier.IEntityModifierListener(){
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						keyScene.HudDelsp.add(pItem);
					}
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}
				}));
		windowReady = false;
	}

	
	public void readCSV(ENUM_EVENT pet){
		event = pet;
		dialogMap = new HashMap<Integer, DialogLine>();
    	int gc = 0;
		
		AssetManager as = keyScene.ma.getResources().getAssets();
		try {
			InputStream stream_in = as.open("data/events/event_" + event.getName() + ".csv" );
			BufferedReader br = new BufferedReader(new InputStreamReader(stream_in,"UTF-8"));
			while(true){
				String line = br.readLine();
				 if (line != null) {
					 StringTokenizer st = new StringTokenizer(line,",");
					String name = st.nextToken();
					// A non-numeric second field throws NumberFormatException, which the
					// IOException handler below does not catch.
					int pfnum = Integer.parseInt(st.nextToken());
					String ttex = st.nextToken().replaceAll("@n","\n");
					dialogMap.put(gc, new DialogLine(name, pfnum, ttex));
					gc++;
				}else{
					break;
				}
			}
			br.close();
		}catch (IOException e) {
			e.printStackTrace();
		}
		// Rewinds to the first line so a reused instance starts the new event from its beginning.
		lineIndex = 0;
	}

	/**
	 * One parsed CSV row: speaker name, face tile index and display text.
	 */
	static class DialogLine{
		public String face;
		public int fnum;
		public String ptext;
		public DialogLine(){
			face = "";
			ptext = "";
		}
		public DialogLine(String face, int fnum, String ptext){
			this.face = face;
			this.fnum = fnum;
			this.ptext = ptext;
		}
	}
	
}
