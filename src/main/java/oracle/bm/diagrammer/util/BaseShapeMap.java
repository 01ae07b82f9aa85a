package oracle.bm.diagrammer.util;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.event.ShapeChangeListener;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.util.MultiValuedMap;

/**
 * Holds the shapes of a diagram, indexed by DrUID and by the element
 * references they realize.
 */
public class BaseShapeMap implements ShapeMap
{
  protected ShapeChangeListener m_listener;

  private static final int s_START_SIZE = 50;
  private static final int s_EXTENDS_SIZE = 10;

  /**
   * Parallel to m_druidMapShape. Entries 0 to m_druidMapSize-1 hold DrUIDs in strictly ascending
   * order with no duplicates, and slot i of both arrays describes the same shape. The binary
   * searches in addShapeDMap and indexOfDMap depend on this order. Slots at or past m_druidMapSize
   * are never read.
   */
  private long[]              m_druidMapNumber = new long[s_START_SIZE];
  private DiagramElement[] m_druidMapShape = new DiagramElement[50];
  private int                 m_druidMapSize = 0;

  private MultiValuedMap m_primaryShapeMap;
  private MultiValuedMap m_secondaryShapeMap;

  public BaseShapeMap(ShapeChangeListener listener)
  {
    m_listener = listener;
  }

  public BaseShapeMap()
  {
    this(null);
  }

  /**
   * Returns whether the Shape Container holds any shapes referencing the
   * specified logical EAM element.
   *
   * @param elemRef the reference to the EAM element
   *
   * @return true if any shapes exist referencing the specified EAM element.
   */
  public boolean contains(ElementReference elemRef)
  {
    DiagramElement[] shapes = getShapesByReference(elemRef);

    if (shapes.length > 0)
    {
      return true;
    }

    return false;
  }

  public boolean contains(long druid)
  {
    if (indexOfDMap(druid) != -1)
    {
      return true;
    }

    return false;
  }

  public boolean contains(DiagramElement elem)
  {
    // On an empty map this returns false without reading elem. A null elem therefore throws only
    // when shapes are present.
    if (m_druidMapSize > 0)
    {
      if (contains(elem.getDrUID()))
      {
        return true;
      }
    }

    return false;
  }

  /**
   * Returns a shape in the ShapeMap that references this element. If more than one shape can be found,
   * an arbitrary shape will be returned.
   */
  public DiagramElement getShapeByReference(ElementReference ref)
  {
    DiagramElement[] elems = getShapesByReference(ref);

    if (elems.length > 0)
    {
      return elems[0];
    }

    return null;
  }

  /**
   * Returns the shapes in the ShapeMap that reference this element.
   */
  public DiagramElement[] getShapesByReference(ElementReference ref)
  {
    // The result merges four lookups: the primary map under ref and under its secondary reference,
    // then the secondary map under both. A candidate is kept only if its primary element has the
    // same type as ref, even when it was found through the secondary reference. A shape found more
    // than once is kept once, at the position where it was first found. Never returns null; when
    // nothing is found, the result is an empty array.
    List tempList = new ArrayList();
    DiagramElement temp;
    Enumeration enm;
    // ref must not be null, since getSecondary is called on it unconditionally.
    ElementReference secondaryRef = ref.getSecondary();

    enm = getPrimaryShapeMap().valueEnumeration(ref);

    while (enm.hasMoreElements())
    {
      temp = (DiagramElement) enm.nextElement();

      if (!tempList.contains(temp) && isSameType(temp.getPrimaryElement().getType(), ref.getType()))
      {
        tempList.add(temp);
      }
    }

    if (secondaryRef != null)
    {
      enm = getPrimaryShapeMap().valueEnumeration(secondaryRef);

      while (enm.hasMoreElements())
      {
        temp = (DiagramElement) enm.nextElement();

        if ((!tempList.contains(temp)) && (isSameType(temp.getPrimaryElement().getType(), ref.getType())))
        {
          tempList.add(temp);
        }
      }

    }

    enm = getSecondaryShapeMap().valueEnumeration(ref);

    while (enm.hasMoreElements())
    {
      temp = (DiagramElement) enm.nextElement();

      if (!tempList.contains(temp) && isSameType(temp.getPrimaryElement().getType(), ref.getType()))
      {
        tempList.add(temp);
      }
    }

    if (secondaryRef != null)
    {
      enm = getSecondaryShapeMap().valueEnumeration(secondaryRef);

      while (enm.hasMoreElements())
      {
        temp = (DiagramElement) enm.nextElement();

        if (!tempList.contains(temp) && isSameType(temp.getPrimaryElement().getType(), ref.getType()))
        {
          tempList.add(temp);
        }
      }
    }

    DiagramElement[] list = (DiagramElement[]) tempList.toArray(new DiagramElement[tempList.size()]);

    return list;
  }

  /**
   * Returns the shapes in the ShapeMap that reference each element in a list of ElementReferences.
   */
  public DiagramElement[] getShapesByReference(ElementReference[] refs)
  {
    Enumeration enm;
    DiagramElement temp;
    List tempList = new ArrayList();

    for (int counter = 0; counter < refs.length; counter++)
    {
      ElementReference secondaryRef = refs[counter].getSecondary();
      enm = getPrimaryShapeMap().valueEnumeration(refs[counter]);

      while (enm.hasMoreElements())
      {
        temp = (DiagramElement) enm.nextElement();

        // Each candidate is checked against the type of the reference that found it. The list is
        // shared across all refs, so a shape found by several references appears only once.
        if (!tempList.contains(temp) && isSameType(temp.getPrimaryElement().getType(), refs[counter].getType()))
        {
          tempList.add(temp);
        }
      }

      if (secondaryRef != null)
      {
        enm = getPrimaryShapeMap().valueEnumeration(secondaryRef);

        while (enm.hasMoreElements())
        {
          temp = (DiagramElement) enm.nextElement();

          if (!tempList.contains(temp) && isSameType(temp.getPrimaryElement().getType(), refs[counter].getType()))
          {
            tempList.add(temp);
          }
        }
      }

      enm = getSecondaryShapeMap().valueEnumeration(refs[counter]);

      while (enm.hasMoreElements())
      {
        temp = (DiagramElement) enm.nextElement();

        if (!tempList.contains(temp) && isSameType(temp.getPrimaryElement().getType(), refs[counter].getType()))
        {
          tempList.add(temp);
        }
      }

      if (secondaryRef != null)
      {
        enm = getSecondaryShapeMap().valueEnumeration(secondaryRef);

        while (enm.hasMoreElements())
        {
          temp = (DiagramElement) enm.nextElement();

          if (!tempList.contains(temp) && isSameType(temp.getPrimaryElement().getType(), refs[counter].getType()))
          {
            tempList.add(temp);
          }
        }
      }
    }

    DiagramElement[] list = (DiagramElement[]) tempList.toArray(new DiagramElement[tempList.size()]);

    return list;
  }

  /**
   * Returns the shape in the ShapeMap that has the specified DrUID. If not found, null will be returned.
   */
  public DiagramElement getShapeByDrUID(long druid)
  {
    return fetchDiagramShapeDMap(druid);
  }

  /**
   * Returns all references held within the container
   * @return an Enumeration containing all ElementReference instances
   */
  public Enumeration references()
  {
    return getPrimaryShapeMap().keyEnumeration();
  }

  /**
   * Returns all diagram shape instances held within the container.
   */
  public Enumeration elements()
  {
    return getPrimaryShapeMap().elementEnumeration();
  }

  /**
   * Registers a new shape as a concrete realization of its own logical element
   *
   * @param shape the diagram shape to register
   */
  public void registerInterest(DiagramElement shape)
  {
    MultiValuedMap map = getPrimaryShapeMap();
    ElementReference elemRef = shape.getPrimaryElement();
    ElementReference secondaryRef = elemRef.getSecondary();

    if ((map.get(elemRef) == null))
    {
    }

    // The shape is indexed here under its primary element and below by DrUID.
    // denyInterest(DiagramElement) undoes both.
    map.put(elemRef, shape);

    // the shape is also registered under the secondary reference, if any
    if (secondaryRef != null)
    {
      map.put(secondaryRef, shape);
    }

    addShapeDMap(shape);
  }

  /**
   * Removes a shape as a concrete realization of its own logical element
   */
  public void denyInterest(DiagramElement shape)
  {
    MultiValuedMap map = getPrimaryShapeMap();
    ElementReference elemRef = shape.getPrimaryElement();
    ElementReference secondaryRef = elemRef.getSecondary();

    map.remove(elemRef, shape);
    map.remove(secondaryRef, shape);

    removeShapeDMap(shape);
  }

  /**
   * Registers a diagram shape as an abstract realization of a logical EAM Element
   *
   * @param elemRef the logical EAM element related to the diagram shape
   * @param shape the diagram shape to register
   */
  public void registerInterest(ElementReference elemRef, DiagramElement shape)
  {
    MultiValuedMap map = getSecondaryShapeMap();

    if ((map.get(elemRef) == null))
    {
    }

    map.put(elemRef, shape);
  }

  /**
   * Removes a diagram shape as an abstract realization of a logical EAM Element
   * @param elemRef the logical EAM element related to the diagram shape
   * @param shape the diagram shape to register
   */
  public void denyInterest(ElementReference elemRef, DiagramElement shape)
  {
    MultiValuedMap map = getSecondaryShapeMap();

    map.remove(elemRef, shape);
  }

  public void addShapeImpl(DiagramElement shape)
  {
    if (shape == null)
    {
      return;
    }

    addShapeDMap(shape);

    // Only DiagramShape instances are reported. The cast below relies on isDiagramShape being true
    // for them.
    if (shape.isDiagramShape() && (m_listener != null))
    {
      m_listener.shapeAdded(new ShapeChangeEvent(this, (DiagramShape) shape, ShapeChangeEvent.ADD));
    }
  }

  /**
   * Adds the given shape to the map and notifies the listener, if any.
   */
  public void addShape(DiagramElement shape)
  {
    addShapeImpl(shape);
  }

  /**
   * Removes the given shape from the map and notifies the listener, if any.
   */
  public void removeShape(DiagramElement shape)
  {
    removeShapeDMap(shape);

    if (shape.isDiagramShape() && (m_listener != null))
    {
      // m_listener may be null
      m_listener.shapeDeleted(new ShapeChangeEvent(this, shape, ShapeChangeEvent.DELETE));
    }
  }

  public void removeAllShapes()
  {
    removeAllShapesDMap();
    // The reference maps are dropped rather than cleared. getPrimaryShapeMap and
    // getSecondaryShapeMap build new, empty ones on next use.
    m_primaryShapeMap = null;
    m_secondaryShapeMap = null;
  }

  public void subtract(ShapeSet selection)
  {
    Iterator shapes = selection.shapes();

    while (shapes.hasNext())
    {
      DiagramElement ds = (DiagramElement) shapes.next();

      this.removeShape(ds);
    }
  }

  private boolean isSameType(String type1, String type2)
  {
    return type1.equals(type2);
  }

  /**
   * This method will return a number.
   * <p>
   * @return The number of elements in this manager.
   */
  public int size()
  {
    // Counts only the shapes held in the DrUID arrays. Shapes known only through
    // registerInterest(ElementReference, DiagramElement) are not counted.
    return m_druidMapSize;
  }

  /**
   * This method will return the number objects that are discriminated
   * by the class. This is the number of objects with classes that are
   * assignment compatible with the discriminator.
   * <p>
   * @return The number of elements with classes that are assigable to the discriminator.
   */
  public int size(Class descrim)
  {
    return size(new Filter.ClassFilter(descrim));
  }

  /**
   * This method will return the number of objects for which the
   * discriminator returns true.
   * <p>
   * @return The number of elements for which the discriminator returns true.
   */
  public int size(Filter filter)
  {
    int assignable = 0;

    for (int i = 0; i < m_druidMapSize; i++)
    {
      if (filter.accept(m_druidMapShape[i]))
      {
        ++assignable;
      }
    }

    return assignable;
  }

  /**
   * This method will return an iterator over those objects for
   * which the filter returns true.
   * <p>
   * @param filter The filter to discriminate the objects in the iterator
   * @return The iterator over discriminated elements for which the
   *         filter returns true.
   */
  public Iterator shapes(Filter filter)
  {
    return new ShapeFilterIterator(filter);
  }

  /**
   * This method will return an iterator on all the DiagramShape elements in
   * this map. The iterator is positioned before the first element.
   *
   * @return An iterator over all DiagramShape elements, positioned before the first element.
   */
  public Iterator shapes()
  {
    return shapes(new Filter.ClassFilter(DiagramShape.class));
  }

  /**
   * This method will return an enumerator on those elements for which the
   * discriminator is assignment compatible. The enumerator is positioned
   * before the first element in the enumeration.
   * <p>
   * Note: This method invokes the filtered enumerator method with
   * a ClassFilter constructed on the discriminator that's passed
   * in.
   *
   * @param discriminator The discriminator to compare the objects with.
   * @return An enumerator on the discriminated elements, positioned before
   *         the first element.
   */
  public Iterator shapes(Class discriminator)
  {
    return shapes(new Filter.ClassFilter(discriminator));
  }

  /**
   * This method will return an enumerator on those elements for which the
   * type attribute equals the one provided.
   * <p>
   * Note: This method invokes the filtered enumerator method with
   * a TypeFilter constructed on the type that's passed in.
   *
   * @param type The type to compare the objects with.
   * @return An enumerator on the discriminated elements, positioned before
   *         the first element.
   */
  public Iterator shapes(Object type)
  {
    return shapes(new Filter.TypeFilter(type));
  }

  private final void ensureShapeCapacityDMap(int min)
  {
    // Grows the arrays when their capacity is below min
    long[] oldNumber;
    Object[] oldShape;
    int t_old = m_druidMapNumber.length;

    if (min > t_old)
    {
      oldNumber = m_druidMapNumber;
      oldShape = m_druidMapShape;
      // Capacity grows by the fixed step s_EXTENDS_SIZE, or straight to min if that is larger.
      // Example: capacity 50 holding 50 shapes, adding one asks for 51, so both arrays become 60
      // long. Only the first m_druidMapSize entries are copied.
      int t_new = t_old + s_EXTENDS_SIZE;

      if (t_new < min)
      {
        t_new = min;
      }

      m_druidMapNumber = new long[t_new];
      m_druidMapShape = new DiagramElement[t_new];
      System.arraycopy(oldNumber, 0, m_druidMapNumber, 0, m_druidMapSize);
      System.arraycopy(oldShape, 0, m_druidMapShape, 0, m_druidMapSize);
    }
  }

  private final void insertShapeAtDMap(int index, DiagramElement obj)
  {
    // Make sure you have spare capacity,
    if (index >= m_druidMapSize + 1)
    {
      throw new ArrayIndexOutOfBoundsException(index + " > " + m_druidMapSize);
    }

    ensureShapeCapacityDMap(m_druidMapSize + 1);

    // copy the array up, make space for insertion
    System.arraycopy(m_druidMapNumber, index, m_druidMapNumber, (index + 1),
        (m_druidMapSize - index));
    System.arraycopy(m_druidMapShape, index, m_druidMapShape, (index + 1),
        (m_druidMapSize - index));
    m_druidMapNumber[index] = obj.getDrUID();
    m_druidMapShape[index] = obj;
    m_druidMapSize++;
  }

  private final void addShapeDMap(DiagramElement obj)
  {
    ensureShapeCapacityDMap(m_druidMapSize + 1);

    long druid = obj.getDrUID();
    int mid = 0;
    int btm = 0;
    int top = m_druidMapSize - 1;
    int match_indx = -1;

    // binary search for the insertion point, keeping the DrUIDs sorted
    while (top >= btm)
    {
      mid = (top + btm) / 2;

      if (m_druidMapNumber[mid] == druid)
      {
        // A DrUID may be present only once. The exception leaves both arrays unchanged, though
        // their capacity may already have grown above.
        throw new IllegalStateException("Shape already on diagram " + druid);
      }
      else if (m_druidMapNumber[mid] < druid)
      {
        btm = mid + 1;
      }
      else
      {
        top = mid - 1;
      }
    }

    // When the loop ends without a match, btm is the first slot whose DrUID is greater than druid.
    // Example: DrUIDs {3, 7, 9}, inserting 8. Slot 1 holds 7, so btm becomes 2. Slot 2 holds 9, so
    // top becomes 1. The loop stops and 8 goes into slot 2, giving {3, 7, 8, 9}.
    insertShapeAtDMap(btm, obj);
  }

  /**
   * Returns the slot holding druid, or -1 when it is absent. The search takes logarithmic time
   * because of the sorted order.
   */
  private final int indexOfDMap(long druid)
  {
    int mid = 0;
    int btm = 0;
    int top = m_druidMapSize - 1;
    int match_indx = -1;

    while (top >= btm)
    {
      mid = (top + btm) / 2;

      if (m_druidMapNumber[mid] == druid)
      {
        match_indx = mid;
        break;
      }
      else if (m_druidMapNumber[mid] < druid)
      {
        btm = mid + 1;
      }
      else
      {
        top = mid - 1;
      }
    }

    return match_indx;
  }

  private final DiagramElement fetchDiagramShapeDMap(long druid)
  {
    int index = indexOfDMap(druid);

    if (index != -1)
    {
      return m_druidMapShape[index];
    }

    return null;
  }

  private final void removeShapeAtDMap(int index)
  {
    int j;

    if (index >= m_druidMapSize)
    {
      throw new ArrayIndexOutOfBoundsException(index + " >= " + m_druidMapSize);
    }

    if (index < 0)
    {
      throw new ArrayIndexOutOfBoundsException(index);
    }

    // j is the number of entries after index. Removing the last entry moves nothing and only
    // shrinks the size.
    if ((j = (m_druidMapSize - index - 1)) > 0)
    {
      System.arraycopy(m_druidMapNumber, index + 1, m_druidMapNumber, index, j);
      System.arraycopy(m_druidMapShape, index + 1, m_druidMapShape, index, j);
    }

    m_druidMapSize--;
  }

  private final boolean removeShapeDMap(DiagramElement obj)
  {
    int i = indexOfDMap(obj.getDrUID());

    if (i >= 0)
    {
      removeShapeAtDMap(i);
      return true;
    }

    return false;
  }

  private final void removeAllShapesDMap()
  {
    for (int i = 0; i < m_druidMapSize; i++)
    {
      // Clears the references so removed shapes are not held. The arrays keep their grown
      // capacity.
      m_druidMapShape[i] = null;
    }

    m_druidMapSize = 0;
  }

  /**
   * Returns the MultiValuedMap instance that holds the shapes registered
   * as concrete realizations of their logical elements, created lazily.
   */
  private MultiValuedMap getPrimaryShapeMap()
  {
    if (m_primaryShapeMap == null)
    {
      m_primaryShapeMap = new MultiValuedMap();
    }

    return m_primaryShapeMap;
  }

  /**
   * Returns the MultiValuedMap instance that represents the relation
   * between logical elements (ElementReference) and the shapes registered
   * as abstract realizations of them, created lazily.
   */
  private MultiValuedMap getSecondaryShapeMap()
  {
    if (m_secondaryShapeMap == null)
    {
      m_secondaryShapeMap = new MultiValuedMap();
    }

    return m_secondaryShapeMap;
  }

  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("shapes {#");

    for (int counter = 0; counter < m_druidMapSize; counter++)
    {
      buf.append(m_druidMapNumber[counter]);
      buf.append(",");
    }

    buf.append(":");
    // This goes through the getters, so calling toString creates the reference maps if they do not
    // exist yet.
    buf.append(getPrimaryShapeMap());
    buf.append(":");
    buf.append(getSecondaryShapeMap());
    buf.append("}");

    return buf.toString();
  }

  /**
   * Iterates over the shapes in ascending DrUID order.
   */
  class ShapeOrderEnumerator implements Iterator
  {
    private int counter;

    public boolean hasNext()
    {
      return counter < m_druidMapSize;
    }

    public Object next()
    {
      return m_druidMapShape[counter++];
    }

    public void remove()
    {
      throw new UnsupportedOperationException("Not supported");
    }
  }

  /**
   * This iterator walks the live arrays by position, with no copy and no modification check.
   * Adding or removing shapes during iteration shifts entries under m_counter, so shapes can be
   * skipped or returned twice.
   */
  class ShapeFilterIterator implements Iterator
  {
    int     m_counter;
    DiagramElement m_next;
    Filter  m_filter;

    public ShapeFilterIterator(Filter filter)
    {
      m_filter = filter;
      // Fetching in the constructor lets hasNext answer without advancing. next() clears m_next,
      // so the following hasNext or next call fetches the match after it.
      fetchNext();
    }

    private void fetchNext()
    {
      m_next = null;

      while ((m_counter < m_druidMapSize) && (m_next == null))
      {
        if (m_filter.accept(m_druidMapShape[m_counter]))
        {
          // Holds the next match ahead of time; m_counter has already moved past it.
          m_next = m_druidMapShape[m_counter];
        }

        m_counter++;
      }
    }

    public boolean hasNext()
    {
      if (m_next == null)
      {
        fetchNext();
      }

      return m_next != null;
    }

    public Object next()
    {
      if (m_next == null)
      {
        fetchNext();
      }

      if (m_next != null)
      {
        Object temp = m_next;
        m_next = null;

        return temp;
      }
      else
      {
        throw new ArrayIndexOutOfBoundsException("");
      }
    }

    public void remove()
    {
      throw new UnsupportedOperationException("Not supported");
    }
  }
  //end class ShapeFilterIterator
}
