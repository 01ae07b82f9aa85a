/*
 * Shows a reference as the referenced element's qualified name. It looks up the stored CID through
 * the editor's cache and builds the path with PackageUtil. If the lookup fails or finds nothing,
 * it falls back to the CID's own UML path. In-place editing is turned off.
 */
package oracle.bm.uml.field;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.field.ReferenceField;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.ide.util.Assert;

public class StateVertexReferenceField extends ReferenceField
{
  public StateVertexReferenceField(ElementEditor editor, MetaReference property)
  {
    super(editor, property);
  }

  @SuppressWarnings("unused")
  public StateVertexReferenceField(ElementEditor editor, MetaReference property, PartialInheritanceGraph selectableTypes)
  {
    super(editor, property, selectableTypes);
  }

  protected boolean canInPlaceEdit()
  {
    return false;
  }

  protected String getFullyQualifiedName(DataElement referencingElement)
  {

    // The property value is cast to CID; when no reference is set the method returns an empty
    // string.
    CID id = (CID) referencingElement.getProperty(m_property);
    if (id != null)
    {
      try
      {
        // The lookup uses the base field's search criteria; if it throws
        // UnresolvedElementException, that is ignored and the raw path below is used.
        DataElement referencedElement = m_editor.getCacheUser().getDataElementById(id, getSearchCriteria(), null);
        if (referencedElement != null)
        {
          try
          {
            return PackageUtil.getFullPathWithAlternativeName(m_editor.getCacheUser(), referencedElement,
              PackageUtil.getDescriptor(m_editor.getCacheUser(), referencedElement, getSeparators(), true),
              getSeparators());
          }
          catch (UnresolvedElementException urex)
          {
            // A failure while building the descriptor or path is printed and also falls through to
            // the raw path.
            Assert.printStackTrace(urex);
          }
        }
      }
      catch (UnresolvedElementException urex)
      {
        // ignore and use path
      }
      String path = id.getUMLPath();
      // With the render separators selected, dots become "::", so a path "a.b.C" is shown as
      // "a::b::C".
      if (ICacheConstants.s_UML_SEPARATORS_RENDER.equals(getSeparators()))
      {
        return path.replaceAll("\\.", "::");
      }
      return path;
    }
    return "";
  }
}
