// Stand-in for AndEngine's Layer: an ordered group of entities within a scene, updated and drawn in order.
package org.anddev.andengine.entity.layer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;

public class Layer extends Entity {
	private final Scene mScene;
	private final List<Entity> mEntities = new CopyOnWriteArrayList<Entity>();

	/** A layer of the given scene; touch areas registered on it join the scene's, in registration order. */
	public Layer(final Scene pScene) {
		this.mScene = pScene;
	}

	public void addEntity(final Entity pEntity) {
		this.mEntities.add(pEntity);
	}

	public boolean removeEntity(final Entity pEntity) {
		return this.mEntities.remove(pEntity);
	}

	public Entity getEntity(final int pIndex) {
		return this.mEntities.get(pIndex);
	}

	public int getEntityCount() {
		return this.mEntities.size();
	}

	/** Removes every entity. */
	public void clear() {
		this.mEntities.clear();
	}

	public void registerTouchArea(final Shape pTouchArea) {
		this.mScene.registerTouchArea(pTouchArea);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for(final Entity entity : this.mEntities) {
			entity.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
		for(final Entity entity : this.mEntities) {
			entity.onDraw(pGL, pCamera);
		}
	}
}
