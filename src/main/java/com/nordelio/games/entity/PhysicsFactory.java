package com.nordelio.games.entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * The extension's factory plus the bike's own bodies: the frame as a triangle standing on the
 * shape's bottom edge, and the rider as a box of the shape's size times a scale. Both are centred
 * on the shape and turned as it is.
 */
public class PhysicsFactory extends org.anddev.andengine.extension.physics.box2d.PhysicsFactory {

	public static Body createTriangleBody(PhysicsWorld pPhysicsWorld, IShape pShape, BodyType pBodyType,
			FixtureDef pFixtureDef) {
		float halfWidth = pShape.getWidth() / 2 / PIXEL_TO_METER_RATIO_DEFAULT;
		float halfHeight = pShape.getHeight() / 2 / PIXEL_TO_METER_RATIO_DEFAULT;
		PolygonShape triangle = new PolygonShape();
		triangle.set(new Vector2[] { new Vector2(-halfWidth, halfHeight), new Vector2(halfWidth, halfHeight),
				new Vector2(0, -halfHeight) });
		return createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, triangle);
	}

	public static Body createRiderBoxBody(PhysicsWorld pPhysicsWorld, IShape pShape, BodyType pBodyType,
			FixtureDef pFixtureDef, float pScale) {
		PolygonShape box = new PolygonShape();
		box.setAsBox(pShape.getWidth() * pScale / 2 / PIXEL_TO_METER_RATIO_DEFAULT,
				pShape.getHeight() * pScale / 2 / PIXEL_TO_METER_RATIO_DEFAULT);
		return createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, box);
	}
}
