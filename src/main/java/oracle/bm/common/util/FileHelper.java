package oracle.bm.common.util;

import java.net.URL;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.element.IPersistable;
import oracle.bm.uml.metamodel.MMDiagram;
import oracle.bm.uml.metamodel.MMInternalContainer;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.net.URLFactory;

/**
 * A helper class for accessing files in the modeler project.  A
 * mapping between packages and their slash separated URLs is provided
 * A mapping between URLs and node fully qualified name is provided.
 *
 */
public abstract class FileHelper
{
  /**
   * Shared by every getURLFromDE call, and cleared at the start of each one.
   */
  static StringBuffer urlBuffer   = new StringBuffer(256);
  protected static String fileSep = System.getProperty("file.separator");

  private FileHelper()
  {
  }

  /**
   * Resolves through the element's own cache view.
   */
  public static URL getURLFromDE(IModelerProjectContext context, DataElement theElt)
    throws UnresolvedElementException
  {
    return getURLFromDE(context, theElt.getCacheUser(), theElt);
  }

  /*******************************************************************************
   * Get a URL from a DataElement
   *
   * @param theElt DataElement
   * @return URL
   * @throws UnresolvedElementException
   */
  public static URL getURLFromDE(IModelerProjectContext context,
                                 IDataElementView cache, DataElement theElt)
      throws UnresolvedElementException
  {
    // An internal container maps to the project's own URL.
    if(theElt.getMetaType().isTypeOf(MMInternalContainer.ME$))
      return context.getProject().getURL();

    // Re-fetches the element through the given view when it belongs to another one.
    if(theElt.getCacheUser() != cache)
      theElt = cache.getDataElementById(theElt.getId());
    // Climbs owners to the nearest primary element, the one that is stored in a file.
    while(!theElt.getMetaType().isPrimary())
      theElt = cache.getReferencedOwningElement(theElt);

    // Walk up to the outermost element directly inside a package or internal container
    if(theElt != null)
    {
      if(!theElt.getMetaType().isTypeOf(MMUMLPackage.ME$))
      {
        if(!theElt.getMetaType().isTypeOf(MMInternalContainer.ME$))
        {
          // Climbs namespaces until the parent is a package or internal container, or there is
          // none. A nested element therefore maps to its outermost owner's file.
          while(true)
          {
            DataElement elParent = cache
                                   .getReferencedElement(theElt,
                MMModelElement.NAMESPACE_REFERENCE);
            if(elParent != null)
            {
              if(
                !elParent.getMetaType().isTypeOf(MMUMLPackage.ME$) &&
                !elParent.getMetaType().isTypeOf(MMInternalContainer.ME$))
                theElt = elParent;
              else
              {
                break;
              }
            }
            else
              break;
          }
        }
      }
    }

    String path = PackageUtil.getFullPath(cache, theElt,
                                          PackageUtil.s_URL_SEPARATORS_RENDER);
    String urlString;
    synchronized(FileHelper.urlBuffer)
    {
      FileHelper.urlBuffer.delete(0, FileHelper.urlBuffer.length());
      FileHelper.urlBuffer.append(path);
      FileHelper.urlBuffer.append(".");
      // Diagrams take their DIAGRAM_TYPE property as extension, and other elements the meta type
      // short name. Example: path "a/b/Foo" of type X gives "a/b/Foo.X".
      if(theElt.getMetaType().getShortName().equals(MMDiagram.ME$.getShortName()))
      {
        FileHelper.urlBuffer.append(theElt.getProperty(MMDiagram.DIAGRAM_TYPE));
      }
      else
        FileHelper.urlBuffer.append(theElt.getMetaType().getShortName());
      urlString = FileHelper.urlBuffer.toString();
    }

    URL root = context.getDefaultLocation();
    // A non-null loaded-from URL overrides the default location.
    if(theElt instanceof IPersistable)
    {
      URL temp = ((IPersistable)theElt).getLoadedFrom();
      if(temp!= null)
        root = temp;
    }
    return URLFactory.newURL(root, urlString);
  }

  /**
   * Text between the last '/' and the first '.': "a/b/c.ccd" gives "c". Without a dot this throws
   * StringIndexOutOfBoundsException.
   */
  private static String extractName(String file)
  {
    int fileSepPos = file.lastIndexOf("/");
    int dotPos = file.indexOf('.');
    return file.substring(fileSepPos + 1, dotPos);
  }

  /**
   * "a/b/c.ccd" gives "a/b". Without a '/' this throws StringIndexOutOfBoundsException.
   */
  public static String extractPath(String file)
  {
    int fileSepPos = file.lastIndexOf("/");

    return file.substring(0, fileSepPos);
  }

  /**
    * Return the path of the packages containing the given primary model
    * element, joined with the first delimiter.
    *
    * @param view The cache being used
    * @param pacElement The primary model element whose container path is built
    * @param delimeters The delimiters; the first one separates the names
    * @return the container path
    */
   public static String getContainerPath(IDataElementView view, DataElement pacElement,
                                  String[] delimeters)
       throws UnresolvedElementException
   {
     if (!pacElement.getMetaType().isPrimary())
     {
       throw new IllegalStateException("This element is not primary");
     }
     if (!pacElement.getMetaType().isTypeOf(MMModelElement.ME$))
     {
       throw new IllegalStateException(
           "This element must be a model element");
     }
     StringBuffer buffer = new StringBuffer();
     getContainerPathItnl(buffer, pacElement, view, delimeters, true);
     return buffer.toString();
   }

   /**
    * Return the path formed from iterating over the delimted names starting
    * toward the root at the namespace reference.
    *
    * If isEnd == false, the delimiter is added to the end of the String.
    *
    * isEnd is true at the end ofthe recurse. isEnd is false
    * when recursing.
    *
    * @param buffer
    *            The String being built in a recursion manner
    * @param currentContainer
    *            DataElement being handled in the delimited names.
    * @param view
    *            The cache being used
    * @param delimeters
    *            The delimited names
    * @param isEnd boolean
    */
   private static void getContainerPathItnl(final StringBuffer buffer,
                                     final DataElement currentContainer,
                                     final IDataElementView view,
                                     final String[] delimeters, boolean isEnd)
       throws UnresolvedElementException
   {

     // Recurses to the root first, so names come out outermost first. Only packages add names, and
     // the delimiter follows each one except the direct container. Example: packages p containing
     // q give "p.q" with delimiter ".". With no container the result is "".
     DataElement next = view.getReferencedElement(currentContainer,
                                                  MMModelElement.NAMESPACE_REFERENCE);
     if (next != null)
     {
       getContainerPathItnl(buffer, next, view, delimeters, false);
       if (next.getMetaType().isTypeOf(MMUMLPackage.ME$))
       {
         buffer.append(next.getProperty(MMModelElement.NAME));
       }
       if (!isEnd && next.getMetaType().isTypeOf(MMUMLPackage.ME$))
       {
         buffer.append(delimeters[0]);
       }
     }
   }
}
