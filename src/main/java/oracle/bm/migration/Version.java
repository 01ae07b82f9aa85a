/*
 * Parses a dotted string of integers into an int array used for ordering, and keeps a rebuilt
 * string used for equality and hashing. So equals and compareTo agree: "1.0" and "1.0.0" are
 * neither equal nor compare as zero.
 */
package oracle.bm.migration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class Version implements Comparable
{

  /**
   * A constant representing the expected "old" version
   * of an artifact that has no version information in it.  This is to
   * support pre-versioning artifacts.
   */
  public static final Version s_NO_VERSION = new Version("0.0");

  private final String m_version;
  private final int[]  m_cracked;

  public Version(String version)
  {
    if (version == null)
    {
      throw new IllegalArgumentException("version must not be null");
    }

    List parts = new ArrayList();
    StringBuffer sb = new StringBuffer(64);
    StringTokenizer st = new StringTokenizer(version, ".");
    while (st.hasMoreTokens())
    {
      String token = st.nextToken();
      if ("".equals(token))
      {
        throw new IllegalArgumentException("Version components must not be empty");
      }
      try
      {
        // Non-numeric tokens fail here. The parsed value, not the raw token, is appended, so
        // "01.2" is stored as "1.2" and equals new Version("1.2").
        Integer value = new Integer(token);
        parts.add(value);
        sb.append(value);
        if (st.hasMoreTokens())
        {
          sb.append(".");
        }
      } catch (NumberFormatException nfex)
      {
        throw new IllegalArgumentException(token + " is not a number");
      }
    }
    // Input made only of separators, such as ".", produces no tokens and is rejected here.
    if (parts.size() == 0)
    {
      throw new IllegalArgumentException("A Version must have at least one part");
    }
    m_cracked = new int[parts.size()];
    int index = 0;
    for (Iterator i = parts.iterator(); i.hasNext();)
    {
      m_cracked[index++] = ((Integer) i.next()).intValue();
    }
    m_version = sb.toString();
  }

  public String getVersionString()
  {
    return m_version;
  }

  public String toString()
  {
    return this.getVersionString();
  }

  public int hashCode()
  {
    return m_version.hashCode();
  }

  public boolean equals(Object o)
  {
    if(o instanceof Version)
    {
      return m_version.equals(((Version)o).m_version);
    }
    return false;
  }
  
  public int compareTo(Object o)
  {
    if (o instanceof Version)
    {
      final int[] c1 = m_cracked, c2 = ((Version)o).m_cracked;
      
      // Smallest
      final int min = Math.min(c1.length, c2.length);
      
      // Parts are compared as numbers, not text: "1.2" against "1.10" compares 2 with 10 and
      // returns -1. When all shared parts match, the longer version is greater.
      for (int i = 0; i < min; i++)
      {
        if (c1[i] < c2[i])
          return -1;
        else if (c1[i] > c2[i])
          return 1;
      }
      
      // If we made it this far,
      // the version with the longest length
      // wins (e.g. "1.0.0" > "1.0")
      if (c1.length < c2.length)
        return -1;
      else if (c1.length > c2.length)
        return 1;
      else
        return 0;
    }
    throw new IllegalArgumentException("Can only compare with another Version");
  }
}
