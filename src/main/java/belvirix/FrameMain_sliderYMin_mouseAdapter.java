/*
 * Relays mouse releases on its component to FrameMain.sliderYMin_mouseReleased and ignores other
 * mouse events.
 */
package belvirix;

import java.awt.event.MouseEvent;

class FrameMain_sliderYMin_mouseAdapter extends java.awt.event.MouseAdapter {
  private FrameMain adaptee;
  FrameMain_sliderYMin_mouseAdapter(FrameMain adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseReleased(MouseEvent e) {
    adaptee.sliderYMin_mouseReleased(e);
  }
}
