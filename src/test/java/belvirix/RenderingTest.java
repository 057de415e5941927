/*
 * Writes a synthetic ball volume into a temporary file, loads it, and checks the ray-casting and
 * slice renderers, their panels and the transfer-function editor against it. Before each test,
 * open sizes the ray panel first, then gives the renderer the volume, then registers the panel as
 * a TF observer. Tests drive the code through real Swing events, popup listeners or public
 * renderer fields. They mostly check that the renderer's pixel array changed, so they run only
 * when each change re-renders at once.
 */
package belvirix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import belvirix.volrenderer.RayCastingRenderer;
import belvirix.volrenderer.SimpleVolRenderer;

/**
 * The jobs of FrameMain, through its classes joined as FrameMain joins them
 */
public class RenderingTest {

  /**
   * The sizes differ, so a swapped axis fails the size checks; the integer centre is (12, 10, 8).
   */
  static final int X = 24, Y = 20, Z = 16;

  @Rule public TemporaryFolder folder = new TemporaryFolder();

  /**
   * JUnit makes a new instance per test, so these start fresh each time; every panel in a test
   * shares this tf, so edits reach the ray renderer.
   */
  TransferFunction tf = new TransferFunction();
  RayCastingRenderer rayRenderer = new RayCastingRenderer(tf);
  PanelRender panelRayRender = new PanelRender(rayRenderer);
  Volume vol;

  /**
   * Writes a volume file: the header, then the voxels, both as little-endian 16-bit values
   */
  File writeVolume(int[] values) throws IOException {
    File f = folder.newFile();
    DataOutputStream dos = new DataOutputStream(new FileOutputStream(f));
    // writeChar is big-endian, so reversing first puts the low byte on disk first: 24 becomes 0x18
    // 0x00.
    for (int v : values) dos.writeChar(Character.reverseBytes((char) v));
    dos.close();
    return f;
  }

  /**
   * A ball whose voxels grow brighter towards its centre
   */
  File writeBall() throws IOException {
    // Three size values, then 24*20*16 = 7680 voxels.
    int[] values = new int[3 + X * Y * Z];
    values[0] = X; values[1] = Y; values[2] = Z;
    int n = 3;
    // x runs innermost, so voxels are stored x fastest, then y, then z.
    for (int z = 0; z < Z; z++)
      for (int y = 0; y < Y; y++)
        for (int x = 0; x < X; x++) {
          double d = Math.sqrt((x - X / 2) * (x - X / 2) + (y - Y / 2) * (y - Y / 2) + (z - Z / 2) * (z - Z / 2));
          // Brightness falls by 500 per voxel of distance: the centre gets 4095, d=1 gives 3595,
          // and d beyond about 8.19 is clipped to 0.
          values[n++] = (int) Math.max(0, 4095 - d * 500);
        }
    return writeVolume(values);
  }

  /**
   * Sizes a panel as the window does, and lets its resize listener run
   */
  static void show(JComponent panel, int w, int h) throws Exception {
    panel.setSize(w, h);
    // setSize only queues the resize event; an empty invokeAndWait returns after earlier queued
    // events have run, so the drawing area is set by then.
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
  }

  static void mouse(JComponent panel, int id, int x, int y) {
    // dispatchEvent delivers at once to the component's own listeners, with button 1 and a click
    // count of 1.
    panel.dispatchEvent(new MouseEvent(panel, id, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
  }

  static int[] pixels(BufferedImage img) {
    return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
  }

  void assertRayImageChangedBy(Runnable change) {
    int[] before = pixels(rayRenderer.img);
    change.run();
    assertFalse(Arrays.equals(before, pixels(rayRenderer.img)));
  }

  @Before
  public void open() throws Exception {
    // Shown before the volume is set, so the renderer has its 64x64 drawing area when the volume
    // arrives.
    show(panelRayRender, 64, 64);
    vol = new Volume(writeBall().getPath());
    rayRenderer.setVolume(vol);
    // fireDataChange now reaches PanelRender.tfChanged, which re-renders and repaints.
    tf.registerInterest(panelRayRender);
  }

  @Test
  public void openDrawsTheVolumeAndItsHistogram() {
    assertEquals(X, vol.actSizeX);
    assertEquals(Y, vol.actSizeY);
    assertEquals(Z, vol.actSizeZ);
    assertEquals(4095, vol.maxValue);
    // The neighbour one voxel along x has d=1, so 4095-500.
    assertEquals(4095 - 500, vol.getVoxel(X / 2 + 1, Y / 2, Z / 2));
    int sum = 0;
    for (int h : vol.hist) sum += h;
    assertEquals(X * Y * Z, sum);
    // Only the centre has d=0; the next nearest voxels get 3595.
    assertEquals(1, vol.hist[4095]);
    // the panel shows the renderer's image, with the volume in the middle
    BufferedImage screen = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
    panelRayRender.paint(screen.getGraphics());
    // The image covers the whole 64x64 panel, so the painted screen equals it pixel for pixel.
    assertArrayEquals(pixels(rayRenderer.img), pixels(screen));
    assertTrue((rayRenderer.img.getRGB(32, 32) & 0xffffff) != 0);
  }

  @Test
  public void dragTurnsTheView() {
    assertRayImageChangedBy(new Runnable() { public void run() {
      // Moving 30 right and 10 up gives turns of about π*30/64 ≈ 1.47 and π*(-10)/64 ≈ -0.49.
      mouse(panelRayRender, MouseEvent.MOUSE_PRESSED, 10, 30);
      mouse(panelRayRender, MouseEvent.MOUSE_RELEASED, 40, 20);
    }});
  }

  @Test
  public void slicesDrawTheSliceAtTheirIndex() throws Exception {
    int[] sizes = { X, Y, Z };
    for (int axis = 0; axis < 3; axis++) {
      SimpleVolRenderer renderer = new SimpleVolRenderer(tf, axis);
      show(new PanelRender(renderer), 48, 48);
      renderer.setVolume(vol);
      // The image at the renderer's starting index, before any index is set.
      int[] edge = pixels(renderer.img);
      renderer.setIndex(sizes[axis] / 2);
      int[] middle = pixels(renderer.img);
      assertFalse(Arrays.equals(edge, middle));
      // without the TF the slice is grey
      int centre = renderer.img.getRGB(renderer.img.getWidth() / 2, renderer.img.getHeight() / 2) & 0xffffff;
      // Grey means the blue byte equals the red byte.
      assertEquals(centre & 0xff, centre >> 16);
      renderer.useTF = true;
      // useTF is a plain field, so the redraw must be asked for.
      renderer.doRendering();
      assertFalse(Arrays.equals(middle, pixels(renderer.img)));
    }
  }

  /**
   * A press in the middle of the TF panel, dragged from y1 to y2
   */
  static void drag(PanelTF pnlTF, int y1, int y2) {
    // x=100 is the middle of the 200-pixel-wide panel.
    mouse(pnlTF, MouseEvent.MOUSE_PRESSED, 100, y1);
    mouse(pnlTF, MouseEvent.MOUSE_DRAGGED, 100, y2);
    mouse(pnlTF, MouseEvent.MOUSE_RELEASED, 100, y2);
  }

  /**
   * A new point in the middle of the TF panel, dragged up
   */
  PanelTF editTF(int y) throws Exception {
    PanelTF pnlTF = new PanelTF(tf);
    show(pnlTF, 200, 120);
    drag(pnlTF, 80, y);
    return pnlTF;
  }

  @Test
  public void editingTheTFChangesItsValuesBetweenThePoints() throws Exception {
    PanelTF pnlTF = editTF(10);
    // x=100 over pixels 0..199 maps to TF index 409500/199 = 2057 after integer division.
    int point = 100 * 4095 / 199;
    // Mid-grey, as the point sits halfway across.
    assertEquals(127, tf.val[point][0]);
    assertTrue(tf.val[point][3] > 180);
    // a line from the first point (black, transparent) to the new one, and from it to the last (white)
    assertEquals(63, tf.val[point / 2][0]);
    assertTrue(tf.val[point / 2][3] > 80 && tf.val[point / 2][3] < tf.val[point][3]);
    assertEquals(191, tf.val[(point + 4095) / 2][0]);
    // closing the point's menu without a choice keeps the point; Delete Point removes it
    for (PopupMenuListener l : pnlTF.menuDeletePoint.getPopupMenuListeners()) l.popupMenuWillBecomeInvisible(null);
    // The first point, the last point and the new one.
    assertEquals(3, pnlTF.controlPoints.size());
    ((JMenuItem) pnlTF.menuDeletePoint.getComponent(0)).doClick();
    assertEquals(2, pnlTF.controlPoints.size());
    // With the point gone the line runs straight from black to white: 255*2057/4095 ≈ 128, within
    // 1.
    assertEquals(255 * point / 4095, tf.val[point][0], 1);
  }

  @Test
  public void applyingTheTFRedrawsTheViews() throws Exception {
    int[] before = pixels(rayRenderer.img);
    PanelTF pnlTF = editTF(10);
    // Without auto apply, editing alone leaves the rendered image untouched.
    assertArrayEquals(before, pixels(rayRenderer.img));
    tf.fireDataChange();
    int[] applied = pixels(rayRenderer.img);
    assertFalse(Arrays.equals(before, applied));
    // auto apply: each edit is applied at once
    pnlTF.autoApplyTF = true;
    // Presses at y=10, where editTF left the point, and drags it back down.
    drag(pnlTF, 10, 90);
    assertFalse(Arrays.equals(applied, pixels(rayRenderer.img)));
  }

  @Test
  public void parallelProjection() {
    assertRayImageChangedBy(new Runnable() { public void run() {
      rayRenderer.perspective = false;
      rayRenderer.tfChanged();
    }});
  }

  @Test
  public void maximumIntensityProjection() {
    assertRayImageChangedBy(new Runnable() { public void run() {
      rayRenderer.MIP = true;
      rayRenderer.doRendering();
    }});
  }

  @Test
  public void lightingAndLightSource() {
    assertRayImageChangedBy(new Runnable() { public void run() {
      rayRenderer.useLighting = true;
      rayRenderer.tfChanged();
    }});
    assertRayImageChangedBy(new Runnable() { public void run() {
      // Moves the light to negative coordinates, beyond the volume's low corner.
      rayRenderer.lightSource[0] = -2 * X;
      rayRenderer.lightSource[1] = -2 * Y;
      rayRenderer.tfChanged();
    }});
  }

  @Test
  public void zoom() {
    assertRayImageChangedBy(new Runnable() { public void run() {
      // setZoom redraws by itself; no render call follows.
      rayRenderer.setZoom(2);
    }});
  }

  @Test
  public void samplingStep() {
    assertRayImageChangedBy(new Runnable() { public void run() {
      rayRenderer.step = 3.3f;
      rayRenderer.doRendering();
    }});
  }

  @Test
  public void clipping() {
    assertRayImageChangedBy(new Runnable() { public void run() {
      // Raises the first lower bound to 0.5 and keeps the other bounds at 0..1.
      rayRenderer.setBounds(0.5f, 1, 0, 1, 0, 1);
      rayRenderer.doRendering();
    }});
  }

  @Test
  public void backgroundColourFillsWhereRaysMissTheVolume() {
    rayRenderer.backgroundColor[2] = 255;
    rayRenderer.doRendering();
    // The corners miss the ball, so they show the background, which is opaque pure blue since only
    // blue was set.
    assertEquals(0xff0000ff, rayRenderer.img.getRGB(0, 0));
    assertEquals(0xff0000ff, rayRenderer.img.getRGB(63, 63));
  }

  @Test
  public void filesThatAreNotVolumesAreRefused() throws Exception {
    try {
      // The header claims 4*4*4 = 64 voxels but only three follow.
      new Volume(writeVolume(new int[] { 4, 4, 4, 1, 2, 3 }).getPath());
      fail("sizes larger than the file");
    } catch (IOException expected) {
    }
    try {
      // A 1x1x2 volume whose second voxel, 4096, is above 4095.
      new Volume(writeVolume(new int[] { 1, 1, 2, 7, 4096 }).getPath());
      fail("voxel of 4096");
    } catch (IOException expected) {
    }
  }
}
