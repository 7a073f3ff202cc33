// Stand-in for the AndEngine engine: the scene drawn over the camera, which gets touches first.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
