/*
 * Lets a node hold a cache identifier that can be set, read and tested for presence.
 */
package oracle.bm.commonIde.node;

import oracle.bm.data.CID;
import oracle.javatools.marshal.TransientMarker;

public interface ICacheBasedNode
//===========================
{
  public void setCacheId(CID id);
  public CID getCacheId() throws TransientMarker;
  public boolean hasCacheId();
} // ICacheBasedNode
