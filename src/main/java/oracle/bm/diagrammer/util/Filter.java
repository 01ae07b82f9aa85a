/*
 * Defines yes/no tests on diagram elements. The constant filters each pass the element to one
 * DiagramElement check, except PROMISCUOUS, which accepts everything. The nested classes test a
 * layout command, a runtime class or the primary element's type. AndFilter, OrFilter and NotFilter
 * wrap other filters into compound tests. Each toString renders the test as a readable expression,
 * so a composed filter prints as a nested boolean formula.
 */
package oracle.bm.diagrammer.util;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramElement;

public interface Filter {

   /**
    * Every implementation here except PROMISCUOUS calls a method on de, so passing null throws
    * NullPointerException.
    */
   public boolean accept(DiagramElement de);

   /** PROMISCUOUS accepts ALL shapes */
   Filter PROMISCUOUS = new Filter() {
      public boolean accept(DiagramElement de) { return true; }
      public String toString() { return "true"; }
   };

   /** SHAPE accepts ALL diagram shapes */
   Filter SHAPE = new Filter() {
      public boolean accept(DiagramElement de) { return de.isDiagramShape(); }
      public String toString() { return "de.isDiagramShape()"; }
   };

   /** NODE accepts only diagram nodes */
   Filter NODE = new Filter() {
      public boolean accept(DiagramElement de) { return de.isDiagramNode(); }
      public String toString() { return "de.isDiagramNode()"; }
   };

   /** EDGE accepts only edges */
   Filter EDGE = new Filter() {
      public boolean accept(DiagramElement de) { return de.isDiagramEdge(); }
      public String toString() { return "de.isDiagramEdge()"; }
   };

   /** TOPLEVEL accepts only top-level shapes */
   Filter TOPLEVEL = new Filter() {
      public boolean accept(DiagramElement de) { return de.isTopLevelShape(); }
      public String toString() { return "de.isTopLevel()"; }
   };

   /** DATASLOT accepts only dataslots */
   Filter DATASLOT = new Filter() {
      public boolean accept(DiagramElement de) { return de.isDataSlot(); }
      public String toString() { return "de.isDataSlot()"; }
   };

   /**
    * Accepts elements whose isDataSlotHolder check is true, as distinct from DATASLOT, which
    * accepts the slots themselves.
    */
   Filter DATASLOTHOLDER = new Filter() {
      public boolean accept(DiagramElement de) { return de.isDataSlotHolder(); }
      public String toString() { return "de.isDataSlotHolder()"; }
   };

   /** LAYOUT test supports layout filtering based on layout command */
   public static class Layout implements Filter {
      /**
       * Passed unchanged to isLayoutable on each accept call and shown by toString, so new
       * Layout(3) prints "de.isLayoutable(3)".
       */
      int m_command;

      public Layout(int command) { m_command = command; }

      public boolean accept(DiagramElement de) {
         return de.isLayoutable(m_command);
      }

      public String toString() {
         return "de.isLayoutable(" + m_command + ")";
      }
   }

   /** ClassFilter supports filtering by class type.  It is effectively 
    * equivalent to an instanceof test.
    */
   public static class ClassFilter implements Filter {
      private Class m_discrim;

      public ClassFilter(Class discrim) {
         m_discrim = discrim;
      }

      public boolean accept(DiagramElement de) {
         // isAssignableFrom is tested against the element's runtime class, so subclasses match
         // too: a filter built with a superclass or interface accepts every element whose class
         // extends or implements it.
         return m_discrim.isAssignableFrom(de.getClass());
      }

      public String toString() {
         return getShortName() + ".isAssignableFrom(de.getClass())";
      }

      /**
       * Strips the package prefix for display, so "oracle.bm.diagrammer.DiagramElement" becomes
       * "DiagramElement". A name without a dot is returned whole, and a nested class keeps its "$"
       * part, as in "Filter$Layout".
       */
      private String getShortName() {
         String shortName = m_discrim.getName();
         int lastDot = shortName.lastIndexOf('.');
         if (lastDot != -1)
          shortName = shortName.substring(lastDot+1, shortName.length());
         return shortName;
      }
   }

   /** TypeFilter supports filtering of elements by the type of their primary
    * element.
    */
   public  static class TypeFilter implements Filter {

      private Object m_discrim;

      public TypeFilter(Object discrim) {
         m_discrim = discrim;
      }

      public boolean accept(DiagramElement de) {
         ElementReference ref = de.getPrimaryElement();
         // An element with no primary element is rejected rather than throwing. A match uses the
         // type's equals, so m_discrim must be equal by value, not be the same object.
         return (ref == null) ? false : ref.getType().equals(m_discrim);
      }

      public String toString() {
         return "de.getType.equals(" + m_discrim + ")";
      }
   }

   /** AndFilter supports &&ing Filter tests */
   public static class AndFilter implements Filter {

      private Filter m_first;
      private Filter m_second;

      public AndFilter(Filter first, Filter second) {
         m_first = first;
         m_second = second;
      }

      public boolean accept(DiagramElement de) {
         // The && short-circuits, so m_second is never asked about an element that m_first
         // rejects.
         return (m_first.accept(de) && m_second.accept(de));
      }

      public String toString() {
         // The parentheses nest, so new AndFilter(NODE, EDGE) prints "( de.isDiagramNode() AND
         // de.isDiagramEdge() )".
         return "( " + m_first + " AND " + m_second + " )";
      }
   }

   /** OrFilter supports ||ing Filter tests */
   public static class OrFilter implements Filter {

      private Filter m_first;
      private Filter m_second;

      public OrFilter(Filter first, Filter second) {
         m_first = first;
         m_second = second;
      }

      public boolean accept(DiagramElement de) {
         // The || short-circuits, so m_second is consulted only when m_first rejects the element.
         return (m_first.accept(de) || m_second.accept(de));
      }

      public String toString() {
         return "( " + m_first + " OR " + m_second + " )";
      }
   }

   /** NotFilter supports !ing Filter tests */
   public static class NotFilter implements Filter {

      private Filter m_operand;

      public NotFilter(Filter operand) {
         m_operand = operand;
      }

      public boolean accept(DiagramElement de) {
         // Inverts the operand, so new NotFilter(EDGE) accepts every element that is not an edge.
         return !m_operand.accept(de);
      }

      public String toString() {
         return "NOT ( " + m_operand + " )";
      }
   }
}
