package isy.ae.parts;

/**
 * Element type of KeyListenScene.mtr; nothing reads its members.
 */
public class MyTextureRegion {
}
