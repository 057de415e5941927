/*
 * Forwards each action event from the MIP checkbox to FrameMain.chkMIP_actionPerformed on the
 * frame given at construction.
 */
package belvirix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameMain_chkMIP_actionAdapter implements ActionListener {
  private FrameMain adaptee;
  FrameMain_chkMIP_actionAdapter(FrameMain adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.chkMIP_actionPerformed(e);
  }
}
