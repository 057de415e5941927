/*
 * Draws one axis-aligned slice of the volume, chosen by axis and index, into an image whose aspect
 * matches the slice and fits inside the requested drawing area. Each pixel maps back to fractional
 * voxel coordinates in the slice plane, and the four surrounding voxels are blended bilinearly.
 * The truncated result becomes a gray level from a lookup table or an opacity-weighted
 * transfer-function colour. setVolume builds the gray table and calls setDrawingArea with the last
 * stored size, which rebuilds the image and renders; setIndex and tfChanged re-render in place.
 */
package belvirix.volrenderer;

import java.awt.image.BufferedImage;

import belvirix.TransferFunction;
import belvirix.Volume;

public class SimpleVolRenderer extends VolumeRenderer {
    /**
     * Slice position along axis, in voxels.
     */
    int index;
    int axis=Z_AXIS;
    public static final int X_AXIS=0;
    public static final int Y_AXIS=1;
    public static final int Z_AXIS=2;
    /**
     * When set, pixels come from the transfer function instead of the gray table.
     */
    public boolean useTF;
    public SimpleVolRenderer(TransferFunction tf, int axis) {
        super(tf);
        this.axis=axis;
        
    }
    public void setVolume(Volume vol) {
        this.vol = vol;
        grayScales=new int[vol.maxValue+1];
        for (int i=0;i<grayScales.length;i++){
            // Spreads 0..maxValue over 0..255; with maxValue 4095, entry 4095 gives 4095*256/4096
            // = 255.
            int gr=i*256/grayScales.length;
            grayScales[i]=gr|(gr<<8)|(gr<<16);
        }
        // Reuses the last requested area so the image is refitted to the new volume's aspect.
        setDrawingArea(w,h);
    }
    public void setIndex(int i){
        index=i;
        doRendering();
    }
	public void doRendering() {
        if (vol==null) return;

        switch (axis){
            case X_AXIS:
                for (int i = 0; i <img.getWidth(); i++)
                    for (int j = 0; j <img.getHeight(); j++) {
                        // The image x axis maps to volume z and the y axis to volume y; dividing
                        // by the image size keeps volI below sizeZ-1, so intI+1 stays in range,
                        // e.g. width 200 and sizeZ 101 give 99.5 at the last column.
                        float volI=(float)(i*(vol.actSizeZ-1))/img.getWidth();
                        float volJ=(float)(j*(vol.actSizeY-1))/img.getHeight();
                        
                        int intI=(int)Math.floor(volI);
                        int intJ=(int)Math.floor(volJ);
                        
                        float x=volI-intI;
                        float y=volJ-intJ;
                        
                        // Bilinear blend of the four neighbours; it never exceeds the largest of
                        // them, so it stays a valid lookup index.
                        int intensity=(int)((
                            (1-x)*(1-y)*vol.getVoxel(index,intJ,intI)+
                            (1-x)*y*vol.getVoxel(index, intJ+1, intI)+
                            x*(1-y)*vol.getVoxel(index,intJ,intI+1)+
                            x*y*vol.getVoxel(index, intJ+1, intI+1)));
                        img.setRGB(i, j, getColor(intensity));
                    }
                break;
            case Y_AXIS:
                for (int i = 0; i <img.getWidth(); i++)
                    for (int j = 0; j <img.getHeight(); j++) {
                        // Image x maps to volume x and image y to volume z.
                        float volI=(float)(i*(vol.actSizeX-1))/img.getWidth();
                        float volJ=(float)(j*(vol.actSizeZ-1))/img.getHeight();
                        
                        int intI=(int)Math.floor(volI);
                        int intJ=(int)Math.floor(volJ);
                        
                        float x=volI-intI;
                        float y=volJ-intJ;
                        
                        int intensity=(int)((
                            (1-x)*(1-y)*vol.getVoxel(intI,index,intJ)+
                            (1-x)*y*vol.getVoxel(intI,index,intJ+1)+
                            x*(1-y)*vol.getVoxel(intI+1,index, intJ)+
                            x*y*vol.getVoxel(intI+1,index, intJ+1)));
                        img.setRGB(i, j, getColor(intensity));
                    }
                break;
            case Z_AXIS:
                for (int i = 0; i <img.getWidth(); i++)
                    for (int j = 0; j <img.getHeight(); j++) {
                        // Image x maps to volume x and image y to volume y.
                        float volI=(float)(i*(vol.actSizeX-1))/img.getWidth();
                        float volJ=(float)(j*(vol.actSizeY-1))/img.getHeight();
                        
                        int intI=(int)Math.floor(volI);
                        int intJ=(int)Math.floor(volJ);
                        
                        float x=volI-intI;
                        float y=volJ-intJ;
                        
                        int intensity=(int)((
                            (1-x)*(1-y)*vol.getVoxel(intI,intJ,index)+
                            (1-x)*y*vol.getVoxel(intI,intJ+1,index)+
                            x*(1-y)*vol.getVoxel(intI+1,intJ, index)+
                            x*y*vol.getVoxel(intI+1,intJ+1, index)));
                        img.setRGB(i, j, getColor(intensity));
                    }
                break;
        }
    }
    private int getColor(int intensity){
        if (useTF){
            // Colour channels are scaled by opacity/255 in integer math, so opacity 0 gives black.
            int opacity=tf.val[intensity][3];
            return (((opacity*tf.val[intensity][2]/255))|
                (((opacity*tf.val[intensity][1]/255)<<8))|
                (((opacity*tf.val[intensity][0]/255)<<16))|
                0xff000000);
        }
        else return grayScales[intensity];
    }
    /**
     * A slice has no viewpoint to change.
     */
    public void updateViewPoint(float x,float y){}
    public void setDrawingArea(int w,int h){
        // Size is stored even without a volume so that a later setVolume can use it.
        this.w=w;
        this.h=h;
        
        int imgW=0;
        int imgH=0;
        if (vol==null) return;
        switch (axis){
            case X_AXIS:
                // Compares the slice aspect sizeY/sizeZ with h/w without division; e.g. w 400, h
                // 300, sizeZ 200, sizeY 100 give 40000 < 60000, so the image is 400 by 200.
                if (vol.actSizeY*w<h*vol.actSizeZ){
                    imgW=w;
                    imgH=w*vol.actSizeY/vol.actSizeZ;
                } else {
                    imgW=h*vol.actSizeZ/vol.actSizeY;
                    imgH=h;
                }
                break;
            case Y_AXIS:
                if (vol.actSizeZ*w<h*vol.actSizeX){
                    imgW=w;
                    imgH=w*vol.actSizeZ/vol.actSizeX;
                } else {
                    imgW=h*vol.actSizeX/vol.actSizeZ;
                    imgH=h;
                }
                break;
            case Z_AXIS:
                if (vol.actSizeY*w<h*vol.actSizeX){
                    imgW=w;
                    imgH=w*vol.actSizeY/vol.actSizeX;
                } else {
                    imgW=h*vol.actSizeX/vol.actSizeY;
                    imgH=h;
                }
                break;
        }
        img = new BufferedImage(imgW, imgH, BufferedImage.TYPE_INT_RGB);
        doRendering();
    }
    /**
     * getColor reads tf on every pixel, so redrawing is all that is needed.
     */
    public void tfChanged() {
        doRendering();
    }
}
