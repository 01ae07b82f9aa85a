package oracle.bm.data.cache;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementList;

/*
 * This class implements a collection aware of type substitutions. It supports the following:
 * - add elements; 
 * - remove elements.
 * - associations of elements to the correct directly or transitively implemented types;
 * - retrieval of all elements of a given type, including all elements of compatible types,
          directly or transitively type that extend that type.
 */
public class TypeSet
{
    private int m_modCount;
    /**
     * Keyed by type name rather than MetaElement, so two types with the same name share one set.
     */
    private HashMap m_elementSets = new HashMap();
    
    
    /**
     * Add an element and a type.
     * @param el
     * @param type
     */
    public void addElement(Object el, MetaElement type)
    {
        // Every add or remove bumps the count, even one that changes nothing, so any iterator
        // created earlier throws on its next call.
        m_modCount++;
        getSet(type).add(el);
    }
    
    /**
     * Remove an element for a type.
     * @param el 
     * @param type
     */
    public void removeElement(Object el, MetaElement type)
    {
        m_modCount++;
        getSet(type).remove(el);
    }
    
    /**
     * Return the set for the given type, creating it if needed.
     */
    private ElementSet getSet(MetaElement type)
    {
        // A missing set is created, and its constructor registers it in the map and builds the
        // sets of all assignable-from types as well.
        ElementSet set = (ElementSet) m_elementSets.get(type.getName());
        if (set == null)
        {
        	m_modCount++;
            set = new ElementSet(type);
        }
        return set;
    }

    /**
     * Return all the elements of the denoted type, including those of compatible types.
     */
    public ElementIterator getElements(String type)
    {
        // An unknown type name yields an empty iterator of size 0 and creates no set.
        return new ElementIterator((ElementSet) m_elementSets.get(type));
    }
    
    /**
     * Empty the contents of this type set collection.
     */
    public void clear()
    {
    	m_modCount++;
    	m_elementSets.clear();
    }
    
    private class ElementSet extends HashSet
    {
        private ArrayList m_subsets = new ArrayList();
        
        public ElementSet(MetaElement type)
        {
            // Registered before the loop, so a lookup of the same name during the recursion finds
            // this set instead of building a second one.
            m_elementSets.put(type.getName(), this);
            MetaElementList assignableFroms = type.getAssignableFroms();
            for (int i = assignableFroms.size() - 1; i >= 0; i--)
            {
                // This set becomes a subset of the set of each type it is assignable from.
                TypeSet.this.getSet(assignableFroms.get(i)).addSubset(this);
            }
        }
          
        /**
         * Add a direct subset
         * 
         * @param subset
         */
        private void addSubset(ElementSet subset)
        {
            m_subsets.add(subset);
        }
        
    }
    
    /**
     * Iterates over the elements of all the subsets of an element set.
     */
    public class ElementIterator 
        implements Iterator
    {
        private int m_expectedModCount;
        private Iterator m_subsetIterator;
        private Iterator m_iterator;
        private Object m_next;
        private int m_size;
        
        public ElementIterator(ElementSet elements)
        {
            m_expectedModCount = TypeSet.this.m_modCount;
            if (elements != null)
            {
                m_size = 0;
                // Size and iteration cover the sets in m_subsets only.
                ArrayList subsets = elements.m_subsets;
                for (int i = subsets.size() - 1; i >= 0; i--)
                {
                    // The size is the sum of the subset sizes, for example 3 + 2 = 5. An element
                    // held in two subsets is counted and returned twice.
                    m_size += ((HashSet) subsets.get(i)).size();
                }
                m_subsetIterator = subsets.iterator();
                findNext();
            }
        }
        
        public int size()
        {
            checkModified();
            return m_size;
        }
        
        /**
         * Empty subsets are skipped by recursion. A null m_next marks the end, so a null element
         * ends iteration early.
         */
        private void findNext()
        {
            if (m_iterator != null && m_iterator.hasNext())
                m_next = m_iterator.next();
            else
            {
                m_next = null;
                if (m_subsetIterator.hasNext())
                {
                    m_iterator = ((HashSet)m_subsetIterator.next()).iterator();
                    findNext();
                }
            }
        }

        /**
         * Test for the presence of next element.
         * @see java.util.Iterator#hasNext()
         */
        public boolean hasNext()
        {
            checkModified();
            return m_next != null;
        }

        /**
         * @see java.util.Iterator#next()
         */
        public Object next()
        {
            checkModified();
            if (hasNext())
            {
                Object next = m_next;
                findNext();
                return next;
            }
            
            throw new NoSuchElementException();
        }

        /**
         * @see java.util.Iterator#remove()
         */
        public void remove()
        {
            throw new UnsupportedOperationException();
        }
        
        private void checkModified()
        {
        	if (m_expectedModCount != TypeSet.this.m_modCount)
        		throw new ConcurrentModificationException();
        }
    }
}
