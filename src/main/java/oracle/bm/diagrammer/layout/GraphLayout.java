/*
 * A layout run driven by two calls, one to start it and one to stop it.
 */
package oracle.bm.diagrammer.layout;

public interface GraphLayout
{
  public void startLayout();

  public void stopLayout();
}
