/*
 * Lets the user edit a transfer function by dragging coloured control points over a histogram and
 * a greyscale bar, then writes interpolated RGBA values into tf.val. Points and their colours are
 * kept in two parallel lists in the same order, sorted by x, with dragging pinning the first point
 * to x=0 and the last to the right edge. componentResized creates the two end points on first
 * sizing, rescales them afterwards, and sets the w and h that painting, dragging and the table
 * mapping depend on. A press selects or inserts a point, a drag moves it, and a release recomputes
 * only the segments next to it.
 */
package belvirix;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Panel for presenting transfer function
 */
public class PanelTF extends JPanel implements MouseListener,MouseMotionListener,ComponentListener{

  /**
   * The transfer function
   */
  TransferFunction tf;
  public PanelTF() {
    this.add(menuDeletePoint);
    menuDeletePoint.add("Delete Point").addActionListener(new ActionListener(){

      public void actionPerformed(ActionEvent e) {
        // Index 0 and the last index are excluded so the curve's end points stay in place; the
        // colour is removed at the same index to keep both lists aligned.
        if(selectedPointInd>0&&selectedPointInd<controlPoints.size()-1){
          controlPoints.remove(selectedPointInd);
          controlColors.remove(selectedPointInd);
          repaint();
          updateTransferFunction();
        }
      }
    });
    menuDeletePoint.addPopupMenuListener(new PopupMenuListener(){

      public void popupMenuCanceled(PopupMenuEvent e) {
        // to do nothing
      }

      public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        // to do nothing
      }

      public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        // to do nothing
      }
    });
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Points specified
   */
  ArrayList controlPoints = new ArrayList();

  /**
   * Colors of the points
   */
  ArrayList controlColors = new ArrayList();
  public PanelTF(TransferFunction tf){
    this.add(menuDeletePoint);
    menuDeletePoint.add("Delete Point").addActionListener(new ActionListener(){

      public void actionPerformed(ActionEvent e) {
        if(selectedPointInd>0&&selectedPointInd<controlPoints.size()-1){
          controlPoints.remove(selectedPointInd);
          controlColors.remove(selectedPointInd);
          repaint();
          updateTransferFunction();
        }
      }
    });
    menuDeletePoint.addPopupMenuListener(new PopupMenuListener(){

      public void popupMenuCanceled(PopupMenuEvent e) {
        // to do nothing
      }

      public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        // to do nothing
      }

      public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        // to do nothing
      }
    });
    this.tf = tf;
    // The panel is its own listener for presses, drags and resizes; the resize callback is what
    // first creates the control points.
    this.addMouseListener(this);
    this.addMouseMotionListener(this);
    this.addComponentListener(this);
  }

  int[] hist = null;
  /**
   * w and h hold the panel's width and height minus one, set in componentResized; the bottom 19
   * pixels of h are reserved for the greyscale bar.
   */
  int w;
  int h;
  /**
   * When true, each table update immediately calls tf.fireDataChange so registered observers
   * react.
   */
  boolean autoApplyTF;

  /**
   * Called to set a histogram for the panel
   * @param hist the histogram values
   */
  public void setHist(int[] hist){
    this.hist = hist;
    repaint();
  }

  /**
   * palette color
   */
  final static Color[] grayScale = new Color[255];
  static{
    // 255 entries, shades 0 to 254, drawn left to right as the value scale beneath the curve.
    for(int i=0;i<grayScale.length;i++){
      grayScale[i] = new Color(i,i,i);
    }
  }

  /**
   * Graphic implementation
   */
  public void paint(Graphics g){
    super.paint(g);
    // fill background
    g.setColor(Color.WHITE);
    g.fillRect(0,0,w,h);
    // sanity check
    if(controlPoints.size()<1) return;
    // p1 starts at the first point, so the first loop pass draws a zero-length line and each later
    // point connects to the one before it.
    Point p1 = (Point)controlPoints.get(0);
    // draw histogram
    if(hist!=null){
      int maxHist = 0;
      // find the max value of the histogram
      for(int i=0;i<hist.length;i++)
        if(hist[i]>maxHist) maxHist = hist[i];
      g.setColor(Color.GRAY);
      for(int i=0;i<hist.length;i++){
        int lineX = i*(w+1)/hist.length;
        // Each bar is one pixel wider than its share of w+1 pixels so integer division leaves no
        // gaps; with w+1=300 and 4096 bins the share is 0, so every bar is 1 pixel wide and
        // neighbouring bins overlap.
        int histW = (w+1)/hist.length+1;
        // calculate and then draw the height of the line
        int histHeight=(int)(100*Math.log(hist[i])/Math.log(maxHist));
        // Bars stand on the top edge of the greyscale strip at h-19.
        g.fillRect(lineX,h-19-histHeight,histW,histHeight);
      }
    }
    // draw every line
    for(int i=0;i<controlPoints.size();i++){
      Point p2 = (Point)controlPoints.get(i);
      g.setColor(Color.BLACK);
      g.drawLine(p1.x,p1.y,p2.x,p2.y);
      // Each point is drawn as an 8x8 black outline with a 7x7 fill in its own colour.
      g.drawRect(p2.x-4,p2.y-4,8,8);
      g.setColor((Color)controlColors.get(i));
      g.fillRect(p2.x-3,p2.y-3,7,7);
      p1 = p2;
    }
    // draw the grey scale
    int h = this.getHeight();
    for(int i=0;i<grayScale.length;i++){
      g.setColor(grayScale[i]);
      int lineX = i*(w+1)/grayScale.length;
      int lineW = (w+1)/grayScale.length+1;
      g.fillRect(lineX,h-19,lineW,18);
    }
  }

  /**
   * The popup menu for panel
   */
  JPopupMenu menuDeletePoint = new JPopupMenu();

  /**
   * The index of the selected point
   */
  private int selectedPointInd;

  /**
   * click on the panel
   */
  public void mouseClicked(MouseEvent e) {
    // A double click recolours the point last chosen by mousePressed, which has already run for
    // this click.
    if(e.getClickCount()==2){
      // handle control points
      Color c = JColorChooser.showDialog(this, "select the control point color", Color.GRAY);
      if(c!=null){
        // set, not add, keeps the colour list the same length as the point list.
        controlColors.set(selectedPointInd,c);
        repaint();
        updateTransferFunction();
      }
    }else if(e.getButton()==MouseEvent.BUTTON3){
      // context menu
      menuDeletePoint.show(this,e.getX(),e.getY());
    }
  }

  /**
   * mouse down
   */
  public void mousePressed(MouseEvent e) {
    Point clickedPoint = e.getPoint();
    // see if the control point is clicked on
    for(int i=0;i<controlPoints.size();i++){
      Point cp = (Point)controlPoints.get(i);
      // locate a control point
      if(cp.distanceSq(clickedPoint)<=16){
        selectedPointInd = i;
        return;
      // add a new point
      }else if(i!=0&&cp.x>clickedPoint.x){
        controlPoints.add(i,clickedPoint);
        Color c1 = (Color)controlColors.get(i-1);
        Color c2 = (Color)controlColors.get(i);
        // The new colour is the channel-wise average of its neighbours; black and white give
        // (127,127,127).
        controlColors.add(i,new Color((c1.getRed()+c2.getRed())/2,(c1.getGreen()+c2.getGreen())/2,(c1.getBlue()+c2.getBlue())/2));
        selectedPointInd = i;
        repaint();
        return;
      }
    }
  }

  /**
   * mouse up
   */
  public void mouseReleased(MouseEvent e) {
    repaint();
    // refresh transfer function
    updateTransferFunction();
  }

  /**
   * Called to update the transfer function values around the selected point
   */
  private void updateTransferFunction(){
    // Only the segments on either side of the selected point are rewritten; for index 3 in a
    // six-point list that is segments 2-3 and 3-4.
    for(int ind = Math.max(0,selectedPointInd-1);ind<Math.min(controlPoints.size()-1,selectedPointInd+1);ind++){
      Point p1 = (Point)controlPoints.get(ind);
      Point p2 = (Point)controlPoints.get(ind+1);
      Color prevColor = (Color) controlColors.get(ind);
      Color color = (Color) controlColors.get(ind+1);
      // x in 0..w maps to table index 0..4095; with w=299, x=150 gives 150*4095/299 = 2054.
      int startInd = p1.x*4095/w;
      int endInd = p2.x*4095/w;
      // Opacity grows as a point rises above the bar, and y=h-19 gives 0; with h=219, y=0 gives
      // 255*200/220 = 231.
      int opacity1 = 255*(h-19-p1.y)/(h+1);
      int opacity2 = 255*(h-19-p2.y)/(h+1);
      for(int i = startInd;i<=endInd;i++){
        // Linear blend from the left point's colour and opacity at startInd to the right point's
        // at endInd, inclusive.
        float ratio = (float)(i-startInd)/(endInd-startInd);
        tf.val[i][0] = (int)((1-ratio)*prevColor.getRed()+ratio*color.getRed());
        tf.val[i][1] = (int)((1-ratio)*prevColor.getGreen()+ratio*color.getGreen());
        tf.val[i][2] = (int)((1-ratio)*prevColor.getBlue()+ratio*color.getBlue());
        tf.val[i][3] = (int)((1-ratio)*opacity1+ratio*opacity2);
      }
    }
    if(autoApplyTF) tf.fireDataChange();
  }

  public void mouseEntered(MouseEvent e) {
  }
  public void mouseExited(MouseEvent e) {
  }
  public void mouseDragged(MouseEvent e) {
    if(selectedPointInd==-1) return;
    int x = e.getX();
    int y = e.getY();
    // y is clamped to the area above the greyscale bar.
    if(y<0) y = 0;
    else if(y>h-19) y = h-19;
    Point p = (Point)controlPoints.get(selectedPointInd);
    // End points may move only vertically, so the curve always spans the full width.
    if(selectedPointInd==0) x = 0;
    else if(selectedPointInd==controlPoints.size()-1) x = w;
    else{
      // Inner points stay strictly between their neighbours' x values, which keeps the sorted
      // order that mousePressed and updateTransferFunction rely on.
      if(x<=((Point)controlPoints.get(selectedPointInd-1)).x)
      x = ((Point)controlPoints.get(selectedPointInd-1)).x+1;
      if(x>=((Point)controlPoints.get(selectedPointInd+1)).x)
      x = ((Point)controlPoints.get(selectedPointInd+1)).x-1;
    }
    // The stored Point is moved in place; tf.val is rewritten only when the mouse is released.
    p.setLocation(x,y);
    repaint();
  }

  public void mouseMoved(MouseEvent e) {
  }


  /**
   * Called if size of the panel changes; creates or rescales the control points
   */
  public void componentResized(ComponentEvent e) {
    // if control points are not created
    if(controlPoints.size()<2){
      controlPoints.clear();
      controlPoints.add(new Point(0,this.getHeight()-20));
      controlPoints.add(new Point(this.getWidth()-1,0));
      controlColors.add(Color.BLACK);
      controlColors.add(Color.WHITE);
    // otherwise resize the graphic
    }else{
      for(int i=0;i<controlPoints.size();i++){
        Point p = (Point)controlPoints.get(i);
        // Coordinates are scaled by the new extent over the old; w and h still hold the old size
        // here, so they must be updated only after this loop. x=100 with w=199 growing to width
        // 400 becomes 100*399/199 = 200.
        p.x = p.x*(this.getWidth()-1)/w;
        p.y = p.y*(this.getHeight()-1)/h;
      }
    }
    w = this.getWidth()-1;
    h = this.getHeight()-1;
    repaint();
  }

  public void componentMoved(ComponentEvent e) {
  }

  public void componentShown(ComponentEvent e) {
  }

  public void componentHidden(ComponentEvent e) {
  }
  private void jbInit() throws Exception {
  }
}
