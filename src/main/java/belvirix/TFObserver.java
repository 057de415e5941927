package belvirix;

/**
 * Interface implemented by classes interested in {@link TransferFunction}
 */
public interface TFObserver {
  /**
   * Called on TF change
   */
  public void tfChanged();
}
