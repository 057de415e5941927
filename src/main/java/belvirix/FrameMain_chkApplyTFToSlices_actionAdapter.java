/*
 * Forwards each action event from the slice-TF checkbox to
 * FrameMain.chkApplyTFToSlices_actionPerformed on the frame given at construction.
 */
package belvirix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameMain_chkApplyTFToSlices_actionAdapter implements ActionListener {
  private FrameMain adaptee;
  FrameMain_chkApplyTFToSlices_actionAdapter(FrameMain adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.chkApplyTFToSlices_actionPerformed(e);
  }
}
