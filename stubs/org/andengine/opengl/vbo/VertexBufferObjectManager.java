// Stand-in for the AndEngine engine: nothing is held on a GPU here.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
