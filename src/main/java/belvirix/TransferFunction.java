package belvirix;

import java.util.ArrayList;

/**
 * To present the transfer function object
 * @see TFObserver
 */
public class TransferFunction{
  /**
   * 4096 rows of red, green, blue and opacity, each kept within 0 to 255.
   */
  public int[][] val = new int[4096][4];
  ArrayList observers;
  /**
   * Build a <code>TransferFunction</code> object
   */
  public TransferFunction(){
    for(int i=0;i<val.length;i++){
      // Default gray ramp: entry 16 gives 1, entry 4095 gives 255.
      val[i][0] = i/16;val[i][1] = i/16;val[i][2] = i/16;
      val[i][3] = i/16;
    }
    observers = new ArrayList();
  }
  /**
   * Called the data changes, fire all the observers
   * @see TFObserver
   */
  public void fireDataChange(){
    // Observers are called in registration order, once per registration.
    for(int i=0;i<observers.size();i++)
      ((TFObserver)observers.get(i)).tfChanged();
  }
  /**
   * Called by the listener classes
   * @see TFObserver
   */
  public void registerInterest(TFObserver observer){
    observers.add(observer);
  }
}
