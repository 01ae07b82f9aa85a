/*
 * Package node: identifier is the package name, modifier zero, printed as "package <name>".
 */
package oracle.bm.ucmodel.html.bean;

public class TPackage extends TBean
{
  public TPackage(Object mappedElement, String packageName)
  {
    super(mappedElement, packageName, new Integer(0));
  }

  @Override
  public String toString()
  {
    return "package " + getIdentifier();
  }

}
