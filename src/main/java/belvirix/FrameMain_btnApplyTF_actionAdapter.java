/*
 * Forwards each action event from the Apply TF button to FrameMain.btnApplyTF_actionPerformed on
 * the frame given at construction.
 */
package belvirix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameMain_btnApplyTF_actionAdapter implements ActionListener {
  private FrameMain adaptee;
  FrameMain_btnApplyTF_actionAdapter(FrameMain adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnApplyTF_actionPerformed(e);
  }
}
