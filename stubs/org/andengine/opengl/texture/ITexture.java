// Stand-in for the AndEngine engine.
package org.andengine.opengl.texture;

public interface ITexture {
}
