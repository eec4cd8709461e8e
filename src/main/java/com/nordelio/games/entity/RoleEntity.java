/*
 * Builds and drives a physics motorcycle with a rider on it. The constructor turns the scale rate
 * into motor speed, torque and impulse strengths and prepares the fixture definitions, and
 * createMotor must then be called to create the sprites, Box2D bodies, connectors and joints.
 * Input code calls setSpeededUp or setSpeededDown to drive the two wheel joints, and setStrength
 * to tilt the chassis while it switches the rider animation. Each frame, the chassis connector
 * moves the explosion sprite, scores rotation and pushes the parallax. Most behaviour is gated by
 * isDead, which roleDie sets once; roleDie also uses the explosion sprite, so setExplosion must
 * have run before a death.
 */
package com.nordelio.games.entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJoint;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;

public class RoleEntity {
	
	/** 物理引擎 */
	public PhysicsWorld physicsWorld;
	
	/** 摩托车---------------*/
	/** 摩托车carbody图片 */
	public BaseSprite mMotorcycle;  
	/** 摩托车轮1 */
	public BaseSprite mWheel1;  
	/** 摩托车轮2 */
	public BaseSprite mWheel2; 
	/** 物理body */
	public Body mWheelBody1, mWheelBody2, mMotoBody;
	/** 马达功能 */
	public RevoluteJoint mMotor1, mMotor2;
	/**
	 * Holds the rider rigidly to the chassis; roleDie destroys it so the rider body can fall free.
	 */
	public WeldJoint mRiderWeld;
	public PrismaticJoint spring1, spring2;
	/** 最后旋转角度 */
	public  float lastRotation = 0;
	/** 加速值*/
	public  float mAccelerationValue = 0;
	/** 初始速度 */
	public  float iniSpeedValue = 0;
	/** 当前最高速度 */
	public  float mMaxSpeed = 0;
	/** 摩托车冲力 */
	public  float mForceValue = 0f;
	/** 最大加速值 */
	public float maxAccelerationValue = 33;
	/** 最大速度值 */
	public float mMaxSpeedValue = 11000f;
	int nCount = 0;
	/** 加速次数，限制3次加速 */
	private int nSpeedUpCount = 0;
	/** 加速时冲力值 */
	private float speededValue = 180;
	/** 摩托车和人的形状，它是个矩形 */
	public Rectangle chaseShape; 
	/** 是否死亡 */
	public boolean isDead = false;
	/** 建立的图层ID */
	public int mLayerIndex = 0;
	
	
	/** 小车---------------*/
	private Vector2 forceVetor = new Vector2(0, 0);
	/** 防撞尺寸 */
	public float bigAxleWidth,bigAxleHeight,smallAxleWidth,smallAxleHeight;
	/** 防撞支架1 */
	public Rectangle bigAxle1,smallAxle1;
	/** 防撞支架2 */
	public Rectangle bigAxle2,smallAxle2;
	
	/** 坐标 */
	public float PX, PY;
	/**
	 * Supplies the top layer, the wheel contact flags, the parallax background, score reporting
	 * and sound playback.
	 */
	public GameScene mScene;   
	
	/** 车辆形状 **/
	public FixtureDef boxDef, 
	 circleDefBehind, circleDefFront, riderDef,objectFixtureDef;
	
	/** 骑手 */ 
	public BaseAnimatedSprite rider;
	/**
	 * Replaced in roleDie by a plain box body that is no longer welded to the chassis.
	 */
	public Body roleBody;
	/** 爆炸效果 */
	public BaseAnimatedSprite explsion;
	
	/** 缩放比例 */
	public float mRate = 1f;
	public float mTagetRate = 1f;
	
	/** 生命数量 */
	public int lifeNum=1;
	 
	/**
	 * Frame duration in milliseconds, used for each of the six frames in every rider animation.
	 */
	long animateTime = 100;
	
	/**
	 * 1 means standing, 2 leaning back, 3 reset, 4 dying. Each rider method starts its animation
	 * only when the status changes, so calling it every frame does not restart the sequence.
	 */
	private int standStatus = 0;

	public RoleEntity(PhysicsWorld pPhysicsWorld, float pX, float pY, GameScene pScene, int pLayerIndex, float pRate, 
			float pMaxSpeed, float pAccelerationValue, float pForceValue, 
			float pDensity, float pElasticity,float pFrcition) {
		physicsWorld = pPhysicsWorld;
		PX = pX;
		PY = pY;
		mScene = pScene;
		mRate = pRate;
		mTagetRate = pRate;
		/** 加速度随跳跃而变大 */
		float tempAccelerationValue = pAccelerationValue > maxAccelerationValue ? maxAccelerationValue : pAccelerationValue;
		// Acceleration is first clamped to maxAccelerationValue. For example, 40 becomes 33 and
		// then gives a torque of 82.5 at rate 1. Max speed is likewise clamped to 11000 and then
		// scaled by 3.75.
		mAccelerationValue = tempAccelerationValue * 2.5f;
 
		float tempMaxSpeed = pMaxSpeed > mMaxSpeedValue ? mMaxSpeedValue : pMaxSpeed;
		mMaxSpeed = tempMaxSpeed * 3.75f;
		mForceValue = pForceValue * 1.55f;
		mLayerIndex = pLayerIndex;

		// tempRate divides the densities below, so smaller vehicles get denser parts. Above rate 1
		// the divisor is fixed at 0.75.
		float tempRate = mRate;
		speededValue *= mRate;
		// Above rate 1, torque and speed grow with the cube of the rate and force with its square.
		// At rate 2, acceleration is 33 × 2.45 × 8 ≈ 647. speededValue is scaled here and again at
		// the impulse, so the boost is 180 × rate², which is 720 at rate 2.
		if(mRate > 1){
			tempRate = 0.75f;
			/** 跳跃时计算Strength的数值 */
			mAccelerationValue =  tempAccelerationValue * 2.45F * mRate * mRate * mRate;
			mMaxSpeed = tempMaxSpeed * 3.7F * mRate * mRate * mRate;
			mForceValue = pForceValue * 3.5F * mRate * mRate; 
		}  
		
		/** 车辆形状,主要是为了平滑轮胎和地面的接触 */ 
		boxDef = PhysicsFactory.createFixtureDef(pDensity * 1.5f / tempRate, 0, pFrcition); 
		// Zero restitution keeps the rider from bouncing, and the low friction lets it slide.
		riderDef = PhysicsFactory.createFixtureDef(pDensity * 1.2f / tempRate, 0, 0.01f);
		// The wheels are far denser than the chassis (36.5 and 42.1 against 1.5 times pDensity),
		// which keeps the centre of mass low. The front wheel is the heavier one.
		circleDefBehind = PhysicsFactory.createFixtureDef(pDensity * 36.5f / tempRate, pElasticity, pFrcition);
		circleDefFront = PhysicsFactory.createFixtureDef(pDensity * 42.1f / tempRate,  pElasticity, pFrcition);
	 
		objectFixtureDef = PhysicsFactory.createFixtureDef(40, 0.2f, 0.2f); 

		bigAxleWidth = 30f;
		bigAxleHeight = 50f;
		smallAxleWidth = 20f;
		smallAxleHeight = 50f;
	}
	
	/**
	 * Must be called once after construction and before any driving, death or cleanup call,
	 * because those dereference the bodies, joints and sprites created here.
	 */
	public void createMotor(TextureRegion pMotorcycleRes,TextureRegion pWheel,TiledTextureRegion pRole){

		/** 群组碰撞属性， -1,之后的属性，不会去crash group属性为-1的物体, */
		boxDef.filter.groupIndex = -1;
		// All vehicle fixtures share the same negative group index, so Box2D never lets wheels,
		// chassis and rider collide with one another.
		circleDefBehind.filter.groupIndex = -1;
		circleDefFront.filter.groupIndex = -1; 
		riderDef.filter.groupIndex = -1;
	 
		mMotorcycle = new BaseSprite(PX, PY - 1f * mRate, mRate, pMotorcycleRes, false);
		// The rear wheel sits left of the chassis origin by half a scaled wheel width less 3 ×
		// rate, and lower by half a wheel height plus 9.1 × rate. The front wheel sits past the
		// chassis centre. Each wheel gets its own cloned region.
		mWheel1 = new BaseSprite(mMotorcycle.getX() - pWheel.getWidth() * mRate / 2f + 3 * mRate, 
				mMotorcycle.getY()+ pWheel.getHeight() * mRate / 2f + 9.1f * mRate, mRate, pWheel.clone(), false);
		
		mWheel2 = new BaseSprite(mMotorcycle.getX() + mMotorcycle.getWidth()/ 2f + 0.6f * mRate + pWheel.getWidth() * mRate * 0.5f , 
				mMotorcycle.getY()+ pWheel.getHeight() * mRate / 2f + 9.5f * mRate, mRate, pWheel.clone(), false);
 
		mWheelBody1 = PhysicsFactory.createCircleBody(physicsWorld, mWheel1,
				BodyDef.BodyType.DynamicBody, circleDefBehind);
		mWheel1.setUpdatePhysics(false);
		// These user-data tags let contact handling tell which vehicle part touched something.
		mWheelBody1.setUserData(Const.GameBodyType.MOTOR_BEHIND_WHEEL);
		mScene.getTopLayer().addEntity(mWheel1); 

		mWheelBody2 = PhysicsFactory.createCircleBody(physicsWorld, mWheel2,
				BodyDef.BodyType.DynamicBody, circleDefFront);  
		mWheel2.setUpdatePhysics(false);
		mWheelBody2.setUserData(Const.GameBodyType.MOTOR_FRONT_WHEEL);
		mScene.getTopLayer().addEntity(mWheel2);
 
		mMotoBody = PhysicsFactory.createTriangleBody(physicsWorld, mMotorcycle,
				BodyDef.BodyType.DynamicBody, boxDef);  
		mMotorcycle.setUpdatePhysics(false);
		/** 用户数据，用于碰撞检测、UI数据等。 */  
		mMotoBody.setUserData(Const.GameBodyType.MOTOR_AXLE);
		
		/** 加入车型 */
		mScene.getTopLayer().addEntity(mMotorcycle);
		
		// Starts with the chassis bounds; updateChaseShapePostion keeps it moving with the
		// chassis.
		chaseShape = new Rectangle(mMotorcycle.getX(),mMotorcycle.getY(),mMotorcycle.getWidth(),mMotorcycle.getHeight());
		
		rider = new BaseAnimatedSprite(0, 0, mRate*  0.82f, pRole, false);
		
		// Centres the rider over the chassis, then shifts it 3.4 × rate right and 29.8 × rate up.
		float riderPX = mMotorcycle.getX() + (mMotorcycle.getWidth() - rider.getWidth())/2f +3.4f * mRate;
		float riderPY = mMotorcycle.getY() - 29.8f * mRate;
		rider.setPosition(riderPX, riderPY);  
		
		// Tile 6 is the first stand-up frame and the tile that riderBackReset and roleDie return
		// to.
		rider.setCurrentTileIndex(6); 
		mScene.getTopLayer().addEntity(rider); 
		roleBody = PhysicsFactory.createRiderBoxBody(physicsWorld, rider,
				BodyDef.BodyType.DynamicBody, riderDef,0.45f);  
		
		rider.setUpdatePhysics(false);
		roleBody.setUserData(Const.GameBodyType.GAME_ROLE);  
		   
		// Besides syncing the chassis sprite, this connector does the per-frame work of the
		// vehicle.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				mMotorcycle, mMotoBody, true, true, false, false){
			
			@Override  
		    public void onUpdate(float pSecondsElapsed) {  
		      super.onUpdate(pSecondsElapsed);
		      
		      // Keeps the explosion on the chassis while it animates.
		      if(explsion != null && mMotorcycle != null){
		    	  explsion.setPosition(mMotorcycle);
		      }
		      
		      if(!isDead){
		    	  scoreRotation();
		      } 
 
		      /** 根据车轮状况，角色做出相关动 */
		      if(!isDead && mScene.behindWheelContact && mScene.frontWheelContact){ 
		    	  if(rider.getCurrentTileIndex() != 6) {
		    	  }
		      } 
		      // Drives the parallax from the chassis body's physics x position.
		      if(!isDead && mScene.parallaxBackground != null){
		    	  mScene.parallaxBackground.setParallaxValue(mMotoBody.getPosition().x,0);
		      }
		    }
		});

		/** 物体和图像绑定 */
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				mWheel1, mWheelBody1, true, true, false, false));
		
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				mWheel2, mWheelBody2, true, true, false, false));
	 
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				rider, roleBody, true, true, false, false));
 
	    /** 两个铰链 */
	    RevoluteJointDef revoluteJointDef;  
	    revoluteJointDef = new RevoluteJointDef();
	    // The anchor at the wheel centre lets the wheel spin on its axle. The motor is enabled but
	    // has zero speed and torque until setSpeededUp sets them.
	    revoluteJointDef.initialize(mWheelBody1, mMotoBody, mWheelBody1.getWorldCenter());
	    /** 碰撞连接 */
	    revoluteJointDef.collideConnected = true;
	    revoluteJointDef.enableMotor = true;
	    mMotor1 = (RevoluteJoint) physicsWorld.createJoint(revoluteJointDef);
	 
	    RevoluteJointDef revoluteJointDef2;  
	    revoluteJointDef2 = new RevoluteJointDef();
	    revoluteJointDef2.initialize(mWheelBody2, mMotoBody, mWheelBody2.getWorldCenter());
	    revoluteJointDef2.enableMotor = true;
	    /** 碰撞连接 */
	    revoluteJointDef2.collideConnected = true;
	    mMotor2 = (RevoluteJoint) physicsWorld.createJoint(revoluteJointDef2);
	    
	    // The anchor at the rider's centre locks the rider to the chassis.
	    WeldJointDef weldJointdef = new WeldJointDef();
	    weldJointdef.initialize(roleBody, mMotoBody, roleBody.getWorldCenter());
	    weldJointdef.collideConnected = true;
		mRiderWeld = (WeldJoint) physicsWorld.createJoint(weldJointdef);
		
	    /** 最后旋转角度 */
	    setLasetRotation();
	}
	
	/** 锁定在当前车头 */
	public void updateChaseShapePostion(){
		// The rectangle stays level with the chassis, offset horizontally by
		// Const.Relatively_Camera_PX.
		if(chaseShape != null && mMotorcycle != null){
			chaseShape.setPosition(mMotorcycle.getX() + Const.Relatively_Camera_PX ,mMotorcycle.getY());
		}
	}
 	
	/** 车辆死亡 */
	public void roleDie(){
		// The guard makes the death sequence run only once.
		if(!isDead){
			isDead = true; 
			 
			// Nulling each joint after it is destroyed stops destoryBody or the driving methods
			// from touching it again.
			if(mRiderWeld !=null){
				physicsWorld.destroyJoint(mRiderWeld);
				mRiderWeld = null;  
			}
			if(mMotor1 !=null){
				physicsWorld.destroyJoint(mMotor1);
				mMotor1 = null;  
			}
			if(mMotor2 !=null){
				physicsWorld.destroyJoint(mMotor2); 
				mMotor2 = null;
			}
			 
			rider.setCurrentTileIndex(6);
			 
			// The old rider body is found through its connector, then unregistered and destroyed.
			// A new unwelded box body is built where the rider now is, with rotation reset, so the
			// rider tumbles on its own.
			final PhysicsConnector rolePhysicsConnector = physicsWorld
					.getPhysicsConnectorManager().findPhysicsConnectorByShape(rider); 
			if (rolePhysicsConnector != null) {
				physicsWorld.unregisterPhysicsConnector(rolePhysicsConnector);
				physicsWorld.destroyBody(rolePhysicsConnector.getBody());  
			}
			rider.setRotation(0);
			riderDie();
			roleBody = PhysicsFactory.createBoxBody(physicsWorld, rider,
					BodyDef.BodyType.DynamicBody, riderDef); 
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(
					rider, roleBody, true, true, false, false));
			// Needs setExplosion to have been called, or explsion is null.
			explsionBomb();
		}
	}
	
	/** 销毁模型 */
	public void destoryBody(PhysicsWorld pPhysicsWorld){
		// Does nothing unless createMotor has run. Joints are released before the bodies they
		// join.
		if(mMotoBody!=null){
			if(mMotor1 !=null){
				pPhysicsWorld.destroyJoint(mMotor1);
				mMotor1 = null; 
			}
			if(mMotor2 !=null){
				pPhysicsWorld.destroyJoint(mMotor2); 
				mMotor2 = null;
			}	
			if(mRiderWeld !=null){
				physicsWorld.destroyJoint(mRiderWeld); 
			}
			
			// Each body is reached through its sprite's connector, so after roleDie the
			// replacement rider body is the one destroyed.
			final PhysicsConnector motoPhysicsConnector = pPhysicsWorld
					.getPhysicsConnectorManager().findPhysicsConnectorByShape(mMotorcycle); 
			if (motoPhysicsConnector != null) {
				pPhysicsWorld.unregisterPhysicsConnector(motoPhysicsConnector);
				pPhysicsWorld.destroyBody(motoPhysicsConnector.getBody());  
			}
			
			final PhysicsConnector wheel1PhysicsConnector = pPhysicsWorld
					.getPhysicsConnectorManager().findPhysicsConnectorByShape(mWheel1); 
			if (wheel1PhysicsConnector != null) {
				pPhysicsWorld.unregisterPhysicsConnector(wheel1PhysicsConnector);
				pPhysicsWorld.destroyBody(wheel1PhysicsConnector.getBody());  
			}
			
			final PhysicsConnector wheel2PhysicsConnector = pPhysicsWorld
					.getPhysicsConnectorManager().findPhysicsConnectorByShape(mWheel2); 
			if (wheel2PhysicsConnector != null) {
				pPhysicsWorld.unregisterPhysicsConnector(wheel2PhysicsConnector);
				pPhysicsWorld.destroyBody(wheel2PhysicsConnector.getBody());  
			}
			
			final PhysicsConnector rolePhysicsConnector = pPhysicsWorld
					.getPhysicsConnectorManager().findPhysicsConnectorByShape(rider); 
			if (rolePhysicsConnector != null) {
				pPhysicsWorld.unregisterPhysicsConnector(rolePhysicsConnector);
				pPhysicsWorld.destroyBody(rolePhysicsConnector.getBody());  
			}
		}
	}

	/**
	 * 加速
	 * 
	 * @param pIsSpeedUp
	 */
	public void setSpeededUp(boolean pIsSpeedUp) {
		// Works only while alive with both motors present; any other state falls through to
		// setSpeededDown.
		if (!isDead && mMotor1 != null && mMotor2 != null) { 

			/** 只允许3次加速 */
			if (nSpeedUpCount < 3
					&& (mScene.behindWheelContact || mScene.frontWheelContact)
					&& pIsSpeedUp && mMotoBody.getLinearVelocity().x >= 0) {

				// A boost is a horizontal impulse of speededValue × rate on the rear wheel, which
				// is 180 at rate 1. Each qualifying call uses one of the three boosts, so holding
				// the button for three calls spends them all.
				mWheelBody1.applyLinearImpulse(forceVetor.set(
						speededValue * mRate, 0), mWheelBody1
						.getWorldCenter(), true);
				nSpeedUpCount++;
			}

			// The torque limit comes from each wheel's current spin and falls as the wheel turns
			// faster.
			float speedValue1 = getMotorTorque(mWheelBody1.getAngularVelocity());
			float speedValue2 = getMotorTorque(mWheelBody2.getAngularVelocity());

			// The front wheel targets 93% of the rear wheel's speed. With mMaxSpeed 375 at rate 1,
			// the rear motor aims for -375π ≈ -1178. When released, the speed is 0 with torque
			// mAccelerationValue, so the motors act as brakes.
			mMotor1.setMotorSpeed((float) ((pIsSpeedUp ? -1 : 0)
					* getSpeed(mMaxSpeed) * Math.PI));
			mMotor2.setMotorSpeed((float) ((pIsSpeedUp ? -1 : 0)
					* getSpeed(mMaxSpeed * 0.93f) * Math.PI));

			mMotor1.setMaxMotorTorque(pIsSpeedUp ? speedValue1 : mAccelerationValue);
			mMotor2.setMaxMotorTorque(pIsSpeedUp ? speedValue2 : mAccelerationValue);
		} else {
			setSpeededDown();
		}

	}

	/** 解除加速 */
	public void setSpeededDown() {
		if (mMotor1 != null) { 
			mMotor1.setMotorSpeed(0);
			// Zero torque leaves the wheels rolling freely.
			mMotor1.setMaxMotorTorque(-0f);  
		}

		if (mMotor2 != null) { 
			mMotor2.setMotorSpeed(0);
			mMotor2.setMaxMotorTorque(-0f); 
		} 
	}

	/** 是否向上 */
	public void setStrength(final boolean pIsPushUp, float pSnsorValue) {
		if (!isDead) {
			// The sensor reading scales the force, so its sign and size set the direction and
			// strength of the tilt.
			float tempForceValue = mForceValue * pSnsorValue;

			if (!pIsPushUp) {
				/** 骑手站起来，向前使劲 */
				riderStandUp();
			} else {
				/** 骑手往回使劲 */
				riderBack();
			}

			// Tilts the chassis with an angular impulse scaled by getSpeed. Motor torque is then
			// cleared so the wheels spin freely while tilting.
			mMotoBody.applyAngularImpulse(getSpeed(tempForceValue), true); 
			mMotor1.setMaxMotorTorque(-0f);
			mMotor2.setMaxMotorTorque(-0f); 
		}
	}

	/***
	 * 设置最后旋转角度
	 */
	public void setLasetRotation() {
		// Sets the baseline angle that scoreRotation measures against.
		lastRotation = mMotorcycle.getRotation(); 
	}

	/**
	 * 根据车辆翻转角度，加分
	 * 
	 * @return
	 */
	public int scoreRotation() {
		// Once rotation has moved at least Const.RatetionValue from the baseline, the truncated
		// change is reported to the scene and becomes the new baseline. The return value is the
		// truncated change times SCORE_VALUE, whether or not the threshold was met.
		float tagetRotation = mMotorcycle.getRotation();
		/** 如果大于一定角度，加分 */
		float differentialRotaion = Math.abs(tagetRotation - lastRotation);
		if (differentialRotaion >= Const.RatetionValue) {
			/** 从新设定角度 */
			lastRotation = tagetRotation;
			/** 什么也不要返回，交给监听器，主要是为了多人同屏 */
			mScene.setScoreByRotation((int)differentialRotaion);
		}

		return (int) differentialRotaion * Const.SCORE_VALUE;
	}

	/**
	 * 根据缩放比例计算速度
	 * 
	 * @param pSpeed
	 * @return
	 */
	public float getSpeed(float pSpeed) {
		// Small vehicles get half speed. Speed 100 gives 25 at rate 0.5 and 80 at rate 0.8.
		return mRate<=0.7 ? (mRate * pSpeed * 0.5f) : (mRate * pSpeed);
	}
	
	/** 增加生命值 */
	public void setRoleLifeUp() {
	}
	
	public void riderStandUp(){
		
		if(standStatus != 1){
			standStatus = 1;
			
			if(rider.isAnimationRunning()){
				rider.stopAnimation();
			}
			// Plays tiles 6–11 at 100 ms each.
			rider.animate(new long[]{animateTime, animateTime, animateTime, animateTime, animateTime, animateTime},6,11,0);
		}
		
	}
	 
	public void riderBack(){
     
		if(standStatus != 2){
			standStatus = 2;
			
			if(rider.isAnimationRunning()){
				rider.stopAnimation();
			}
			// Plays tiles 0–5, the lean-back frames.
			rider.animate(new long[]{animateTime, animateTime, animateTime, animateTime, animateTime, animateTime},0,5,0);
		}
	}
	
	public void riderBackReset(){
		
		if(standStatus != 3){
			standStatus = 3;
			
			if(rider.isAnimationRunning()){
				rider.stopAnimation();
			}
			// Shows the static tile 6 without animating.
			rider.setCurrentTileIndex(6);
		}
		
	}
	
	public void riderDie(){
		if(standStatus != 4){
			standStatus = 4;
			
			if(rider.isAnimationRunning()){
				rider.stopAnimation();
			}
			// Enlarges the rider, then plays tiles 12–17.
			rider.setScale(1.5f);
			rider.animate(new long[]{animateTime, animateTime, animateTime, animateTime, animateTime, animateTime},12,17,0);
		}
	}

	/** 根据两点坐标计算坐标 */
	public float getAngle(float pFromX, float pFromY, float pX, float pY) {

		// atan2(dx, -dy) measures degrees clockwise from straight up, with y pointing down. A
		// point directly right gives 90, directly above gives 0, and directly below gives 180.
		float disX = pX - pFromX;
		float disY = pY - pFromY;

		double rotation;
		rotation = Math.atan2(disX, -disY);
		return MathUtils.radToDeg((float) rotation);
	}
	
	/** 渲染爆炸效果 */
	public void setExplosion(TiledTextureRegion pExplsionRegion){
		
		// Created hidden on tile 0 at 2.3 scale and added to the layer once; explsionBomb reveals
		// it.
		explsion = new BaseAnimatedSprite(0, 0, mRate, pExplsionRegion, false);
		explsion.setCurrentTileIndex(0);
		
		explsion.setVisible(false);
		explsion.setScale(2.3f);
		mScene.getTopLayer().addEntity(explsion); 
		
	}
	
	/** 爆炸了 */
	public void explsionBomb(){
		
		// Hides the chassis and plays the explosion once at 100 ms per frame, hiding it again when
		// the animation ends.
		explsion.setPosition(mMotorcycle);
		explsion.setVisible(true);
		mMotorcycle.setVisible(false);
		
		explsion.animate(100, false, new AnimatedSprite.IAnimationListener() {
			@Override  
			public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
				explsion.setVisible(false); 
			}
		});
		
		mScene.playSounds(Resource.SOUNDTURE.BOMB_SOUND);
		
	}
	
	/**
	 * 计算动力值
	 * 
	 * @param pJointSpeed
	 * @return
	 */
	public float getMotorTorque(float pJointSpeed) {
 
		// Returns 1800 below 1 rad/s of wheel spin. Otherwise it returns 1800 / |speed|, floored
		// at 42. A speed of 10 gives 180, and -60 gives 30, which is raised to 42.
		float mMaxTorque = 1800f;
		float minTorque = 42f;

		float retValue = 0;
		/** 如果为0，当为无限大  */
		if (Math.abs(pJointSpeed) < 1) {
			retValue = mMaxTorque;
		}else{
			retValue = mMaxTorque / pJointSpeed;
		}
		
		retValue = Math.abs(retValue);
		
		if (retValue < minTorque) {
			return minTorque;
		} else {
			return retValue;
		}
	}
	
}
