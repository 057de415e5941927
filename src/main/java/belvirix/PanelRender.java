package belvirix;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

import belvirix.volrenderer.VolumeRenderer;

/**
 * Panel for presenting the image of a volume renderer
 */
public class PanelRender extends JPanel implements MouseListener,ComponentListener,TFObserver{

  /**
   * The renderer whose image is shown
   */
  VolumeRenderer renderer;

  /**
   * Where the mouse was pressed
   */
  Point pressedPoint;

  public PanelRender(VolumeRenderer renderer){
    this.renderer = renderer;
    this.addMouseListener(this);
    this.addComponentListener(this);
  }

  /**
   * Graphic implementation
   */
  public void paint(Graphics g){
    super.paint(g);
    if(renderer.img!=null) g.drawImage(renderer.img,0,0,null);
  }

  public void mouseClicked(MouseEvent e) {
  }

  /**
   * mouse down: start of a drag
   */
  public void mousePressed(MouseEvent e) {
    pressedPoint = e.getPoint();
  }

  /**
   * mouse up: turns the view by the distance dragged, a drag across the whole panel being half a turn
   */
  public void mouseReleased(MouseEvent e) {
    float x = (float)(Math.PI*(e.getX()-pressedPoint.x)/getWidth());
    float y = (float)(Math.PI*(e.getY()-pressedPoint.y)/getHeight());
    renderer.updateViewPoint(x,y);
    repaint();
  }

  public void mouseEntered(MouseEvent e) {
  }
  public void mouseExited(MouseEvent e) {
  }

  /**
   * Called if size of the panel changes; resizes the renderer's image
   */
  public void componentResized(ComponentEvent e) {
    if(getWidth()>0&&getHeight()>0) renderer.setDrawingArea(getWidth(),getHeight());
  }

  public void componentMoved(ComponentEvent e) {
  }

  public void componentShown(ComponentEvent e) {
  }

  public void componentHidden(ComponentEvent e) {
  }

  /**
   * Called on TF change: renders again and shows it
   */
  public void tfChanged() {
    renderer.tfChanged();
    repaint();
  }
}
