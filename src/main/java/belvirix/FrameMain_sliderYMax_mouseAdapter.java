/*
 * Relays mouse releases on its component to FrameMain.sliderYMax_mouseReleased and ignores other
 * mouse events.
 */
package belvirix;

import java.awt.event.MouseEvent;

class FrameMain_sliderYMax_mouseAdapter extends java.awt.event.MouseAdapter {
  private FrameMain adaptee;
  FrameMain_sliderYMax_mouseAdapter(FrameMain adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseReleased(MouseEvent e) {
    adaptee.sliderYMax_mouseReleased(e);
  }
}
