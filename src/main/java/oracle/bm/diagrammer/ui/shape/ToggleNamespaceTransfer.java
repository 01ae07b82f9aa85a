package oracle.bm.diagrammer.ui.shape;

import oracle.bm.dialog.transfer.Transfer;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.bm.util.ui.TriStateModel;
import oracle.ide.util.Namespace;

/**
 * This allows for any boolean or in the case of triStates a triState value to
 * be toggled.  A null stored value maps to the "both" state.
 */
public class ToggleNamespaceTransfer 
  implements Transfer
{
  /**
   * Constructor for the ToggleNamespaceTransfer class.
   * @param storageClass the namespace class
   * @param attribute the attribute name
   * @param component the checkbox which is being toggled
   */
  public ToggleNamespaceTransfer( Class storageClass,
                                  String attribute,
                                  TriStateCheckBox component )
                           throws Exception
  {
    m_attribute = attribute;
    m_component = component;
  }
  
  protected void setSelected( TriStateModel.TriStateEnum bSelected ) 
  {
    m_component.setState( bSelected );
  }
  
  //TRANSFERS
  /**
   * This method copies the value from the target into the component and
   * updates the check box state.
   */
  public void copyUp( Object target ) 
    throws Exception
  {
    setSelected( invokeGet( target ));
  }

  protected TriStateModel.TriStateEnum isSelected() 
  {
    return m_component.getState();
  }
  
  public void copyDown( Object target )
    throws Exception
  {
    invokeSet( target, isSelected() );
  }

  public boolean validate()
  {
    return true;
  }

  protected TriStateModel.TriStateEnum invokeGet( Object target )
    throws Exception
  {
    Namespace ns = (Namespace) target;
    // The attribute must hold a Boolean or be absent. Any other type fails the cast.
    Boolean value = (Boolean) ns.get( m_attribute );
    TriStateModel.TriStateEnum state;
    // Null, whether from an absent key or a mixed selection, shows as BOTH. TRUE and FALSE map to
    // SELECTED and UNSELECTED.
    if( value == null )
    {
      state = TriStateModel.BOTH_STATE;
    }
    else
    {
      state = value.booleanValue() ? TriStateModel.SELECTED_STATE :
                                      TriStateModel.UNSELECTED_STATE;
    }
    
    return state;
  }
  
  protected void invokeSet( Object target, TriStateModel.TriStateEnum input )
    throws Exception
  {
    Namespace ns = (Namespace) target;
    // Input must not be null. A state other than the three checked here writes nothing and leaves
    // the previous value in place.
    if( input.equals( TriStateModel.SELECTED_STATE ))
    {
      ns.put( m_attribute, Boolean.TRUE );
    }
    else if( input.equals( TriStateModel.UNSELECTED_STATE ))
    {
      ns.put( m_attribute, Boolean.FALSE );
    }
    else if( input.equals( TriStateModel.BOTH_STATE ))
    {
      // BOTH writes null, which invokeGet reads back as BOTH, so an untouched mixed box
      // round-trips.
      ns.put( m_attribute, null );
    
    }
  }
  
  private TriStateCheckBox m_component;
  private Object m_storageObject;
  private Class m_storageClass;
  private String m_attribute;
}
