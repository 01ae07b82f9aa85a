/*
 * Edits the label of a diagram association in place. setObject finds the association adapter from
 * the reference's ID, getDefaultString seeds the editor with its current label, and endRedactIntl
 * writes the edited text back. If no association was found, the editor starts empty and ending the
 * edit reports no change.
 */
package oracle.bm.jcm.redact;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.BaseRedactor;
import oracle.bm.jcm.jot.JCMAssociationAdapter;
import oracle.bm.util.alert.CWException;

public class JCMRefNameRedactor extends BaseRedactor {
  public JCMRefNameRedactor( AppContext ac, DiagramView view ) {
    super(ac, view);
  }
  
  public void setObject(ElementReference parentItem, ElementReference elemRef) throws CWException {
    m_item = elemRef;
    m_parentItem = parentItem;
    // The reference ID is cast to String, so any reference given here must carry a String ID or
    // the cast fails.
    String assocID = (String)m_item.getReferenceID();
    m_assoc = JCMAssociationAdapter.findAssociation(assocID );
  }

  public void createNewObject(ElementReference parentItem, ElementReference afterItem) throws CWException { }
  public void abortRedactIntl() throws CWException { }
  public void startRedactIntl() throws CWException { }
  
  public boolean endRedactIntl() throws CWException  {
    if ( m_assoc != null ) {
      m_assoc.setLabel(getComponentText());
      return true;
    }
    return false;
  }

  protected String getDefaultSignatureString() {
    return "foo.bar";
  }
    
  protected String getDefaultString() throws Exception {                
    if ( m_assoc != null ) {
      return m_assoc.getLabel();
    }
    return "";
  }

  private ElementReference m_item;
  private ElementReference m_parentItem;
  private JCMAssociationAdapter m_assoc;
}
