/*
 * Holds one entry of a package listing: a label, icon, description, URL and cache ID, all fixed at
 * construction, with the display label built once in the constructor rather than on each call.
 */
package oracle.bm.commonIde.explorer;

import java.net.URL;

import javax.swing.Icon;

import oracle.bm.data.CID;
import oracle.ide.model.DefaultElement;

public class PackageElement
     extends DefaultElement
{
  private String m_label;
  private Icon   m_icon;
  private String m_description;
  private URL    m_url;
  private CID    m_id;
  private String m_shortLabel;

  PackageElement(String name, Icon icon, String description, URL url, CID id)
  {
    m_label = name;
    m_icon = icon;
    m_description = description;
    m_url = url;
    m_id = id;
    // Short label is the description, a space, then the quoted label; for example, description
    // Class Diagram and label Orders give Class Diagram "Orders", and a null description leaves
    // the label alone.
    if (m_description == null)
      m_shortLabel = m_label;
    else
    {
      StringBuffer buf = new StringBuffer(m_description);
      buf.append(" \"");
      buf.append(m_label);
      buf.append("\"");
      m_shortLabel = buf.toString();
    }
  }

  /**
   * Method giveElementId
   * Returns the cache ID of the element this package entry stands for,
   * or null if none was given.
   * @return       CID
   */
  public CID giveElementId()
  {
    return m_id;
  }

  public URL getURL()
  {
    return m_url;
  }
  
  public String getShortLabel()
  {
    return m_shortLabel;
  }

  public Icon getIcon() 
  {
    // A null icon falls back to the inherited getIcon result.
    if (m_icon == null)
      return super.getIcon();
    else
      return m_icon;
  }
}
