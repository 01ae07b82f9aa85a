package oracle.bm.diagrammer.redact.impl;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.BaseRedactor;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.ui.UMLNoteHolder;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;

/**
 * <code>Redactor</code> for manipulating Notes.
 * 
 */
public class NoteRedactor extends BaseRedactor
{

  /**
   * The note being edited.
   */
  protected UMLNoteHolder m_editElement = null;

  // /////////////////////////////////////////////////////
  //
  // Public instance methods
  //
  // /////////////////////////////////////////////////////

  /**
   * Creates a new instance of NoteRedactor.
   * 
   * @param ac
   *          the application framework context.
   * @param view
   *          the diagram to which the object being redacted belongs.
   */
  public NoteRedactor(AppContext ac, DiagramView view)
  {
    super(ac, view);
  }

  // /////////////////////////////////////////////////////
  //
  // Public methods implementing Redactor
  //
  // /////////////////////////////////////////////////////

  /**
   * {@inheritDoc}
   */
  @Override
  public void setObject(ElementReference parentItem, ElementReference elemRef)
    throws CWException
  {
    // Only elemRef is used, and the shape found for it must be a UMLNoteHolder, or the cast throws
    // ClassCastException.
    m_editElement = (UMLNoteHolder) m_view.getContents().getShapeByReference(elemRef);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void createNewObject(ElementReference parentItem,
    ElementReference afterItem)
    throws CWException
  {
  }

  // /////////////////////////////////////////////////////
  //
  // Methods from BaseRedactor
  //
  // /////////////////////////////////////////////////////

  @Override
  public final boolean endRedactIntl() throws CWException
  {
    // setObject must have run first, since m_editElement starts as null. The text is stored before
    // notifyChange so the change event and dirty bit reflect the new text.
    m_editElement.setText(getComponentText());

    // issue an attribute change event and set the dirty bit
    // for the diagram
    try
    {
      ((DiagramShape) m_editElement).notifyChange();
    }
    catch (Exception ex)
    {
      // The new text has already been set, so a failed notification does not undo it.
      Util.throwException(ex);
    }
    return true;
  }

  @Override
  protected boolean isMultiLine()
  {
    return true;
  }

  @Override
  protected String getDefaultString() throws Exception
  {
    // The editor opens with the note's current text, so setObject must have run first.
    return m_editElement.getText();
  }

  @Override
  protected String getDefaultSignatureString()
  {
    return "";
  }

}
