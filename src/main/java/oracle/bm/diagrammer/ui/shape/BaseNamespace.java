/*
 * Namespace over an InfoMap that wraps nested InfoMap values as child BaseNamespaces on get and
 * unwraps them on put, so the stored data stays plain InfoMaps.
 */
package oracle.bm.diagrammer.ui.shape;

import oracle.bm.data.InfoMap;
import oracle.ide.util.Namespace;

public class BaseNamespace extends Namespace {
   private InfoMap m_infoMap;


   public BaseNamespace(InfoMap infoMap, Namespace parent) {
      super(infoMap, parent);
      m_infoMap = infoMap;
   }

   public Object get(String key) {
      Object obj = getData().get(key);
      // Each call builds a new wrapper over the same nested map.
      if (obj instanceof InfoMap) {
         return new BaseNamespace((InfoMap)obj, this);
      } else {
         return obj;
      }
   }

   public void put(String key, Namespace namespace) {
      if (namespace instanceof BaseNamespace) {
         super.put(key, ((BaseNamespace)namespace).m_infoMap);
      } else {
         super.put(key, namespace);
      }
   }

   public InfoMap getMap() {
      return m_infoMap;
   }
}
