/*
 * Relays mouse releases on its component to FrameMain.sliderXMin_mouseReleased and ignores other
 * mouse events.
 */
package belvirix;

import java.awt.event.MouseEvent;

class FrameMain_sliderXMin_mouseAdapter extends java.awt.event.MouseAdapter {
  private FrameMain adaptee;
  FrameMain_sliderXMin_mouseAdapter(FrameMain adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseReleased(MouseEvent e) {
    adaptee.sliderXMin_mouseReleased(e);
  }
}
