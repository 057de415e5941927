/*
 * Forwards action events to FrameMain.btnOpen_actionPerformed. Both the Open button and the File
 * Open menu item use it.
 */
package belvirix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameMain_btnOpen_actionAdapter implements ActionListener {
  private FrameMain adaptee;
  FrameMain_btnOpen_actionAdapter(FrameMain adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnOpen_actionPerformed(e);
  }
}
