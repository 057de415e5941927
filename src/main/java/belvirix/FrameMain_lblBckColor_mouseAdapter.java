/*
 * Forwards only mouse clicks on the background-color label to FrameMain.lblBckColor_mouseClicked;
 * other mouse events are ignored.
 */
package belvirix;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FrameMain_lblBckColor_mouseAdapter extends MouseAdapter {
  private FrameMain adaptee;
  FrameMain_lblBckColor_mouseAdapter(FrameMain adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
    adaptee.lblBckColor_mouseClicked(e);
  }
}
