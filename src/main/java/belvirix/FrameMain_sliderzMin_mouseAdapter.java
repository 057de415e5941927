package belvirix;

import java.awt.event.MouseEvent;

class FrameMain_sliderzMin_mouseAdapter extends java.awt.event.MouseAdapter {
  private FrameMain adaptee;
  FrameMain_sliderzMin_mouseAdapter(FrameMain adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseReleased(MouseEvent e) {
    adaptee.sliderzMin_mouseReleased(e);
  }
}
