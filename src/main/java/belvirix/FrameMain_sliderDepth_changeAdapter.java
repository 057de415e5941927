package belvirix;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class FrameMain_sliderDepth_changeAdapter implements ChangeListener {
  private FrameMain adaptee;
  FrameMain_sliderDepth_changeAdapter(FrameMain adaptee) {
    this.adaptee = adaptee;
  }
  public void stateChanged(ChangeEvent e) {
    adaptee.sliderTopSection_stateChanged(e);
  }
}
