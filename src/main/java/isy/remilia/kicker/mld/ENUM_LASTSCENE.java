/*
 * Where to resume; EndScene stores NONE after clearing.
 */
package isy.remilia.kicker.mld;

public enum ENUM_LASTSCENE {
	NONE,
	ACT,
	TENT,
	TEA,
	EVENT,
}
