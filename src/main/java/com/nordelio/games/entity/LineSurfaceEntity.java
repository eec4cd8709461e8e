/*
 * Manages one line-shaped Box2D ground body that is placed on demand and freed once it has
 * scrolled off the left of the camera. createSurface builds a body only when none exists.
 * dishowSurface frees the body and resets the index to -1, so one instance can be reused for
 * successive segments. Every body it builds shares the fixture definition made in the constructor.
 */
package com.nordelio.games.entity;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.res.Const;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public class LineSurfaceEntity {
		//--地面对象--
		 	public PhysicsWorld physicsWorld;
		 	public Body surfaceBody;
		   	public FixtureDef groundFixtureDef = null;
		   	public boolean isShowLine = false;
		   	public int lineIndexValue = -1;
		   	/**
		   	 * A single Line is reused as the geometry source and is repositioned on each
		   	 * createSurface call.
		   	 */
		   	public Line surfaceLine = new Line(0,0,-1,-1);
		   	
		   	public GameScene mScene;
		   	
		   	public LineSurfaceEntity(PhysicsWorld pPhysicsWorld, float pElasticity, float pFriction,GameScene pScene) {
		   		this.physicsWorld = pPhysicsWorld;
		   		// The arguments are density 0, then the given elasticity and friction.
		   		this.groundFixtureDef = PhysicsFactory.createFixtureDef(0, pElasticity, pFriction);  
		   		// In Box2D, fixtures that share the same negative group index never collide with
		   		// each other, so these ground segments ignore one another.
		   		this.groundFixtureDef.filter.groupIndex = -3;
		   		this.isShowLine = false;
		   	}
		   	
		   	public boolean createSurface(float x1,float y1,float x2,float y2,int pLineValueIndex){
		   		// Returns false while a body is still held, so a caller must wait until
		   		// dishowSurface or destoryBody has freed it before placing a new segment.
		   		if(this.surfaceBody==null&&!this.isShowLine){
		   			this.lineIndexValue = pLineValueIndex;
		   			this.surfaceLine.setPosition(x1, y1, x2, y2);
		   			this.surfaceBody = PhysicsFactory.createLineBody(this.physicsWorld, this.surfaceLine, this.groundFixtureDef);
		   			this.surfaceBody.setUserData(Const.GameBodyType.SURFACE);
		   			this.isShowLine = true;
		   			return true;
		   		}else{
		   			return false;
		   		}
		   	}
		   	public void dishowSurface(float pF2FCameraMinX){
		   		if(this.isShowLine&&this.surfaceBody!=null){
		   			// Both endpoints must lie more than 10 scaled units left of the camera's
		   			// minimum X, so a line that still reaches into view is kept.
		   			if(surfaceLine.getX1()<pF2FCameraMinX-10*CommonConst.RALE_SAMALL_VALUE
		   					&&surfaceLine.getX2()<pF2FCameraMinX-10*CommonConst.RALE_SAMALL_VALUE){
		   				this.destoryBody();
		   				this.lineIndexValue = -1;
		   				this.isShowLine = false;
		   			}
		   		}
		   	}
		   	/**
		   	 * The null check lets this be called more than once without destroying a body twice.
		   	 */
		   	public void destoryBody(){
		   		if(this.surfaceBody!=null){
		   			physicsWorld.destroyBody(this.surfaceBody);
		   			this.surfaceBody=null;
		   		}
		   	}
}
