/*
 * Records a forest of shapes as a list of roots plus a multi-valued map from each parent to its
 * children. A null parent stands for the root level in add, remove and lookup calls.
 * flattenDepthFirst lists the shapes in pre-order, starting from the roots in the order they were
 * added.
 */
package oracle.bm.diagrammer.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.util.MultiValuedMap;

/**
 * Holds root shapes and parent-to-children relations between shapes.
 */
public class ShapeHierarchy {

    public ShapeHierarchy() {
        super();
    }

    private final MultiValuedMap m_map = new MultiValuedMap();
    private final List m_roots = new ArrayList();

    public void addShape(DiagramElement shape) {
        // Roots are kept unique and in insertion order, which sets the order flattenDepthFirst
        // visits them in.
        if (!m_roots.contains(shape)) {
            m_roots.add(shape);
        }
    }

    public void removeShape(DiagramElement shape) {
        // The shape's children stay in the child map; removeChildShapes clears them separately.
        m_roots.remove(shape);
    }

    public void addShape(DiagramElement parent, DiagramElement shape) {
        if (parent == null) {
            addShape(shape);
            return;
        }
        m_map.put(parent, shape);
    }

    public void removeShape(DiagramElement parent, DiagramElement shape) {
        if (parent == null) {
            removeShape(shape);
        } else {
            m_map.remove(parent, shape);
        }
    }

    public Collection getRootShapes() {
        return Collections.unmodifiableList(m_roots);
    }

    public void removeChildShapes(DiagramElement parent) {
        m_map.remove(parent);
    }

    public Collection getChildShapes(DiagramElement parent) {
        // Treating null as the root level matches addShape(null, shape), which stores the shape as
        // a root.
        if (parent == null) {
            return getRootShapes();
        }
        return m_map.values(parent);
    }

    public int size() {
        // Adds the child map's entries to the root count without checking whether each child can
        // be reached from a root.
        return (m_map.values().size() + m_roots.size());
    }

    public boolean isEmpty() {
        return (size() == 0);
    }

    public Collection flattenDepthFirst() {
        List result = new ArrayList(size());
        flattenDepthFirst(result, getRootShapes());
        return result;
    }

    /**
     * Each shape is added before its children, so roots A and B, with C under A, give A, C, B.
     */
    protected void flattenDepthFirst(List result, Collection children) {
        for (Iterator iterator = children.iterator(); iterator.hasNext(); ) {
            Object object = iterator.next();
            result.add(object);
            flattenDepthFirst(result, getChildShapes((DiagramElement) object));
        }
    }
}
