/*
 * Renders a volume into an image by casting one ray per pixel through an axis-aligned box centred
 * on the origin. Each ray samples a per-voxel RGBA table by trilinear interpolation and either
 * composites the samples front to back or keeps the most opaque one. setVolume sizes the box,
 * turns the camera, fills the colour table through setLightSource and updateColors, and renders.
 * setAngles, setBounds, setZoom and the public flags change what the next doRendering produces.
 * doRendering calls rayCast per pixel, rayCast calls interpolate per sample, and they pass data
 * through shared scratch fields rather than parameters and return values.
 */
package belvirix.volrenderer;

import java.awt.image.BufferedImage;

import belvirix.TransferFunction;
import belvirix.Volume;

/**
 * Volume renderer that casts a ray through the volume for every pixel,
 * using either compositing or maximum intensity projection.
 */
public class RayCastingRenderer extends VolumeRenderer {

    /**
     * Camera viewing direction and the two axes spanning the image plane; they start as an
     * orthonormal frame looking down -z, and setAngles only applies plane rotations to them, so
     * they stay orthonormal up to rounding.
     */
    private float[] camDir = { 0, 0, -1 };
    private float[] camPlaneX = { 1, 0, 0 };
    private float[] camPlaneY = { 0, 1, 0 };
    /**
     * Per-channel background in 8-bit units, shown where a ray misses the box and blended behind
     * rays that stay partly transparent.
     */
    public int[] backgroundColor={0,0,0};

    /**
     * Turns the camera frame relative to its current orientation: phi rotates camDir and camPlaneY
     * about camPlaneX, then theta rotates camDir and camPlaneX about camPlaneY, so repeated calls
     * accumulate.
     */
    public void setAngles(float phi,float theta){
        //camDir
        float cosPhi=(float)Math.cos(phi);
        float sinPhi=(float)Math.sin(phi);
        float cosTheta=(float)Math.cos(theta);
        float sinTheta=(float)Math.sin(theta);
        
        // The new camPlaneY is parked in temp because it needs the old camDir, which is
        // overwritten just below.
        temp[0]=cosPhi*camPlaneY[0]+sinPhi*camDir[0];
        temp[1]=cosPhi*camPlaneY[1]+sinPhi*camDir[1];
        temp[2]=cosPhi*camPlaneY[2]+sinPhi*camDir[2];
        
        camDir[0]=cosPhi*camDir[0]-sinPhi*camPlaneY[0];
        camDir[1]=cosPhi*camDir[1]-sinPhi*camPlaneY[1];
        camDir[2]=cosPhi*camDir[2]-sinPhi*camPlaneY[2];
        
        camPlaneY[0]=temp[0];
        camPlaneY[1]=temp[1];
        camPlaneY[2]=temp[2];
        
        //camPlaneX
        temp[0]=cosTheta*camPlaneX[0]+sinTheta*camDir[0];
        temp[1]=cosTheta*camPlaneX[1]+sinTheta*camDir[1];
        temp[2]=cosTheta*camPlaneX[2]+sinTheta*camDir[2];
        
        camDir[0]=cosTheta*camDir[0]-sinTheta*camPlaneX[0];
        camDir[1]=cosTheta*camDir[1]-sinTheta*camPlaneX[1];
        camDir[2]=cosTheta*camDir[2]-sinTheta*camPlaneX[2];
        
        camPlaneX[0]=temp[0];
        camPlaneX[1]=temp[1];
        camPlaneX[2]=temp[2];
    }

    public RayCastingRenderer(TransferFunction tf) {
        super(tf);
    }
    /**
     * Clipping box in centred voxel coordinates, one entry per axis, set by setVolume or setBounds
     * and used for the slab test in rayCast.
     */
    private float[] leftBound=new float[3];
    private float[] rightBound=new float[3];
    private float[] yshift=new float[3];
    private float entryT;
    private float exitT;
    private float[] rayOrigin=new float[3];
    private float[] rayDir=new float[3];
    public boolean perspective=true;
    /**
     * Distance between samples along a ray, in voxel units; smaller values mean more samples per
     * ray.
     */
    public float step=5.5f;
    public boolean MIP=false;
    float zoomFactor=1.0f;
    
    /**
     * Needs img to exist, because its size drives the pixel loops.
     */
    public void doRendering() {
        if (vol == null) {
            return;
        }
        // Both pixel indices are divided by height-1, so the horizontal offset uses the same scale
        // and pixels stay square; with height 101, row 0 gives -0.5 and row 100 gives 0.5.
        float iPlus = img.getHeight()-1;
        float pixelSpacing;
        // Perspective rays fan across a unit-wide plane at unit distance, while orthographic rays
        // are spread over the volume diagonal so the whole box fits at zoom 1; zoom 2 halves the
        // spacing and doubles the magnification.
        pixelSpacing=(perspective)?1:diag;
        pixelSpacing/=zoomFactor;
        if (perspective){
            // The eye sits one diagonal behind the origin, which lies outside the box for any
            // orientation because the box fits in a sphere of radius diag/2.
            rayOrigin[0] = -diag*camDir[0];
            rayOrigin[1] = -diag*camDir[1];
            rayOrigin[2] = -diag*camDir[2];
        } else {
            rayDir[0] = camDir[0];
            rayDir[1] = camDir[1];
            rayDir[2] = camDir[2];
        }
        for (int j = 0; j <img.getHeight(); j++) {
            //initialize yshift
            yshift[0]=camDir[0]+camPlaneY[0]*(j/iPlus-0.5f)*pixelSpacing;
            yshift[1]=camDir[1]+camPlaneY[1]*(j/iPlus-0.5f)*pixelSpacing;
            yshift[2]=camDir[2]+camPlaneY[2]*(j/iPlus-0.5f)*pixelSpacing;
            for (int i = 0; i <img.getWidth(); i++) {
                if (perspective){
                    rayDir[0] = yshift[0]+camPlaneX[0]*(i/iPlus-0.5f)*pixelSpacing;
                    rayDir[1] = yshift[1]+camPlaneX[1]*(i/iPlus-0.5f)*pixelSpacing;
                    rayDir[2] = yshift[2]+camPlaneX[2]*(i/iPlus-0.5f)*pixelSpacing;
                } else {
                    // Orthographic origins lie on a plane through the box rather than in front of
                    // it; rayCast accepts negative t, so the part of the box behind the origin is
                    // still sampled.
                    rayOrigin[0] = yshift[0]+camPlaneX[0]*(i/iPlus-0.5f)*pixelSpacing;
                    rayOrigin[1] = yshift[1]+camPlaneX[1]*(i/iPlus-0.5f)*pixelSpacing;
                    rayOrigin[2] = yshift[2]+camPlaneX[2]*(i/iPlus-0.5f)*pixelSpacing;
                }
                rayCast();
                // Channels are truncated and packed as 0xAARRGGBB with full alpha, so each is
                // expected to lie in 0..255.
                int value =
                        ((int) castingColor[2]) |
                            (((int) castingColor[1]) << 8) |
                            (((int) castingColor[0]) << 16) |
                            0xff000000;
                img.setRGB(i, j, value);
            }
        }
    }

    
    private float[] entryPoint=new float[3];
    private float[] currPoint=new float[3];
    private float[] exitPoint=new float[3];
    private float[] diff=new float[3];
    private float[] inc=new float[3];
    float[] castingColor=new float[3];
    /**
     * Clips the current ray against the box, marches from entry to exit in steps of length step,
     * and leaves the pixel colour in castingColor.
     */
    private void rayCast(){
        // Set first so that every early return on a miss leaves the background colour.
        castingColor[0]=backgroundColor[0];
        castingColor[1]=backgroundColor[1];
        castingColor[2]=backgroundColor[2];
        // The interval starts as the whole line and shrinks with each axis slab.
        entryT=-Float.MAX_VALUE;
        exitT=Float.MAX_VALUE;
        for (int i=0;i<leftBound.length;i++){
            // A ray parallel to this slab either lies inside it for every t or misses the box.
            if (rayDir[i]==0) {
                if (rayOrigin[i]<leftBound[i]||rayOrigin[i]>rightBound[i]) return;
            } else {
                // Example: bounds -4.9 and 3.9, origin 0, direction -1 give t1 4.9 and t2 -3.9,
                // which the swap below reorders.
                float t1=(leftBound[i]-rayOrigin[i])/(rayDir[i]);
                float t2=(rightBound[i]-rayOrigin[i])/(rayDir[i]);
                
                if (t1>t2) {
                    float temp=t1;
                    t1=t2;
                    t2=temp;
                }
                
                if (t1>entryT) entryT=t1;
                if (t2<exitT) exitT=t2;
                // An empty interval means the ray misses the box.
                if (entryT>exitT) return;
            }
        }
        
        //the ray hits the bounding box
        castingColor[0]=0;
        castingColor[1]=0;
        castingColor[2]=0;
        entryPoint[0]=rayOrigin[0]+rayDir[0]*entryT;
        entryPoint[1]=rayOrigin[1]+rayDir[1]*entryT;
        entryPoint[2]=rayOrigin[2]+rayDir[2]*entryT;
        exitPoint[0]=rayOrigin[0]+rayDir[0]*exitT;
        exitPoint[1]=rayOrigin[1]+rayDir[1]*exitT;
        exitPoint[2]=rayOrigin[2]+rayDir[2]*exitT;
        diff[0]=exitPoint[0]-entryPoint[0];
        diff[1]=exitPoint[1]-entryPoint[1];
        diff[2]=exitPoint[2]-entryPoint[2];
        // Example: a 100-unit chord with step 5.5 gives 18 samples at 0 to 93.5 units past the
        // entry; the exit point itself is not sampled.
        float norm=norm(diff);
        inc[0]=step*diff[0]/norm;
        inc[1]=step*diff[1]/norm;
        inc[2]=step*diff[2]/norm;
        int numOfIter=(int)(norm/step);
        currPoint[0]=entryPoint[0];
        currPoint[1]=entryPoint[1];
        currPoint[2]=entryPoint[2];

        float opacity=0f;
        if (!MIP){
            for (int i=0;i<numOfIter;i++){
                interpolate();

                // Alpha is stored as 0..255 in colors and scaled to 0..1 here.
                interpolatedRGBA[3]/=255f;
                for (int j=0;j<3;j++){
                    // Front-to-back compositing: each sample is weighted by its alpha and by the
                    // transparency still left in front of it.
                    castingColor[j]+=(1-opacity)*interpolatedRGBA[j]*interpolatedRGBA[3];
                }
                // Example: two samples of alpha 0.5 raise opacity to 0.5 and then 0.75.
                opacity+=(1-opacity)*interpolatedRGBA[3];

                // Stops early once later samples could add at most 1% more.
                if (opacity>=0.99f) break;
                currPoint[0]+=inc[0];
                currPoint[1]+=inc[1];
                currPoint[2]+=inc[2];
            }
        } else {
            opacity=0f;
            for (int i=0;i<numOfIter;i++){
                interpolate();
                interpolatedRGBA[3]/=255f;
                // The sample with the largest alpha wins, and a later sample of equal alpha
                // replaces an earlier one; its colour is weighted by that alpha.
                if (interpolatedRGBA[3]>=opacity){
                    opacity=interpolatedRGBA[3];
                    castingColor[0]=opacity*interpolatedRGBA[0];
                    castingColor[1]=opacity*interpolatedRGBA[1];
                    castingColor[2]=opacity*interpolatedRGBA[2];
                }
                currPoint[0]+=inc[0];
                currPoint[1]+=inc[1];
                currPoint[2]+=inc[2];
            }
        }
        // In MIP mode the background is weighted by one minus the largest alpha seen.
        for (int i=0;i<3;i++)
            castingColor[i]+=(1-opacity)*backgroundColor[i];
    }
    float[] interpolatedRGBA=new float[4];
    private Volume vol;
    private float diag;
    public boolean useLighting;
    short[][][][] colors;
    /**
     * Trilinearly interpolates the colour table at currPoint into interpolatedRGBA.
     */
    private void interpolate(){
        int iX,iY,iZ;
        float x,y,z;
        iX=(int)Math.floor(currPoint[0]);
        iY=(int)Math.floor(currPoint[1]);
        iZ=(int)Math.floor(currPoint[2]);
        
        // Fractional parts in [0,1) are the interpolation weights toward the next voxel on each
        // axis.
        x=currPoint[0]-iX;
        y=currPoint[1]-iY;
        z=currPoint[2]-iZ;
        
        // Shifts from centred coordinates to array indices; with actSizeX 10, the x bound -4.9
        // floors to -5, which becomes index 0.
        iX+=vol.actSizeX/2;
        iY+=vol.actSizeY/2;
        iZ+=vol.actSizeZ/2;
        
        for (int i=0;i<4;i++){
            // Blends the eight surrounding voxels, first along x, then y, then z, for each of the
            // four channels.
            interpolatedRGBA[i]=
            (1-z)*( (1-y)*(      x*colors[iX+1][iY][iZ][i]   +(1-x)*colors[iX][iY][iZ][i]) +
                        y*(      x*colors[iX+1][iY+1][iZ][i] +(1-x)*colors[iX][iY+1][iZ][i]))+
            z*(     (1-y)*(      x*colors[iX+1][iY][iZ+1][i] +(1-x)*colors[iX][iY][iZ+1][i])+
                        y*(      x*colors[iX+1][iY+1][iZ+1][i] +(1-x)*colors[iX][iY+1][iZ+1][i]));
            
        }
    }
    /**
     * Maps fractions in [0,1] of each axis to the same inset range that setVolume uses; with
     * actSizeX 10, x1 0.5 gives -4.9+0.5*8.8 = -0.5. It needs a volume and does not re-render.
     */
    public void setBounds(float x1,float x2,float y1,float y2,float z1,float z2){
        leftBound[0]=-vol.actSizeX/2+0.1f+(x1)*(vol.actSizeX-1.2f);
        rightBound[0]=-vol.actSizeX/2+0.1f+(x2)*(vol.actSizeX-1.2f);
        
        leftBound[1]=-vol.actSizeY/2+0.1f+(y1)*(vol.actSizeY-1.2f);
        rightBound[1]=-vol.actSizeY/2+0.1f+(y2)*(vol.actSizeY-1.2f);
        
        leftBound[2]=-vol.actSizeZ/2+0.1f+(z1)*(vol.actSizeZ-1.2f);
        rightBound[2]=-vol.actSizeZ/2+0.1f+(z2)*(vol.actSizeZ-1.2f);
    }
    @Override
    public void setVolume(Volume vol) {
        this.vol = vol;
        if (vol == null) {
            return;
        }
        // The length of the box diagonal sets the eye distance and the orthographic image width.
        diag=(float)Math.sqrt(vol.actSizeX*vol.actSizeX
                +vol.actSizeY*vol.actSizeY+vol.actSizeZ*vol.actSizeZ);
        // Bounds are inset by 0.1 so that floor plus one stays inside the array in interpolate.
        leftBound[0]=-vol.actSizeX/2+0.1f;
        rightBound[0]=vol.actSizeX/2-0.1f;
        
        leftBound[1]=-vol.actSizeY/2+0.1f;
        rightBound[1]=vol.actSizeY/2-0.1f;
        
        leftBound[2]=-vol.actSizeZ/2+0.1f;
        rightBound[2]=vol.actSizeZ/2-0.1f;
        
        // For even sizes the integer halving leaves one extra unit on the high side; with actSizeX
        // 10 the range is -4.9 to 3.9, so the highest index read is 3+5+1 = 9.
        if (vol.actSizeX%2==0) rightBound[0]--;
        if (vol.actSizeY%2==0) rightBound[1]--;
        if (vol.actSizeZ%2==0) rightBound[2]--;
        // Turns the current frame rather than resetting it, so loading another volume turns the
        // camera further.
        setAngles(-(float) Math.PI / 4,-(float) Math.PI / 4);
        //calculate colors
        
        
        colors = new short[vol.actSizeX][vol.actSizeY][vol.actSizeZ][4];
        // Places the light at twice the volume size on each axis in centred coordinates, which
        // also fills the colour table.
        setLightSource(vol.actSizeX*2,vol.actSizeY*2, vol.actSizeZ*2);
        
        
        
        
        
        
        
        
        
        
        doRendering();
    }

    /**
     * Fills the colour table for interior voxels from the transfer function, optionally shaded by
     * a diffuse term; only the interior is filled because the gradient reads both neighbours on
     * each axis.
     */
    void updateColors() {
        for (int i=1;i<vol.actSizeX-1;i++)
            for (int j=1;j<vol.actSizeY-1;j++)
                for (int k=1;k<vol.actSizeZ-1;k++){
                    if (!useLighting){
                    // The raw voxel value indexes tf.val directly, so the table needs an entry for
                    // every value in the data.
                    int val=vol.data[i][j][k];
                    colors[i][j][k][0]=(short)(tf.val[val][0]);
                    colors[i][j][k][1]=(short)(tf.val[val][1]);
                    colors[i][j][k][2]=(short)(tf.val[val][2]);
                    colors[i][j][k][3]=(short)(tf.val[val][3]);
                    } else {
                        colors[i][j][k][0]=0;
                        colors[i][j][k][1]=0;
                        colors[i][j][k][2]=0;
                        colors[i][j][k][3]=0;
                        
                        //this is the light's relative coordinates
                        
                        float lcX,lcY,lcZ;
                        // Light position minus the voxel position, both in centred coordinates.
                        lcX=lightSource[0]-i+vol.actSizeX/2;
                        lcY=lightSource[1]-j+vol.actSizeY/2;
                        lcZ=lightSource[2]-k+vol.actSizeZ/2;
                        
                        float norm=(float)Math.sqrt(lcX*lcX+lcY*lcY+lcZ*lcZ);
                        if (norm!=0) {
                            lcX/=norm;
                            lcY/=norm;
                            lcZ/=norm;
                        }
                        
                        //derivation vector:
                        float dx,dy,dz;
                        // Central differences give the gradient, which is used as the surface
                        // normal.
                        dx=(vol.data[i+1][j][k]-vol.data[i-1][j][k])/2f;
                        dy=(vol.data[i][j+1][k]-vol.data[i][j-1][k])/2f;
                        dz=(vol.data[i][j][k+1]-vol.data[i][j][k-1])/2f;
                        
                        norm=(float)Math.sqrt(dx*dx+dy*dy+dz*dz);
                        // A flat region keeps a zero normal, so N_L is 0 and only the ambient 25
                        // remains.
                        if (norm!=0) {
                            dx/=norm;
                            dy/=norm;
                            dz/=norm;
                        }
                        
                        float N_L=(lcX*dx+lcY*dy+lcZ*dz);
                        int val=vol.data[i][j][k];
                        // Faces turned away from the light get no diffuse light.
                        if (N_L<0) N_L=0;
                        // Example: a channel value of 200 with N_L 0.5 gives 0.9*200*0.5+25 = 115,
                        // clamped to 0..255.
                        colors[i][j][k][0]=(short)Math.min(0.9*tf.val[val][0]*N_L+25,255);
                        colors[i][j][k][0]=(short)Math.max(colors[i][j][k][0],0);
                        colors[i][j][k][1]=(short)Math.min(0.9*tf.val[val][1]*N_L+25,255);
                        colors[i][j][k][1]=(short)Math.max(colors[i][j][k][1],0);
                        colors[i][j][k][2]=(short)Math.min(0.9*tf.val[val][2]*N_L+25,255);
                        colors[i][j][k][2]=(short)Math.max(colors[i][j][k][2],0);
                        // Opacity is taken from the transfer function unshaded.
                        colors[i][j][k][3]=(short)tf.val[val][3];
                    }
                }
    }
    public float[] lightSource=new float[3];
    /**
     * Recomputes the colour table but does not re-render.
     */
    private void setLightSource(int x,int y,int z){
        lightSource[0]=x;
        lightSource[1]=y;
        lightSource[2]=z;
        updateColors();
    }
    private float norm(float[] vec){
        return (float)Math.sqrt(vec[0]*vec[0]+vec[1]*vec[1]+vec[2]*vec[2]);
    }
    private float[] temp=new float[3];
    @Override
    public void updateViewPoint(float x, float y) {
        // Vertical drag y becomes phi, the tilt about camPlaneX, and horizontal x becomes theta;
        // both are added to the current orientation.
        setAngles(-y,-x);
        doRendering();
    }

    @Override
    public void setDrawingArea(int w, int h) {
        // Fills the whole requested area, unlike the slice renderer, which fits the volume's
        // aspect.
        img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        doRendering();
    }

    public void setZoom(float zoomFactor){
        this.zoomFactor=zoomFactor;
        doRendering();
    }

    @Override
    public void tfChanged() {
        // updateColors and doRendering both need a volume, and the colour table has to be rebuilt
        // before rendering because it caches transfer-function values.
        if (vol!=null) {
            updateColors();
            doRendering();
        }
    }




    private void jbInit() throws Exception {
    }

}
