/*
 * Abstract Transfer base that reads and writes one graphical property, a font or a color, held in
 * a Namespace's "graphicalProperties" entry. The constructor maps the attribute name to a
 * GraphicalProperties id once; the one-argument invokeGet and invokeSet reuse that id, while their
 * overloads take any id. On a fresh namespace, invokeGet stores a default property set, so it must
 * run before invokeSet. validate accepts every state.
 */
package oracle.bm.diagrammer.ui.shape;

import java.awt.Color;

import oracle.bm.diagrammer.util.BaseGraphicalProperties;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.dialog.transfer.Transfer;
import oracle.ide.util.Namespace;

public abstract class BaseGraphicalPropertyTransfer implements Transfer {
   private Object m_storageObject;
   private Class m_storageClass;
   private String m_attribute;
   private int m_id;
   /**
    * Holds black's RGB values, so Color.equals matches it to black, yet it prints as "DiffColor".
    */
   protected Color s_noChange =
      new Color(Color.black.getRed(), Color.black.getGreen(),
                      Color.black.getBlue()) {
         public String toString() {
            return "DiffColor";
         }
      };

   public BaseGraphicalPropertyTransfer(Class storageClass,
                                         String attribute) throws Exception {
      m_attribute = attribute;
      m_id = workOutId(m_attribute);
   }


   /**
    * Only these five exact, case-sensitive names map to ids: "LINE_COLOR" gives
    * GraphicalProperties.LINE_COLOR, while "line_color" throws IllegalArgumentException, which the
    * constructor passes on.
    */
   protected int workOutId(String attribute) {
      if (attribute.equals("FONT_TYPE")) {
         return GraphicalProperties.FONT_TYPE;
      } else if (attribute.equals("FONT_COLOR")) {
         return GraphicalProperties.FONT_COLOR;
      } else if (attribute.equals("LINE_COLOR")) {
         return GraphicalProperties.LINE_COLOR;
      } else if (attribute.equals("FILL_COLOR")) {
         return GraphicalProperties.FILL_COLOR;
      } else if (attribute.equals("SECONDARY_COLOR")) {
         return GraphicalProperties.SECONDARY_COLOR;
      }
      throw new IllegalArgumentException("Wrong type");
   }

   public boolean validate() {
      return true;
   }

   protected Object invokeGet(Object target) throws Exception {
      return invokeGet(target, m_id);
   }

   protected Object invokeGet(Object target, int id) throws Exception {
      Namespace ns = (Namespace)target;
      GraphicalProperties properties =
         (GraphicalProperties)ns.get("graphicalProperties");
      // The default set is stored back so later reads and invokeSet share this same object.
      if (properties == null) {
         properties =
            new BaseGraphicalProperties("0x0|1|0|0xe0e0e0|SansSerif-PLAIN-12|0x0||||||||||||||||||||||||||)");
         ns.put("graphicalProperties", properties);
      }
      return properties.getPropertyObject(id);
   }

   protected void invokeSet(Object target, Object input) throws Exception {
      invokeSet(target, input, m_id);
   }

   /**
    * The target must be a Namespace whose "graphicalProperties" entry is already a
    * GraphicalProperties, such as one stored by invokeGet; the value is written into that shared
    * object.
    */
   protected void invokeSet(Object target, Object input,
                            int id) throws Exception {
      Namespace ns = (Namespace)target;
      GraphicalProperties properties =
         (GraphicalProperties)ns.get("graphicalProperties");
      properties.setPropertyObject(id, input);
   }
}
