/*
 * Forwards each action event from the Auto Apply checkbox to
 * FrameMain.chkAutoApply_actionPerformed on the frame given at construction.
 */
package belvirix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameMain_chkAutoApply_actionAdapter implements ActionListener {
  private FrameMain adaptee;
  FrameMain_chkAutoApply_actionAdapter(FrameMain adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.chkAutoApply_actionPerformed(e);
  }
}
