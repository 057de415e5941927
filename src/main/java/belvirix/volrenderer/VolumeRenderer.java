package belvirix.volrenderer;

import java.awt.image.BufferedImage;

import belvirix.TransferFunction;
import belvirix.Volume;

/**
 * This is an abstract class for all types of volume renderers.
 * Specific implementation can be found in subclasses.
 */
public abstract class VolumeRenderer {

    /**
     * Subclasses may hide this with their own field, as RayCastingRenderer does.
     */
    Volume vol;
    /**
     * The subclasses replace this in setDrawingArea, so a reference held elsewhere stops updating.
     */
    public BufferedImage img;
    TransferFunction tf;
    /**
     * Until a subclass fills it, only intensity 0 is a valid index.
     */
    protected int[] grayScales={0};
    /**
     * Last requested drawing area, kept so a new volume can be laid out again.
     */
    int w,h;

    /**
     * This constructs a volume renderer
     *
     * @param tf transferFunction for the future rendering of the volume
     */
    public VolumeRenderer(TransferFunction tf) {
        this.tf = tf;
    }

    /**
     * This method sets the volume.
     *
     * @param vol loaded volume
     */
    public void setVolume(Volume vol) {
        this.vol = vol;
    }

    /**
     * This method renders volume using specific implementation of renderer.
     */
    public abstract void doRendering();

    /**
     * This methods sets the size of the image that is used for rendering
     * the volume
     *
     * @param w width of the image
     * @param h height of the image
     */
    public abstract void setDrawingArea(int w, int h);

    /**
     * Updates the viewing point
     *
     * @param x additional x angle of view point
     * @param y additional y angle of view point
     */
    public abstract void updateViewPoint(float x, float y);

    /**
     *  This method is being invoked whenever transferFunction has been changed
     */
    public abstract void tfChanged();

}
