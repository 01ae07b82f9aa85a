package oracle.bm.diagrammer.ui.shape;

import oracle.bali.ewt.spinBox.NumericSpinBox;
import oracle.bm.dialog.transfer.Transfer;
import oracle.ide.util.Namespace;

/**
 * This class transfers a numeric value between a NumericSpinBox and an
 * attribute of a Namespace.
 */
public class NumericSpinBoxNamespaceTransfer
  implements Transfer
{
  /**
   * Constructor for the NumericSpinBoxNamespaceTransfer.
   *
   * @param storageClass  the information for the namespace class
   * @param attribute     the namespace attribute name
   * @param component     the numeric spin box 
   */
  public NumericSpinBoxNamespaceTransfer( Class storageClass,
                                          String attribute,
                                          NumericSpinBox component )
                               throws Exception
  {
    m_attribute = attribute;
    m_component = component;
  }
  
  //TRANSFERS
  /**
   * Copies the value from the target namespace up into the component
   */
  public void copyUp( Object target ) 
    throws Exception
  {
    // The value goes through the spin buddy. invokeGet never returns null, so a value is always
    // set.
    m_component.getSpinBuddy().setValue(invokeGet( target ));
  }

  /**
   * Copies the value in the component down to the target namespace
   */
  public void copyDown( Object target )
    throws Exception
  {
    // The component value is stored unchanged with no range check, and validate always accepts.
    invokeSet( target, m_component.getValue() );
  }

  /**
   * Returns true since we can always transfer all our components.
   */
  public boolean validate()
  {
    return true;
  }
  
  protected Number invokeGet( Object target )
    throws Exception
  {
    Namespace ns = (Namespace) target;
    // The attribute must hold a Number or be absent, and anything else fails the cast. An absent
    // value shows as 10.0.
    Number value = (Number) ns.get( m_attribute );
    if( value == null )
    {
      value = new Float( 10.0f );
    }
    return value;
  }
  
  protected void invokeSet( Object target, Object input )
    throws Exception
  {
    Namespace ns = (Namespace) target;
    ns.put( m_attribute, input );
  }
  
  private NumericSpinBox m_component;
  private Object m_storageObject;
  private Class m_storageClass;
  private String m_attribute;
}
