/*
 * Relays mouse releases on its component to FrameMain.sliderXMax_mouseReleased and ignores other
 * mouse events.
 */
package belvirix;

import java.awt.event.MouseEvent;

class FrameMain_sliderXMax_mouseAdapter extends java.awt.event.MouseAdapter {
  private FrameMain adaptee;
  FrameMain_sliderXMax_mouseAdapter(FrameMain adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseReleased(MouseEvent e) {
    adaptee.sliderXMax_mouseReleased(e);
  }
}
