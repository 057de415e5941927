/*
 * Relays mouse releases on its component to FrameMain.sliderZMax_mouseReleased and ignores other
 * mouse events.
 */
package belvirix;

import java.awt.event.MouseEvent;

class FrameMain_sliderZMax_mouseAdapter extends java.awt.event.MouseAdapter {
  private FrameMain adaptee;
  FrameMain_sliderZMax_mouseAdapter(FrameMain adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseReleased(MouseEvent e) {
    adaptee.sliderZMax_mouseReleased(e);
  }
}
