/*
 * Forwards each action event from the Light Source button to FrameMain.btnLightSrc_actionPerformed
 * on the frame given at construction.
 */
package belvirix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameMain_btnLightSrc_actionAdapter implements ActionListener {
  private FrameMain adaptee;
  FrameMain_btnLightSrc_actionAdapter(FrameMain adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnLightSrc_actionPerformed(e);
  }
}
