/*
 * Relays mouse releases on the component it is attached to into
 * FrameMain.sliderRayStep_mouseReleased and ignores other mouse events.
 */
package belvirix;

import java.awt.event.MouseEvent;

class FrameMain_sliderRayStep_mouseAdapter extends java.awt.event.MouseAdapter {
  private FrameMain adaptee;
  FrameMain_sliderRayStep_mouseAdapter(FrameMain adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseReleased(MouseEvent e) {
    adaptee.sliderRayStep_mouseReleased(e);
  }
}
