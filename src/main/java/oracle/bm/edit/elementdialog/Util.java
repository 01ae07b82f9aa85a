package oracle.bm.edit.elementdialog;

public class Util
{
  private Util()
  {
    super();
  }

  /**
   * Util is NOT meant to be instanciated.
   * @param c The class object to process
   * @return  the name of the class excluding the package and nesting path
   */
  public static String getClassLeafName(Class c)
  {
    // Examples: a.B$Inner gives Inner, a.B$1Local gives Local, a.B$1 gives 1. A name with no dot
    // or dollar sign is returned whole.
    String className = c.getName();
    int pos = className.lastIndexOf('$');
    if (pos == -1)
      pos = className.lastIndexOf('.');
    else
    {
      int i = pos;
      int len = className.length();
      while(++i < len)
      {
        if (Character.isJavaIdentifierStart(className.charAt(i)))
            break;
      }
      if (i < len)
        pos = i - 1;
    }

    return className.substring(pos + 1);
  }
}
