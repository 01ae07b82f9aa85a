// Stand-in for the IDE host's proxy that names the files behind a composite element.
package oracle.ide.composite;

import java.net.URL;

import oracle.ide.model.Element;

/**
 * Says which files make up an element of some class (e.g. a folder shown as one element), so
 * that file operations on the element reach them all.
 */
public abstract class AbstractCompositeFileElementProxy
{
  protected AbstractCompositeFileElementProxy()
  {
  }

  /** The class of the composite elements. */
  public abstract Class getCompositeElementClass();

  /** The files of the element, or null for none. */
  public abstract URL[] getCompositeFileURLs(Element compositeElement);
}
