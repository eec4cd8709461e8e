/*
 * Captures a rectangle of the GL frame buffer and shares it as JPEG bytes and, when possible, as a
 * file on external storage. capture() only stores the region, sets a relative file path, creates
 * the share directory and arms a pending flag. The next onManagedDraw, which runs on the GL
 * thread, reads the pixels and converts them from GL RGBA with bottom-up rows into an ARGB bitmap.
 * It scales the bitmap down when the camera is larger than the capture maximum, compresses it at
 * quality 40, writes the file, and calls the callback once. It then clears the flag and the
 * callback, so each capture() call yields at most one capture.
 */
package com.nordelio.games.common.base;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.res.Const;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.StreamUtils;

/**
 * ScreenCaptureEntity 截取画面 保存到 sdcard 供分享图片使用
 * <BR>[功能明细]
 * 1.  截取画面 保存到 sdcard 供分享图片使用
 */
public class ScreenCaptureEntity extends Entity{
    
    /**
     * Set by capture() and cleared in onManagedDraw after the callback; this flag is the handoff
     * between the caller and the draw pass.
     */
    private boolean mScreenCapturePending = false;
    /** 截图 区域 宽度 */
    private int mWidth;
    /** 截图 区域 高度 */
    private int mHeight;
    /** x */
    private int mX;
    /** y */
    private int mY;
    /** 存储 路径 */
    public String mFilePath;
    
    
    /**
     * Used once and then set to null, so a later frame cannot call it again.
     */
    private IScreenCaptureCallback mScreenCaptureCallback;
    
    /** 取得的数据信息 */
    public byte[] mScreenPicData;

    //===========================================================
    // Methods for/from SuperClass/Interfaces
    //===========================================================

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
    	
    }
    
    /**
     * Pixels can only be read where the GL context is current, which is why capture() only arms a
     * request and the work happens in this draw pass.
     */
    @Override
    protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
            if(this.mScreenCapturePending) {
            	// Uses the stored mX and mY through the three-argument saveCapture overload.
            	mScreenPicData = this.saveCapture(this.mWidth, this.mHeight, pGL);
                //CallBack Function
                this.mScreenCaptureCallback.onScreenCaptured(mScreenPicData, mFilePath);
                
                // After this reset, later frames draw nothing until capture() is called again.
                this.mScreenCapturePending = false;
                this.mScreenCaptureCallback = null;
            }
    }

    

    //===========================================================
    // Methods
    //===========================================================

    /**
     * 截图 区域 的 起始点坐标 宽 高
     * @param pX x 坐标
     * @param pY y 坐标
     * @param pWidth w
     * @param pHeight h
     * @param pScreenCaptureCallback read bitmap CallBack
     */
    public void capture(final int pX, final int pY, final int pWidth, final int pHeight, final IScreenCaptureCallback pScreenCaptureCallback) {
        this.mWidth = pWidth;
        this.mHeight = pHeight;
        this.mX = pX;
        this.mY = pY;
        
        // The path is relative; saveCapture resolves it against the external storage directory.
        this.mFilePath = TablePath.T_SHARE_PATH + TablePath.T_SHARE_FILE_NAME;
        
        // If creating the directory throws, mFilePath becomes empty, so saveCapture writes no file
        // and the callback receives "".
        try {
            if (Const.enableSDCard) {
                Utils.createDir(TablePath.T_SHARE_PATH);
            }
    	} catch (Exception e) {
    		this.mFilePath = "";
        }
        
        this.mScreenCaptureCallback = pScreenCaptureCallback;
        this.mScreenCapturePending = true;
    }

    @Override
    public void reset() {

    }
    
    private Bitmap capture(int x, int y, int w, int h, GL10 gl) {
        // GL rows start at the bottom of the screen, so reading starts at row 0 and covers y + h
        // rows, e.g. y=10, h=100 reads 110 rows, of which the last h are the captured area.
        int readHeight = y + h;
        
        Bitmap bt = null;
        // b holds all readHeight rows of w pixels, while bt_data holds only the h by w region that
        // is kept.
        int b[] = new int[readHeight * w];
        int bt_data[] = new int[w * h];
        IntBuffer ib = IntBuffer.wrap(b);
        ib.position(0);
        gl.glReadPixels(x, 0, w, readHeight, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib);
        
        // GL 的 RGBA 转为 ARGB, 并上下翻转
        for (int i = 0, k = 0; i < h; i++,k++)
        { 
            for (int j = 0; j < w; j++)
            { 
                // Adding y skips the first y rows read, which lie below the captured area.
                int pix = b[(i + y) * w + j];
                // Each pixel holds the bytes R, G, B, A, which read on a little-endian device as
                // 0xAABBGGRR. Swapping bits 0-7 with bits 16-23 gives 0xAARRGGBB; e.g. opaque red
                // 0xFF0000FF becomes 0xFFFF0000.
                int pb = (pix>>16)&0xff; 
                int pr = (pix<<16)&0xff0000; 
                int pix1 = (pix&0xff00ff00) | pr | pb; 
                // Writes source row k to row h-k-1, e.g. with h=100 row 0 lands at row 99, because
                // GL rows run from the bottom up.
                bt_data[(h - k - 1) * w + j] = pix1;
            } 
        } 
        
        bt = Bitmap.createBitmap(bt_data, w, h, Bitmap.Config.ARGB_8888);
        bt = scaleBitMap(bt, w, h);
        
        return bt;
    }
    
    
    //缩放图片分辨率
    public Bitmap scaleBitMap(Bitmap bitmap, int pWidth, int pHeight){
        
        boolean isScale = false;
        
        int capture_width = CommonConst.CAMERA_MAX_WIDTH;
        int capture_hight= CommonConst.CAMERA_MAX_HEIGHT;
        
        // Each axis uses the ratio of the maximum capture size to the real camera size, but only
        // the width comparison decides whether to scale at all.
        float scalex = CommonConst.CAMERA_MAX_WIDTH / CommonConst.Camera_Real_Width;
        float scaley = CommonConst.CAMERA_MAX_HEIGHT / CommonConst.Camera_Real_Hight;
        
        if ((capture_width < CommonConst.Camera_Real_Width)){
            isScale = true;
        }
        
        if (isScale) {
            Matrix matrix=new Matrix();
            matrix.postScale(scalex, scaley);
            // Without scaling, the input bitmap is returned unchanged.
            bitmap= Bitmap.createBitmap(bitmap, 0, 0, pWidth, pHeight, matrix, true);
        }
        return bitmap;
 
    }

    
    /**
     * Captures a frame from the GL thread and saves it to the disk.
     */
    private byte[] saveCapture(final int pWidth, final int pHeight, final GL10 pGL) {
        return saveCapture(this.mX, this.mY, pWidth, pHeight, pGL);
    }
    
    private byte[] saveCapture(final int pX, final int pY, final int pWidth, final int pHeight, final GL10 pGL) {
        final Bitmap bmp = this.capture(pX, pY, pWidth, pHeight, pGL);
        ByteArrayOutputStream fos = new ByteArrayOutputStream();
        byte[] screenPicData = null;
 
        try {
            // The bytes are taken before the file write, so a failed write still returns the data,
            // with mFilePath set to "".
            bmp.compress(Bitmap.CompressFormat.JPEG, 40, fos);
            
            screenPicData = fos.toByteArray();
 
            // An empty mFilePath tells the callback that no file was written.
            if (Const.enableSDCard && mFilePath != null && !mFilePath.equals("")) {
                final File file = new File(Environment.getExternalStorageDirectory(), mFilePath);
                // Passing false for append means each capture overwrites the previous share file.
                OutputStream outputStream = new FileOutputStream(file, false);
                fos.writeTo(outputStream);
                StreamUtils.closeStream(outputStream);
            } else {
            	mFilePath = "";
            }
        } catch (final Exception e) {
        	Debug.e("Error read the Bitmap data.", e);
        	mFilePath = "";
        } finally {
            if(fos != null) {
            	StreamUtils.closeStream(fos);
            }

            // The bitmap is recycled here because the compressed bytes already hold the image.
            if(bmp != null) {
            	bmp.recycle();
            }
            System.gc();
        }
        return screenPicData;
    }
    
    //===========================================================
    // Inner and Anonymous Classes
    //===========================================================

    public static interface IScreenCaptureCallback {
        /**
         * Called on the GL thread from onManagedDraw. pFilePath is "" when no file was written,
         * and pScreenPicData is null if compressing failed.
         */
        public void onScreenCaptured(final byte[] pScreenPicData, final String pFilePath);
    }
}
