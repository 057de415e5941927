/*
 * Passes every action event it is registered for straight on to jMenuHelpAbout_actionPerformed of
 * the FrameMain given at construction, unchanged.
 */
package belvirix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameMain_jMenuHelpAbout_actionAdapter implements ActionListener {
  private FrameMain adaptee;
  FrameMain_jMenuHelpAbout_actionAdapter(FrameMain adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuHelpAbout_actionPerformed(e);
  }
}
