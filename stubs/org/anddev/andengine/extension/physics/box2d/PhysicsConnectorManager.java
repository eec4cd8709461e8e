// Stand-in for AndEngine's Box2D connector manager: the connectors of a physics world, in registration order.
package org.anddev.andengine.extension.physics.box2d;

import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.entity.shape.IShape;

public class PhysicsConnectorManager extends CopyOnWriteArrayList<PhysicsConnector> {
	private static final long serialVersionUID = 1L;

	/** The connector of the shape, or null when it has none. */
	public PhysicsConnector findPhysicsConnectorByShape(final IShape pShape) {
		for(final PhysicsConnector physicsConnector : this) {
			if(physicsConnector.getShape() == pShape) {
				return physicsConnector;
			}
		}
		return null;
	}
}
