package oracle.bm.diagrammer.ui.shape;

import oracle.bm.dialog.transfer.Transfer;
import oracle.bm.util.ui.MultiCapable;
import oracle.ide.util.Namespace;

/**
 * This class transfers text between a component and a namespace attribute.
 * It's used to manage the setting of text in a multi-selection dialog.
 */
public class TextComponentNamespaceTransfer
  implements Transfer
{
  /**
   * Constructor for the TextComponentNamespaceTransfer class.
   *
   * @param storageClass component prefs class
   * @param attribute key to prefs
   * @param component the multi-capable text component
   * 
   */
  public TextComponentNamespaceTransfer( Class storageClass,
                                         String attribute,
                                         MultiCapable component )
                                   throws Exception
  {
    m_attribute = attribute;
    m_component = component;
  }

  //TRANSFERS
  /**
   * This method copies the value from the target into the component. A null
   * value puts the component into the multi state.
   * @param target The target to read from.
   */
  public void copyUp( Object target )
    throws Exception
  {
    // The attribute must hold a String or null. Any other type fails the cast.
    String text = (String)invokeGet( target );
    if( text == null )
    {
      // Null means the selected items disagree, so the field shows the multi state instead of
      // text.
      m_component.setMultiState( true );
    }
    else
    {
      m_component.setText( text );
    }
  }

  /**
   * This method transfers the text from the component to the target. A
   * component in the multi state stores null.
   * @param target The object which should be updated.
   */
  public void copyDown( Object target )
    throws Exception
  {
    String text;
    // The multi state writes null, which is the value copyUp turns back into the multi state, so a
    // field left mixed round-trips unchanged.
    if( m_component.isMultiState() )
    {
      text = null;
    }
    else
    {
      text = m_component.getText();
    }
    invokeSet( target, text );
  }

  public boolean validate()
  {
    return true;
  }

  protected Object invokeGet( Object target )
    throws Exception
  {
    Namespace ns = (Namespace) target;
    return ns.get( m_attribute );
  }
  
  protected  void invokeSet( Object target, Object input )
    throws Exception
  {
    Namespace ns = (Namespace) target;
    ns.put( m_attribute, input );
  }
  
  private MultiCapable m_component;
  private Object m_storageObject;
  private Class m_storageClass;
  private String m_attribute;
}
