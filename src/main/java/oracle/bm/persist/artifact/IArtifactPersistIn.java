/*
 * Declares how artifact files are located as IDE nodes and how data elements are read from them.
 * The elements can be looked up by CID, by name and type, or by URL, and can be restricted to a
 * set of meta types. The loadElement overloads return an int; the s_ constants give four distinct
 * status values, with s_SUCCESS being zero.
 */
package oracle.bm.persist.artifact;

import java.net.URL;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;
import oracle.ide.model.Node;

/*

  ArtifactPersistIn provides an interface to locate and load artifact files,
  find data by ID and name and load data for a given file


*/


public interface IArtifactPersistIn
{
  public final int s_SUCCESS = 0;
  public final int s_FAIL_NOT_FOUND = 1;
  public final int s_FAIL_ALREADY_LOADED = 2;
  public final int s_FAIL_DELETED = 3;
  
  
  public Node locateNodeById(MetaElement[] validTypes, CID id, URL tgt);

  public Node locateNodeByName(MetaElement[] validTypes, String name, String elementType, URL tgt);

  public Node locateNodeByURL(URL tgt);

  public DataElement[] loadFromNode(Node node);
  
  public DataElement[] loadElementInfoFromFile(URL url);
  
  /**
   * The extra flag selects a variant of the URL read; the one-argument form takes no flag.
   */
  public DataElement[] loadElementInfoFromFile(URL url, boolean firstDoc);
  
  public DataElement[] loadElementInfoById(MetaElement[] validTypes, CID id, URL tgt);
  
  public DataElement[] loadElementInfoByName(MetaElement[] validTypes, String name, String elementType, URL tgt);

  public int loadElement(IModelerProjectContext context, String name, String type);
  
  public int loadElement(IModelerProjectContext context, CID id);
  
  public int loadElement(IModelerProjectContext context, URL url);
  
  public URL findElementFile(IModelerProjectContext context, String name, String type);
  
  public URL findElementFile(IModelerProjectContext context, String name, String type, URL [] subPaths);
  
  
 
}
