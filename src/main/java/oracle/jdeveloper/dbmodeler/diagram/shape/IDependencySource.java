package oracle.jdeveloper.dbmodeler.diagram.shape;

/***************************************************************
 * This interface is meant to realize the preference of showing
 * dependencies or not.
 ***************************************************************/
public interface IDependencySource 
{
  /***************************************************************
   * Determines if the item is to show the dependencies. The returned
   * value of this method is meant as an indicator for the setting
   * of a preference. If the return value is true - then the dependencies
   * are to be shown. If it is false then they are not shown.
   * 
   * @return true if the dependencies are to be shown.
   ***************************************************************/
  public boolean showingDependencies();
}
