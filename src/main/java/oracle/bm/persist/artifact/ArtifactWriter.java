/*
 * Serializes a DataElement and every element it composes into an XML artifact document and writes
 * it as UTF-8 to a URL. write adds the XML header and processing instruction, then buildDocument
 * emits an artifact element with name, type and cid attributes followed by property, backreference
 * and children sections. The children section calls buildDocument again for each child element
 * with newNamespace false, so only the root artifact declares the namespace. Building also
 * rewrites the UML paths held in CIDs, including the primary's own id, using the cache view and
 * the optional mapping manager.
 */
package oracle.bm.persist.artifact;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import oracle.bm.common.ElementSort;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.backref.IBackReferenceContainer;
import oracle.bm.data.backref.IBackReferenceTuple;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.mapping.IMappingManager;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaReferenceList;
import oracle.bm.persist.artifact.common.ArtifactConstants;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMDiagram;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.ide.net.URLFileSystem;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class ArtifactWriter implements ArtifactConstants
{
  /**
   * May be null; every lookup through it is skipped when it is.
   */
  private final IMappingManager m_mappingManager;

  public ArtifactWriter(IMappingManager mapper)
  {
    m_mappingManager = mapper;
  }

  // URL specifies the file to write. An I/O error is passed on, so the caller keeps the node dirty.
  public void write(URL url, IModelerProjectContext context, DataElement primary)
    throws IOException
  {
    try {
      XMLDocument doc = new XMLDocument();
      doc.setEncoding("UTF-8");
      doc.setVersion("1.0");
      doc.appendChild(doc.createProcessingInstruction(
                          "Oracle-JDeveloper", ArtifactConstants.s_PI_DATA_VERSION_CURRENT));
      // The document serves both as owner and as parent, and true gives the root artifact the
      // namespace declaration.
      buildDocument(context, context.getCache(), primary, doc, doc, true);


      // Parent folders are created first so opening a stream on a new path can succeed.
      URLFileSystem.mkdirs(URLFileSystem.getParent(url));
      OutputStream fileOut = URLFileSystem.openOutputStream(url);
      try {
        // The writer encodes as UTF-8 to match the encoding declared on the document.
        BufferedWriter output = new BufferedWriter(new OutputStreamWriter(fileOut, "UTF-8"));
        doc.print(new PrintWriter(output));
        output.flush();
        output.close();
        fileOut.close();
        output = null;
      }
      catch (Exception exin) {
        // The stream is closed before rethrowing; the outer handlers then pass an IOException on
        // unchanged.
        if (fileOut != null)
          fileOut.close();
        throw exin;
      }
    }
    catch (IOException ioex) {
      throw ioex;
    }
    catch (Exception exc) {
      // Any other failure, such as an UnresolvedElementException from building, reaches the caller
      // wrapped in an IOException.
      throw new IOException(exc);
    }
  }


  private void addAttribute(Document doc, Element elem, String name, String value)
  {
    elem.setAttribute(name, value);
  }


  private Element addElement(Document doc, Node elem, String name)
  {
    Element element = doc.createElement(name);
    elem.appendChild(element);
    return element;
  }

  public void buildDocument(IModelerProjectContext context, IDataElementManager view,
                            DataElement primary, Document doc,
                            Element parent, boolean newNamespace)
                            throws UnresolvedElementException {
    Element artifact = null;
    if (newNamespace) {
      artifact = doc.createElementNS("http://xmlns.oracle.com/jdeveloper/modeler/artifact", "artifact");
      parent.appendChild(artifact);
      // The default namespace is declared as an explicit xmlns attribute in the standard xmlns
      // namespace.
      artifact.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns",
                              "http://xmlns.oracle.com/jdeveloper/modeler/artifact");
    }
    else
      artifact = addElement(doc, parent, "artifact");

    addAttribute(doc, artifact, "name", (String)primary.getProperty(MMModelElement.NAME));
    addAttribute(doc, artifact, "type", primary.getId().getMetaType().getName());
    // If the meta type has an owning reference, the owner's UML path is copied onto the primary's
    // CID before the cid attribute is written, so the key reflects the owner's path. The owner
    // must resolve; a null result would throw a NullPointerException.
    MetaReference ref = primary.getMetaType().getOwningReference();
    if (ref != null)  {
      DataElement owningReference = view.getReferencedElement(primary, ref);
      primary.getId().setUMLPath(owningReference.getId().getUMLPath());
    }
    addAttribute(doc, artifact, "cid", primary.getId().toString());

    buildProperties(context, view, primary, doc, artifact);
    buildBackReferences(context, view, primary, doc, artifact);
    buildChildren(context, view, primary, doc, artifact);
  }

  private void buildProperties(IModelerProjectContext context, IDataElementManager view, DataElement primary, Document doc, Element artifact)
  {
    // The property element is added even when no property qualifies, leaving it empty.
    Element property = addElement(doc, artifact, "property");
    MetaElement me = primary.getMetaType();
    for (int i = 0; i < me.getPropertyCount(); i++) {
      MetaProperty mep = me.getPropertyAt(i);
      // ID and NAME are skipped because they are already written as the cid and name attributes.
      if (mep.equals(MMModelElement.ID))
        continue;
      if (mep.equals(MMModelElement.NAME))
        continue;
      // Composite references are left out here because buildChildren writes their targets as
      // nested artifacts.
      if (!(mep instanceof MetaReference && ((MetaReference)mep).isComposite())) {
        Object value = primary.getProperty(mep);

        if (value instanceof CID) {
          CID cid = (CID)value;
          // The cached element's id is preferred because it may hold a newer UML path; the NoLoad
          // lookup avoids loading the element.
          DataElement refresh = view.getDataElementByIdNoLoad(cid);
          if ( refresh != null ) cid = refresh.getId();
          else
          {
            // The metaType is included, so if necessary we can find it in a Mapping.
            if ( cid instanceof CID.GuidBased && cid.getMetaType().isPrimary() && m_mappingManager != null )
            {
              IMappingManager.ISearchResult res =
                m_mappingManager.locateMappingForProjectById(context, cid);
              // Without a cached element or a mapping hit, the CID is written as stored.
              if ( res != null ) cid = res.getId();
            }
          }
          buildCIDElement(doc, property, mep.getName(), cid);
        }
        else if (value instanceof String)
          buildStringElement(doc, property, mep.getName(), (String)value);
        else if (value instanceof Integer)
          buildNumberElement(doc, property, mep.getName(), (Integer)value);
        else if (value == null) {
          Element nzll = addElement(doc, property, "null");
          addAttribute(doc, nzll, "name", mep.getName());
        }
        else
          throw new IllegalStateException("Unknown type ");
      }
    }
  }

  private void buildCIDElement(Document doc, Element property, String name, CID value)
  {
    Element cidElement = addElement(doc, property, "cid");
    addAttribute(doc, cidElement, "name", name);
    addAttribute(doc, cidElement, "key", value.toString());
  }

  private void buildStringElement(Document doc, Element property, String name, String value)
  {
    Element strElement = addElement(doc, property, "text");
    addAttribute(doc, strElement, "name", name);
    Text text = doc.createTextNode(value);
    strElement.appendChild(text);
  }

  private void buildNumberElement(Document doc, Element property, String name, Integer value)
  {
    Element intElement = addElement(doc, property, "number");
    addAttribute(doc, intElement, "name", name);
    addAttribute(doc, intElement, "value", value.toString());
  }

  private void buildBackReferences(IModelerProjectContext context, IDataElementManager view, DataElement primary, Document doc, Element artifact)
  {
    // The backreference element is always added, and it stays empty when the primary holds no back
    // references.
    Element backRef = addElement(doc, artifact, "backreference");
    if (primary instanceof IBackReferenceContainer) {
      IBackReferenceContainer brc = (IBackReferenceContainer)primary;
      List backrefList = brc.getBackReferences();
      for (int i = 0; i < backrefList.size(); i++) {
        IBackReferenceTuple br = (IBackReferenceTuple)backrefList.get(i);

        CID brId = br.getReferencedOwningId();
        // Only owning ids of primary meta types have their UML path refreshed. A mapping hit
        // supplies the path; otherwise the cached element's path is used, and an id found in
        // neither keeps its path.
        if ( brId != null && brId.getMetaType().isPrimary() )
        {
          IMappingManager.ISearchResult brRes = null;
          if ( m_mappingManager != null )
          {
            brRes = m_mappingManager.locateMappingForProjectById(context, brId);
          }
          if ( brRes != null )
          {
            brId.setUMLPath(brRes.getPath());
          }
          else
          {
            DataElement brDE = view.getDataElementByIdNoLoad(brId);
            if ( brDE != null ) brId.setUMLPath(brDE.getId().getUMLPath());
          }
        }
        // Each tuple becomes one reference element carrying the referenced type, the referencing
        // property and both CIDs.
        Element reference = addElement(doc, backRef, "reference");
        addAttribute(doc, reference, "type", br.getReferencedType().getName());
        addAttribute(doc, reference, "property", br.getReferenceProperty().getName());
        addAttribute(doc, reference, "ownedCid", br.getReferencedId().toString());
        addAttribute(doc, reference, "ownerCid", br.getReferencedOwningId().toString());
      }
    }
  }

  private void buildChildren(IModelerProjectContext context, IDataElementManager view, DataElement primary, Document doc, Element artifact) throws UnresolvedElementException {
    Element children = addElement(doc, artifact, "children");

    // Each composite reference pointing at this meta type adds one child group of composed
    // elements.
    MetaReferenceList mrl = primary.getMetaType().getReferencesToMe();
    for (int i = 0; i < mrl.size(); i++) {
      if (mrl.get(i).isComposite())
        buildChildren(context, view, primary, doc, children, mrl.get(i));
    }

    // Add namespace children
    if (primary.getMetaType().isTypeOf(MMClassifier.ME$) || primary.getMetaType().isTypeOf(MMDiagram.ME$))
      buildChildren(context, view, primary, doc, children, MMModelElement.NAMESPACE_REFERENCE);
  }

  /**
   * Writes one child group for a single reference; when no element refers through it, nothing is
   * added at all. The elements are sorted by the reference's sequence property before each is
   * written as a nested artifact, so their order in the file follows that property.
   */
  private void buildChildren(IModelerProjectContext context, IDataElementManager view, DataElement primary, Document doc, Element children, MetaReference reference) throws UnresolvedElementException {
    List subRet = view.getReferencingElements(primary, reference);
    if (subRet.size() == 0)
      return;

    ElementSort.sortList(subRet, reference.getSequenceProperty(), true);

    Element child = addElement(doc, children, "child");
    addAttribute(doc, child, "type", reference.getDefiningElement().getName());
    addAttribute(doc, child, "reference", reference.getName());
    for (Iterator it = subRet.iterator(); it.hasNext(); )
      buildDocument(context, view, (DataElement)it.next(), doc, child, false);
  }
}
