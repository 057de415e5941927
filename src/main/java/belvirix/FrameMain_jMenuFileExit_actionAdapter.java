/*
 * Passes every action event it is registered for straight on to jMenuFileExit_actionPerformed of
 * the FrameMain given at construction.
 */
package belvirix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameMain_jMenuFileExit_actionAdapter implements ActionListener {
  private FrameMain adaptee;
  FrameMain_jMenuFileExit_actionAdapter(FrameMain adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuFileExit_actionPerformed(e);
  }
}
