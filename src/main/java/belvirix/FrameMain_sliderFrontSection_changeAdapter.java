/*
 * Forwards every value change of the front section slider to
 * FrameMain.sliderFrontSection_stateChanged, including changes made while dragging.
 */
package belvirix;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class FrameMain_sliderFrontSection_changeAdapter implements ChangeListener {
  private FrameMain adaptee;
  FrameMain_sliderFrontSection_changeAdapter(FrameMain adaptee) {
    this.adaptee = adaptee;
  }
  public void stateChanged(ChangeEvent e) {
    adaptee.sliderFrontSection_stateChanged(e);
  }
}
