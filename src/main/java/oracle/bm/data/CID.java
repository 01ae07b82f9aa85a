package oracle.bm.data;

import java.awt.datatransfer.DataFlavor;
import java.io.Serializable;
import java.util.UUID;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;

/**
 * The identity of a model element: its meta type, its UML path and, for a GUID based id, a unique
 * key. The string form is "id::path::type"; a name based id leaves the id field empty.
 */
public abstract class CID implements Cloneable, Serializable
{
  /**
   * Flavor under which a CID is dragged and dropped.
   */
  public static final DataFlavor CID_FLAVOR = new DataFlavor(CID.class, "CID");

  private static final String s_DELIMITER = "::";

  private final String m_type;
  private transient MetaElement m_metaType;
  private String m_umlPath;

  protected CID(String type, MetaElement metaType, String umlPath)
  {
    if (type == null)
      throw new IllegalArgumentException("A CID needs a type");
    m_type = type;
    m_metaType = metaType;
    m_umlPath = umlPath;
  }

  /**
   * An id for the element of that key; a null key makes a new unique one.
   */
  public static CID createGuidBased(String id, MetaElement type, String umlPath)
  {
    return new GuidBased(id, type.getName(), type, umlPath);
  }

  public static CID createGuidBased(String id, String type, String umlPath)
  {
    return new GuidBased(id, type, null, umlPath);
  }

  public static CID createNameBased(MetaElement type, String umlPath)
  {
    return new NameBased(type.getName(), type, umlPath);
  }

  public static CID createNameBased(String type, String umlPath)
  {
    return new NameBased(type, null, umlPath);
  }

  /**
   * Parses the text of {@link #toString}.
   * @throws IllegalArgumentException when the text is no CID
   */
  public static CID createFromString(String text)
  {
    int first = text == null ? -1 : text.indexOf(s_DELIMITER);
    int last = text == null ? -1 : text.lastIndexOf(s_DELIMITER);
    if (first < 0 || first == last)
      throw new IllegalArgumentException("Not a CID: " + text);
    String id = text.substring(0, first);
    String path = text.substring(first + s_DELIMITER.length(), last);
    String type = text.substring(last + s_DELIMITER.length());
    if (type.length() == 0)
      throw new IllegalArgumentException("Not a CID: " + text);
    if (id.length() == 0)
      return createNameBased(type, path.length() == 0 ? null : path);
    return createGuidBased(id, type, path.length() == 0 ? null : path);
  }

  /**
   * The unique key of a GUID based id, null for a name based one.
   */
  public abstract String getID();

  public String getType()
  {
    return m_type;
  }

  public MetaElement getMetaType()
  {
    if (m_metaType == null)
      m_metaType = MetaElementFetcher.fetchMetaElement(m_type);
    return m_metaType;
  }

  public String getUMLPath()
  {
    return m_umlPath;
  }

  public void setUMLPath(String umlPath)
  {
    m_umlPath = umlPath;
  }

  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new IllegalStateException(e);
    }
  }

  public String toString()
  {
    String id = getID();
    return (id == null ? "" : id) + s_DELIMITER + (m_umlPath == null ? "" : m_umlPath) + s_DELIMITER + m_type;
  }

  /**
   * An id keyed by a unique key; two are equal when their keys are.
   */
  public static class GuidBased extends CID
  {
    private final String m_id;

    GuidBased(String id, String type, MetaElement metaType, String umlPath)
    {
      super(type, metaType, umlPath);
      m_id = id != null ? id : UUID.randomUUID().toString();
    }

    public String getID()
    {
      return m_id;
    }

    public boolean equals(Object o)
    {
      return o instanceof GuidBased && m_id.equals(((GuidBased) o).m_id);
    }

    public int hashCode()
    {
      return m_id.hashCode();
    }
  }

  /**
   * An id known by its UML path alone; two are equal when their paths are.
   */
  public static class NameBased extends CID
  {
    NameBased(String type, MetaElement metaType, String umlPath)
    {
      super(type, metaType, umlPath);
    }

    public String getID()
    {
      return null;
    }

    public boolean equals(Object o)
    {
      if (!(o instanceof NameBased))
        return false;
      String path = getUMLPath();
      String other = ((NameBased) o).getUMLPath();
      return path == null ? other == null : path.equals(other);
    }

    public int hashCode()
    {
      String path = getUMLPath();
      return path == null ? 0 : path.hashCode();
    }
  }
}
