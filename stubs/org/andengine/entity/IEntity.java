// Stand-in for the AndEngine engine: the entity calls made through this type.
package org.andengine.entity;

public interface IEntity {
	float getX();

	float getY();

	void setY(float pY);

	void setPosition(float pX, float pY);

	void setScale(float pScaleX, float pScaleY);

	void setAlpha(float pAlpha);

	void setVisible(boolean pVisible);

	int getTag();

	void detachChildren();

	void clearEntityModifiers();
}
