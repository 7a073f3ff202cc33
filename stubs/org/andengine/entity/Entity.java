// Stand-in for the AndEngine engine: position, scale, colour, children, update handlers and modifiers.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Comparator;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.IEntityModifier;

public class Entity implements IEntity {
	private final ArrayList<Entity> children = new ArrayList<>();
	private final ArrayList<TimerHandler> handlers = new ArrayList<>();
	private final ArrayList<IEntityModifier> modifiers = new ArrayList<>();
	private Entity parent;
	private float x, y, scaleX = 1, scaleY = 1, red = 1, green = 1, blue = 1, alpha = 1;
	private boolean visible = true;
	private int zIndex, tag;

	public Entity(float pX, float pY) {
		x = pX;
		y = pY;
	}

	@Override
	public float getX() {
		return x;
	}

	@Override
	public float getY() {
		return y;
	}

	public void setX(float pX) {
		x = pX;
	}

	@Override
	public void setY(float pY) {
		y = pY;
	}

	@Override
	public void setPosition(float pX, float pY) {
		x = pX;
		y = pY;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setScale(float pScale) {
		setScale(pScale, pScale);
	}

	@Override
	public void setScale(float pScaleX, float pScaleY) {
		scaleX = pScaleX;
		scaleY = pScaleY;
	}

	public void setScaleX(float pScaleX) {
		scaleX = pScaleX;
	}

	public void setScaleY(float pScaleY) {
		scaleY = pScaleY;
	}

	public float getAlpha() {
		return alpha;
	}

	@Override
	public void setAlpha(float pAlpha) {
		alpha = pAlpha;
	}

	public void setColor(float pRed, float pGreen, float pBlue) {
		red = pRed;
		green = pGreen;
		blue = pBlue;
	}

	public boolean isVisible() {
		return visible;
	}

	@Override
	public void setVisible(boolean pVisible) {
		visible = pVisible;
	}

	public void setZIndex(int pZIndex) {
		zIndex = pZIndex;
	}

	@Override
	public int getTag() {
		return tag;
	}

	public void setTag(int pTag) {
		tag = pTag;
	}

	public boolean hasParent() {
		return parent != null;
	}

	public int getChildCount() {
		return children.size();
	}

	public IEntity getChildByIndex(int pIndex) {
		return children.get(pIndex);
	}

	/** @throws IllegalStateException when the entity already has a parent, as in the engine */
	public void attachChild(IEntity pEntity) {
		Entity child = (Entity) pEntity;
		if (child.parent != null) {
			throw new IllegalStateException("entity already has a parent");
		}
		child.parent = this;
		children.add(child);
	}

	public boolean detachChild(IEntity pEntity) {
		if (!children.remove(pEntity)) {
			return false;
		}
		((Entity) pEntity).parent = null;
		return true;
	}

	public boolean detachSelf() {
		return parent != null && parent.detachChild(this);
	}

	@Override
	public void detachChildren() {
		for (Entity c : children) {
			c.parent = null;
		}
		children.clear();
	}

	/** Orders the children by zIndex; equal ones keep their attach order. */
	public void sortChildren() {
		children.sort(Comparator.comparingInt(c -> c.zIndex));
	}

	public void registerUpdateHandler(TimerHandler pHandler) {
		handlers.add(pHandler);
	}

	public boolean unregisterUpdateHandler(TimerHandler pHandler) {
		return handlers.remove(pHandler);
	}

	public void registerEntityModifier(IEntityModifier pModifier) {
		modifiers.add(pModifier);
	}

	@Override
	public void clearEntityModifiers() {
		modifiers.clear();
	}

	/** Back to visible, scale 1, white and opaque, children too; position, modifiers and handlers stay. */
	public void reset() {
		visible = true;
		scaleX = scaleY = red = green = blue = alpha = 1;
		for (Entity c : children) {
			c.reset();
		}
	}

	/** Nothing is held on a GPU here. */
	public void dispose() {
	}

	/**
	 * This stub has no ignore-update flag, so every entity is updated, unlike AndEngine, where
	 * setIgnoreUpdate can skip one.
	 */
	public void onUpdate(float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	/** Runs update handlers, then modifiers (dropping finished ones), then the children, each over a copy. */
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Update handlers run before modifiers here; AndEngine updates an entity's modifiers
		// first, then its update handlers.
		for (TimerHandler h : new ArrayList<>(handlers)) {
			h.onUpdate(pSecondsElapsed);
		}
		for (IEntityModifier m : new ArrayList<>(modifiers)) {
			m.onUpdate(pSecondsElapsed, this);
			if (m.isFinished()) {
				modifiers.remove(m);
			}
		}
		for (Entity c : new ArrayList<>(children)) {
			c.onUpdate(pSecondsElapsed);
		}
	}
}
