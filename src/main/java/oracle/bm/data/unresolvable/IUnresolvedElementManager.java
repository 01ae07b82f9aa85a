package oracle.bm.data.unresolvable;

import java.net.URL;

import oracle.bm.data.UnresolvedElementException;

/**
 * Interface for Objects that control the behavior of resolving fails within the
 * persistence system
 * 
 */

public interface IUnresolvedElementManager {
  /**
   * Results of retryFailedRequest.
   */
  public static final int s_IGNORE = 0;

  public static final int s_FAIL = 1;

  public static final int s_RETRY = 2;

  public int retryFailedRequest(UnresolvedElementException urex);

  public boolean queryAddToModelPath(URL urlToAdd);

  public void warnUnresolvedElement(UnresolvedElementException urex);

  /*
   * A Null instance to use
   */
  public static IUnresolvedElementManager s_NULL_OBJECT = new IUnresolvedElementManager() {

    public int retryFailedRequest(UnresolvedElementException urex) {
      return s_IGNORE;
    }

    public boolean queryAddToModelPath( URL urlToAdd ) {
      return false;
    }
    public void warnUnresolvedElement(UnresolvedElementException urex) {
    }

  };
}
