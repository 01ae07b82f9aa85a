/*
 * Applies an element action to a root and the elements below it, in two ways chosen by the
 * argument's static type. The DataElement overload walks referencing elements recursively through
 * the element view and does not descend into UML packages. The AbstractDataElement overload covers
 * only the root and the elements its cache segment lists as contained.
 */
package oracle.bm.data.cache;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.data.DataElement;
import oracle.bm.data.cacheimpl.AbstractDataElement;
import oracle.bm.uml.metamodel.MMUMLPackage;

public class ElementActionManager {
  public static void doActionOnAllChildren(IElementAction action, DataElement theRoot) {
    List children = new ArrayList();
    children.add(theRoot);
    getAllChildren(theRoot, children);
    for (int i = 0; i < children.size(); i++) {
      action.doActionFor((DataElement)children.get(i));
    }
  }

  /**
   * A package found among the children is still added, but its own children are not; a package
   * root adds nothing. Each parent's direct children are listed before any of their descendants.
   */
  private static final void getAllChildren(DataElement theRoot, List children) {
    if (!theRoot.getMetaType().isTypeOf(MMUMLPackage.ME$)) {
      IDataElementView cache = theRoot.getCacheUser();
      List childElts = cache.getReferencingElements(theRoot, true);
      children.addAll(childElts);
      for (int i = 0; i < childElts.size(); i++) {
        getAllChildren((DataElement)childElts.get(i), children);
      }
    }
  }

  /**
   * Not recursive: each element returned by getContainedElements is acted on once, after the root.
   */
  public static void doActionOnAllChildren(IElementAction action, AbstractDataElement theRoot) {
    GenericCacheSegment gc = theRoot.getCache();
    action.doActionFor(theRoot);
    List contained = gc.getContainedElements(theRoot);
    int size = contained.size();
    for (int i = 0; i < size; i++) {
      AbstractDataElement ade = (AbstractDataElement)contained.get(i);
      action.doActionFor(ade);
    }
  }
}
