/*
 * Forwards every change event from the slider it is registered on to
 * FrameMain.sliderLeftSection_stateChanged, passing the event unchanged.
 */
package belvirix;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class FrameMain_sliderLeftSection_changeAdapter implements ChangeListener {
  private FrameMain adaptee;
  FrameMain_sliderLeftSection_changeAdapter(FrameMain adaptee) {
    this.adaptee = adaptee;
  }
  public void stateChanged(ChangeEvent e) {
    adaptee.sliderLeftSection_stateChanged(e);
  }
}
