/*
 * Forwards each action event from the Light checkbox to FrameMain.chkLighting_actionPerformed on
 * the frame given at construction.
 */
package belvirix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameMain_chkLighting_actionAdapter implements ActionListener {
  private FrameMain adaptee;
  FrameMain_chkLighting_actionAdapter(FrameMain adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.chkLighting_actionPerformed(e);
  }
}
