package com.nordelio.games.entity;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

// TODO(issue 4): the extension's factory plus the frame triangle and the rider's box.
public class PhysicsFactory extends org.anddev.andengine.extension.physics.box2d.PhysicsFactory {

	public static Body createTriangleBody(PhysicsWorld pPhysicsWorld, IShape pShape, BodyType pBodyType,
			FixtureDef pFixtureDef) {
		return null;
	}

	public static Body createRiderBoxBody(PhysicsWorld pPhysicsWorld, IShape pShape, BodyType pBodyType,
			FixtureDef pFixtureDef, float pScale) {
		return null;
	}
}
