/*
 * Turns model data into a tree of property nodes. Each constructor fills m_items from one kind of
 * source and sets m_name: an InfoMap by key, an InfoSet by position, an InfoDomain by value, or
 * any Java array by index. generateNode picks each child's type from its runtime class, recursing
 * into nested containers and arrays and ending in leaves. Diagram shapes are shown through their
 * root data map plus added entries.
 */
package oracle.bm.data.ui;

import java.lang.reflect.Array;
import java.util.Iterator;

import oracle.bm.data.InfoDomain;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.TopLevelShape;

public class ObmTreeShape extends ObmTreeEnumeratorNode {

  /**
   * The checks run in order, so a value that is both an InfoMap and a DiagramShape becomes a named
   * map node. Null becomes a leaf whose text is "null".
   */
  private ObmTreePropertyNode generateNode(String thisKey, Object thisValue) {
    ObmTreePropertyNode item;
    if (thisValue == null) {
      // Typed as Object so that the name/value leaf constructor is chosen. Two String arguments
      // would fit both leaf constructors and not compile.
      Object nll = "null";
      item = new ObmTreePropertyLeaf(thisKey, nll);
    } else if (thisValue.getClass().isArray()) {
      item = new ObmTreeShape(thisKey, thisValue);
    } else if (thisValue instanceof InfoMap) {
      item = new ObmTreeShape(thisKey, (InfoMap)thisValue);
    } else if (thisValue instanceof InfoSet) {
      item = new ObmTreeShape(thisKey, (InfoSet)thisValue);
    } else if (thisValue instanceof InfoDomain) {
      item = new ObmTreeShape(thisKey, (InfoDomain)thisValue);
    } else if (thisValue instanceof DiagramShape) {
      item = new ObmTreeShape((DiagramShape)thisValue);
    } else if (thisValue instanceof DiagramElement) {
      item = new ObmTreeShape((DiagramElement)thisValue);
    } else {
      item = new ObmTreePropertyLeaf(thisKey, thisValue);
    }
    return item;
  }

  protected ObmTreeShape(String name, InfoMap obj) {
    int i = 0;
    m_items = new ObmTreePropertyNode[obj.size()];
    for (Iterator enm = obj.keys(); enm.hasNext(); ) {
      String thisKey = (String)enm.next();
      Object thisValue = obj.getProperty(thisKey);
      m_items[i++] = generateNode(thisKey, thisValue);
    }
    m_name = name;
  }

  protected ObmTreeShape(String name, InfoDomain obj) {
    int i = 0;
    // One extra slot holds the domain itself, under an empty name, ahead of its values.
    m_items = new ObmTreePropertyNode[obj.getValueCount() + 1];
    m_items[i++] = new ObmTreePropertyLeaf("", obj);
    Iterator enm = obj.getValues();
    if (enm != null) {
      while (enm.hasNext()) {
        // Because slot 0 is taken, values are labelled from 1, e.g. "Value 1", "Value 2".
        String thisKey = "Value " + i;
        Object thisValue = enm.next().toString();
        m_items[i++] = generateNode(thisKey, thisValue);
      }
    }
    m_name = name;
  }

  protected ObmTreeShape(String name, InfoSet obj) {
    m_items = new ObmTreePropertyNode[obj.size()];
    for (int counter = 0; counter < obj.size(); counter++) {
      String thisKey = "#" + counter;
      Object thisValue = obj.elementAt(counter);
      m_items[counter] = generateNode(thisKey, thisValue);
    }
    m_name = name;
  }

  protected ObmTreeShape(String name, Object objs) {
    System.err.println("!OTS [] = " + objs);
    try {
      // Array.getLength and Array.get also handle primitive arrays by boxing each element. A
      // non-array argument throws, and that is rethrown as IllegalStateException.
      final int length = Array.getLength(objs);
      m_items = new ObmTreePropertyNode[length];
      for (int counter = 0; counter < length; counter++) {
        String thisKey = "[" + counter + "]";
        Object thisValue = Array.get(objs, counter);
        m_items[counter] = generateNode(thisKey, thisValue);
      }
      m_name = name;
    } catch (Exception ex) {
      ex.printStackTrace();
      throw new IllegalStateException("Arrgh");
    }
  }

  public ObmTreeShape(DiagramShape s) {
    this(s.toString(), addExtraProperties(s, s.getRootDataNode()));
  }

  private static InfoMap addExtraProperties(DiagramElement s, InfoMap map) {
    if (s.isDiagramEdge()) {
      DiagramEdge edge = (DiagramEdge) s;
    }
    if (s.isTopLevelShape()) {
      TopLevelShape ts = (TopLevelShape) s;
      // Only top-level shapes gain an entry; it is added before the map is enumerated, so it
      // appears as a child. The edge and target-element checks add nothing.
      map.put("getConnectionPoints", ts.getConnectionPoints());
    }
    if (s.isEdgeTargetElement()) {
      EdgeTargetElement e = (EdgeTargetElement) s;
    }
    return map;
  }

  public ObmTreeShape(DiagramElement s) {
    // The empty Object[] matches the array constructor, giving a node named by the element's text
    // with no children.
    this(s.toString(), new Object[0]);
  }

  protected ObmTreePropertyNode wrapChildObject(Object o) {
    return null;
  }
}
