package oracle.bm.commonIde;

import java.io.File;
import java.io.FileFilter;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.ide.net.URLFactory;

/**
 * ModelersFileFilter, a file filter that only accepts files with certain
 * extensions.
 */
public class ModelersFileFilter implements java.io.FileFilter
{
  /**
   * accept upper-cases the extension before the lookup, so entries only match if they are upper
   * case and have no dot. The HashSet constructor uses the caller's set instead of this one.
   */
  HashSet m_vExts = new HashSet();
  /**
   * Ctor
   *
   * @param vExts the set of file extensions
   */
  public ModelersFileFilter(HashSet vExts)
  {
    m_vExts = vExts;
  }

  /**
   * Ctor
   * @param resBundle the property file containing corresponding exts and
   * descriptions
   */
  public ModelersFileFilter(ResourceBundle resBundle)
  {
    initFromBundle(resBundle);
  }

  /**
   * Ctor
   * @param resList the property files containing corresponding exts and
   * descriptions
   */
  public ModelersFileFilter(List resList)
  {
    for(Iterator lIte=resList.iterator();lIte.hasNext();)
    {
      ResourceBundle resBundle  = (ResourceBundle)lIte.next();
      initFromBundle(resBundle);
    }
  }

  public boolean accept(File f)
  {
    // Directories are always rejected.
    if (f.isDirectory())
    {
      return false;
    }
    else
    {
      String lName=f.getPath();
        lName=URLFactory.newFileURL(lName).getPath();
      if (lName!=null)
      {
        // Takes the text after the last dot. If there is no dot, lastIndexOf gives -1 and the
        // whole path is used; for example "/d/Foo.bpmn" checks "BPMN".
        String lExt=lName.substring(lName.lastIndexOf('.')+1);
        if (m_vExts.contains(lExt.toUpperCase()))
          return true;
        else
          return false;
      }
      else
      {
        //There is no proper way to deal with this problem.
        return true;
      }
    }
  }

  private void initFromBundle(ResourceBundle resBundle)
  {
    Enumeration theKeys = resBundle.getKeys();
    while (theKeys.hasMoreElements())
    {
      String ext = (String)theKeys.nextElement();
      // Only bundle keys without a dot are kept as extensions. Keys are added as they are, without
      // changing case.
      if (ext.indexOf('.')==-1)
      {
        m_vExts.add(ext);
      }
    }
  }
} // ModelersFileFilter
