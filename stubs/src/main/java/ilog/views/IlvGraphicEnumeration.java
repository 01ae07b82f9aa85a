// Stand-in for the graph library's enumeration of graphic objects.
package ilog.views;

/**
 * Enumerates graphic objects.
 */
public interface IlvGraphicEnumeration
{
  boolean hasMoreElements();

  IlvGraphic nextElement();
}
