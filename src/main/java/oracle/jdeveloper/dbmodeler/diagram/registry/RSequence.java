/*
 * Registers sequence nodes on a database diagram: their shape and type, the preferences tabs, a
 * cached list of display toggles and the creation of new sequences. Four numeric sequence
 * properties are listed in s_PROPERTIES, with display keys in s_DISP_PROPERTIES matched by index.
 * SequencePropertyHandler wraps one Sequence and a slot index into s_PROPERTIES, so it can read
 * and write that one property as text. createNewObject makes a sequence with a temporary ID, the
 * target schema and a unique name.
 */
package oracle.jdeveloper.dbmodeler.diagram.registry;

import java.math.BigInteger;

import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.PropertyUtil;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.meta.MetaProperty;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.Sequence;
import oracle.javatools.db.TemporaryObjectID;
import oracle.jdeveloper.dbmodeler.diagram.property.SequenceProperties;
import oracle.jdeveloper.dbmodeler.diagram.shape.DBSequenceShape;
import oracle.jdeveloper.dbmodeler.diagram.ui.SequenceOptionsPanel;
import oracle.jdeveloper.dbmodeler.metamodel.MMSequence;
import oracle.jdeveloper.dbmodeler.util.DBUtil;

/**
 *   This class implements the registry-support for sequence objects
 */
public class RSequence extends RDatabaseDiagramNode
  {
  /**
   * SequencePropertyHandler's slot indexes this array, so order matters: slot 0 is increment and
   * slot 2 is the minimum value.
   */
  public static final MetaProperty[] s_PROPERTIES = 
                                                   {
                                                   MMSequence.INCREMENT,
                                                   MMSequence.START,
                                                   MMSequence.MIN_VALUE,
                                                   MMSequence.MAX_VALUE
                                                   };
  
  /**
   * Keys in the same order as s_PROPERTIES; index 1 holds "startWith" for START.
   */
  public static final String[] s_DISP_PROPERTIES =
                                      {
                                      "increment",
                                      "startWith",
                                      "minValue",
                                      "maxValue"
                                      };

  /**
   * Built on the first getPropertyData call and reused afterwards.
   */
  private PropertyInfo[] m_propertyData = null; 
  
  /**
   *   Constructs a RSequence object
   */
  public RSequence()
    {
    super(DBSequenceShape.class, MMSequence.TYPE$, null);  
    }
  
  public Object getPreferencesUI(RegisteredDiagram rdiag, 
                                 String type, String subProperty)
    {
    PanelContentHandler pmt[] = 
        new PanelContentHandler[] 
            {
            new SequenceOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
            new ColorFontOptionsContentHandler()
            };

    return new TabbedPanelContentHandler(subProperty, getPresentationName(), pmt, false);
    }

  public boolean hasRelatedObjects(DiagramShape shape)
    {
    // No sequence shape reports related objects.
    return false;
    }

  public PropertyInfo[] getPropertyData() 
    {
    // Adds the schema and stereotype toggles, plus one toggle for each of the four numeric
    // properties, to the parent's list.
    if (m_propertyData == null)
      m_propertyData = PropertyUtil.combinePropertyLists(
                                           super.getPropertyData(), 
                                           new PropertyInfo[]
                                            { 
                                            SequenceProperties.s_SHOW_SCHEMA,
                                            SequenceProperties.s_SHOW_STEREOTYPE,
                                            SequenceProperties.s_SHOW_PROP_INCREMENT,
                                            SequenceProperties.s_SHOW_PROP_STARTWITH,
                                            SequenceProperties.s_SHOW_PROP_MIN_VALUE,
                                            SequenceProperties.s_SHOW_PROP_MAX_VALUE
                                            });

    return m_propertyData;
    }  


  
  /**
   * Convenience class for sequence properties
   */
  public static final class SequencePropertyHandler
    {
    private Sequence     m_seq;
    private int          m_slot;
    
    /**
     * Construct a SequencePropertyHandler, which will allow elementary
     * properties of the sequence to be accessed.
     * 
     * @param theSeq the <CODE>Sequence</CODE> to wrap
     * @param slot       the property slot to get
     */
    public SequencePropertyHandler(Sequence theSeq, int slot)
      {
      if (m_slot < -1 || m_slot > s_PROPERTIES.length)
        throw new IllegalArgumentException(
                                    "Invalid slot number passed to SequencePropertyHandler");
      // A null sequence is refused here, so the getters below can call m_seq without checking it.
      if (theSeq == null)
        throw new IllegalArgumentException(
                                  "Null sequence object passed to SequencePropertyHandler");
      
      m_seq  = theSeq;
      m_slot = slot;
      }
    
    public String getPropertyName()
      {
      // A slot outside 0 to 3 makes this array access throw ArrayIndexOutOfBoundsException.
      return s_PROPERTIES[m_slot].getNlsPrompt();
      }
    
    public String getPropertyValue()
      {
      String ret = null;
      
      // The slot picks the getter. A null value shows as an empty string, and a start value of 100
      // shows as "100". s_PROPERTIES holds exactly these four properties, so every slot in range
      // matches one branch.
      if (s_PROPERTIES[m_slot].equals(MMSequence.INCREMENT))
        {
        BigInteger value = m_seq.getIncrementBy();
        
        ret = value != null ? value.toString() : "";
        }
      else
        if (s_PROPERTIES[m_slot].equals(MMSequence.START))
          {
          BigInteger value = m_seq.getStartWith();

          ret = value != null ? value.toString() : "";
          }
        else
          if (s_PROPERTIES[m_slot].equals(MMSequence.MIN_VALUE))
            {
            BigInteger value = m_seq.getMinValue();

            ret = value != null ? value.toString() : "";
            }
          else
            if (s_PROPERTIES[m_slot].equals(MMSequence.MAX_VALUE))
              {
              BigInteger value = m_seq.getMaxValue();

              ret = value != null ? value.toString() : "";
              }

      return ret;
      }
    
    public String getPropertyDescription()
      {
      // The prompt and the value are joined by " : ", so prompt P with an increment of 5 gives "P
      // : 5".
      return getPropertyName() + " : " + getPropertyValue();
      }
    
    public boolean setProperty(String newValue)
      {
      BigInteger bi   = null;
      
      try
        {
        // Null or empty text clears the property to null. Text that is not an integer, such as
        // "1.5" or "abc", returns false before any setter runs, leaving the sequence unchanged.
        bi = newValue == null || newValue.length() == 0 ?
                    null : new BigInteger(newValue);
        }
      catch ( NumberFormatException nfe )
        {
        return false;
        }
      
      if (s_PROPERTIES[m_slot].equals(MMSequence.INCREMENT))
        m_seq.setIncrementBy(bi);
      else if (s_PROPERTIES[m_slot].equals(MMSequence.START))
        m_seq.setStartWith(bi);
      else if (s_PROPERTIES[m_slot].equals(MMSequence.MIN_VALUE))
        m_seq.setMinValue(bi);
      else if (s_PROPERTIES[m_slot].equals(MMSequence.MAX_VALUE))
        m_seq.setMaxValue(bi);

      // Returns true once the input has parsed, including the case that clears the value.
      return true;
      }
    
    public Object getObject()
      {
      return m_seq;
      }
    
    public int getSlotIndex()
      {
      return m_slot;
      }
    }

  protected SchemaObject createNewObject(DBObjectProvider pr, Schema sc)
    throws Exception
    {
    Sequence      obj = new Sequence();
    
    // The ID comes first, and the schema is set before the unique-name lookup, which receives the
    // whole object.
    obj.setID(TemporaryObjectID.createID(obj));
    obj.setSchema(sc);
    obj.setName(DBUtil.getUniqueNameForSchemaObject(pr, obj));
    
    return obj;
    }



  protected String fetchPresentationImagePath()
    {
    return "/oracle/jdeveloper/dbmodeler/diagram/images/sequence.svg";
    }
  
}
