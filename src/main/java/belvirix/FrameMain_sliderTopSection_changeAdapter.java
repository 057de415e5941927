/*
 * Forwards every value change of the top section slider to
 * FrameMain.sliderTopSection_stateChanged, including changes made while dragging.
 */
package belvirix;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class FrameMain_sliderTopSection_changeAdapter implements ChangeListener {
  private FrameMain adaptee;
  FrameMain_sliderTopSection_changeAdapter(FrameMain adaptee) {
    this.adaptee = adaptee;
  }
  public void stateChanged(ChangeEvent e) {
    adaptee.sliderTopSection_stateChanged(e);
  }
}
