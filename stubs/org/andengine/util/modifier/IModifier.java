// Stand-in for the AndEngine engine: something that changes an item over time.
package org.andengine.util.modifier;

public interface IModifier<T> {
	/** Advances by up to the seconds given and returns the seconds used. */
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	/** Back to its start, to run again. */
	void reset();
}
