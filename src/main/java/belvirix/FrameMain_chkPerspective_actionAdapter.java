/*
 * Forwards each action event from the Perspective checkbox to
 * FrameMain.chkPerspective_actionPerformed on the frame given at construction.
 */
package belvirix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameMain_chkPerspective_actionAdapter implements ActionListener {
  private FrameMain adaptee;
  FrameMain_chkPerspective_actionAdapter(FrameMain adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.chkPerspective_actionPerformed(e);
  }
}
