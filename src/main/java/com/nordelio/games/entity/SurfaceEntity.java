/*
 * Builds a static outline of Box2D line bodies for one piece of ground: four edges for a
 * rectangle, or three for a right-triangle slope. The constructor only stores geometry and
 * material. createSurface builds the bodies and must run before destoryBody, which removes them.
 * The bottom edge of a rectangle gets its own user-data tag so contact handling can tell it apart.
 */
package com.nordelio.games.entity;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.nordelio.games.res.Const;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public class SurfaceEntity {
	
	/** 物理引擎 */
	public PhysicsWorld physicsWorld;
	public FixtureDef objectFixtureDef;
	
	/** 密度 */
	public float density = 0; 
	/** 弹力*/
	public float elasticity = 0;
	/**  摩擦力 */
	public float friction = 0.003f;
	
	
	/**
	 * Top-left corner of the piece. Edges treat surFacePY + height as the bottom, so y grows
	 * downward.
	 */
	public float surFacePX,surFacePY;
	public float width,height;
	
	/** 地面 */
	public Line[] surFaceLine;
	public Body[] surfaceBody;
	/** 是否为斜坡,是否左斜坡 */
	public boolean mIsAngle = false,mIsLeftAngle = false; 
	
	public GameScene mScene;
	
	public boolean mEnableMove = false; 
	
	public SurfaceEntity( PhysicsWorld pPhysicsWorld,float pX,float pY,float pWidth,float pHeight,
			float pDensity, float pElasticity,float pFriction,GameScene pScene,
			boolean pIsAngle,boolean pIsLeftAngle, boolean pEnableMove){
 
		physicsWorld = pPhysicsWorld; 
		density = pDensity; 
		elasticity = pElasticity;
		friction = pFriction;
		surFacePX = pX;
		surFacePY = pY;
		width = pWidth;
		height = pHeight;
		
		mScene = pScene;
		
		mIsAngle = pIsAngle;
		mIsLeftAngle = pIsLeftAngle;
		mEnableMove = pEnableMove;
	}
 
	/**
	 * The arguments replace the constructor's elasticity and friction; negative values fall back
	 * to 0.09 and 0.01.
	 */
	public void createSurface(float pElasticity, float pFriction){

		elasticity = pElasticity;
		friction = pFriction;

		if(elasticity<0)elasticity = 0.09f; 
		if(friction<0)friction = 0.01f;
		objectFixtureDef = PhysicsFactory.createFixtureDef(0, elasticity, friction); 
		/** 地面的碰撞分组 */
		objectFixtureDef.filter.groupIndex = -2;
		
		// In a rectangle, index 1 is the top surface and index 3 the bottom edge.
		if(!mIsAngle){
			surFaceLine = new Line[4];
			
			// 左侧红线
			surFaceLine[0] = new Line(surFacePX, surFacePY, 
					surFacePX, surFacePY + height);
			
			//1 地面
			surFaceLine[1] = new Line(surFacePX, surFacePY, 
					surFacePX + width, surFacePY);
			
			// 右侧红线
			surFaceLine[2] = new Line(surFacePX + width, surFacePY,
					surFacePX + width,surFacePY + height);
			
			// 下侧红线
			surFaceLine[3] = new Line(surFacePX,surFacePY + height, 
					surFacePX + width,surFacePY + height);
		}
		else{
			surFaceLine = new Line[3];

			// The left slope climbs from bottom-left to top-right, with its right angle at the
			// bottom-right. The other slope falls from top-left to bottom-right, with its right
			// angle at the bottom-left.
			if(mIsLeftAngle){
				// 下侧红线
				surFaceLine[0] = new Line(surFacePX, surFacePY + height, 
						surFacePX + width,surFacePY + height);
				
				//1 斜坡
				surFaceLine[1] = new Line(surFacePX, surFacePY + height, 
						surFacePX + width,surFacePY);
				
				// 右侧红线
				surFaceLine[2] = new Line(surFacePX + width, surFacePY,
						surFacePX + width,surFacePY + height);
			}else{
				// 左侧红线
				surFaceLine[0] = new Line(surFacePX, surFacePY, 
						surFacePX, surFacePY + height);
				
				// 下侧红线
				surFaceLine[1] = new Line(surFacePX,surFacePY + height, 
						surFacePX + width,surFacePY + height);
				
				// 斜坡
				surFaceLine[2] = new Line(surFacePX, surFacePY,
						surFacePX + width,surFacePY + height);
			}
		}
		
		surfaceBody = new Body[surFaceLine.length];
		
		for(int i=0;i<surFaceLine.length;i++){
			
			// Each edge is its own body, which is then forced static.
			surfaceBody[i] = PhysicsFactory.createLineBody(physicsWorld,surFaceLine[i], objectFixtureDef);
			
			surfaceBody[i].setType(BodyDef.BodyType.StaticBody);
			
			/**
			 * 下侧红线使用不同的UserData
			 */
			if(surFaceLine.length > 3 && i==3){
				// Only the rectangle's bottom edge gets SURFACE_C; every slope edge is tagged
				// SURFACE.
				surfaceBody[i].setUserData(Const.GameBodyType.SURFACE_C);
			}else{
				surfaceBody[i].setUserData(Const.GameBodyType.SURFACE);
			} 
		}
	}
	
	/** 销毁模型 */
	public void destoryBody(PhysicsWorld pPhysicsWorld){
		if(surfaceBody!=null){
			// Loops over surFaceLine, which always has the same length as surfaceBody.
			for(int i=0;i<surFaceLine.length;i++){ 
				pPhysicsWorld.destroyBody(surfaceBody[i]);
			}
		}
	}
}
