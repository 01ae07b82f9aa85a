package oracle.bm.common.shape;

import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.meta.MetaReference;
import oracle.bm.render.DrawingContext;
import oracle.bm.uml.metamodel.MMDependency;
import oracle.bm.uml.metamodel.MMDependencyClient;
import oracle.bm.uml.metamodel.MMDependencySupplier;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.util.ui.ObmMenuItem;
import oracle.ide.util.Assert;
import oracle.javatools.util.BundleLoader;

/**
 * Generic diagram shape implementation.
 *
 */
public class CDiagramNode
    extends BaseDiagramNode {

    /**
     * getShape looks shapes up by these ids, so shape definitions must use them for the stereotype
     * and path to be shown.
     */
    public static final String s_SHAPE_STEREOTYPE = "stereotypeOfClass";
    public static final String s_SHAPE_PATH = "pathOfClass";

    public static final String s_PROPVALUE_UNDEFINED = "---Error---";

    // id for drill down
    protected static final String m_DRILL_DOWN = "DrillDown";

    public CDiagramNode(
            final ElementReference elemRef) {
        super(elemRef);
    }

    public CDiagramNode(
            final ElementReference elemRef,
            final int mask) {
        super(elemRef, mask);
    }

    public CDiagramNode(final InfoMap map) {
        super(map);
    }

    public void doDrillDown()
        throws Exception {

        Diagram doc = this.getDiagram();

        // avoiding find model problems
        if (doc.isModified()) {
            // saveDiagram runs only when there are unsaved changes, so drill-down elements are
            // looked up after those changes are saved.
            doc.saveDiagram(false, false);
        }

        doc.getApplicationContext();
        ElementReference eRef[] = this.getRegisteredNode().getDrillDownElements(doc,
                this.getPrimaryElement());
        // One row per drill-down element, holding the diagram types that take that element's type.
        String[][] diagramType = new String[eRef.length][];
        for (int i = 0; i < eRef.length; i++) {
          diagramType[i] =  DiagramRoot.whoIsReallyInterested(eRef[i].getType());
        }

        if (diagramType == null) {
            return;
        }

        if( diagramType.length > 1 ){
          // more then one diagram
        }

        for( int y = 0; y < eRef.length; y++) {
          for (int p = 0; p < diagramType.length; p++) {
            DataElement output = null;
          }
        }
    }

    /**
     * The drill-down action is added only when the registered node allows it, and nothing is added
     * otherwise. If that check throws, an error item is added so the menu still reflects the
     * failure.
     */
    private void addDrillDown(final java.util.List menu) {
      Object mi = null;
      try {
        if(this.getRegisteredNode().canDrillDown(this)) {
          mi = DiagramConstants.ACT_DRILL_DOWN_DIAGRAM;
        }
      }
      catch (Exception ex) {
        ex.printStackTrace();
        mi = new ObmMenuItem("Check error!");
      }
       if (mi != null) {
        menu.add( mi );
      }
    }

    /**
     * Checks if primary element is not <code>null</code>
     * before inherited connect() is called
     */
    public boolean connect() {
        try {
            // Unlike the edge, this resolves the reference against the diagram's context. A null
            // diagram or an unresolved reference ends in false.
            if (this.getPrimaryElement().getElementReferenced(this.getDiagram().
                    getApplicationContext()) == null) {
                // primary element is missing do not connect
                return false;
            } else {
                // ok - primary element is here
                return super.connect();
            }
        } catch (Exception ex) {
            Assert.printStackTrace(ex);
        }
        return false;
    }

    protected DataElement getDataElement() {
      try {
        // Returns null when the reference cannot be resolved, and callers treat that like a
        // deleted element.
        return
          (DataElement)this.getPrimaryElement().
                getElementReferenced(this.getDiagram().
                                     getApplicationContext(),IUnresolvedElementManager.s_NULL_OBJECT);
      }
      catch (UnresolvedElementException e) {
        return null;
      }
    }

    /**
     * Called whenever referenced element has changed in diagrammer.
     * This method update name. Meta data
     * update label content if element is <code>iconic</code
     */
    public void notifyChange()
        throws Exception {
        // Unlike the edge, related references are cleared even when the node is on no diagram.
        getRelatedElementReferences().doEmpty();

        final Diagram diagram =
          this.getDiagram();
        if (diagram == null) {
            return;
        }
        // The diagram's application context must be a CmnAppContext, or the cast throws.
        final IProjectCache bcu = ( (CmnAppContext)diagram.
                getApplicationContext()).getModelerCache();

        DataElement de =  null;
        try {
          de= getDataElement();

          // With no element nothing is loaded, but the finally block still runs
          // super.notifyChange().
          if ( (de != null)) {
            // seems that resolved referance can change
            // type. So primary element has to be changed
            // the case is when data is loaded from old
            // diagrams and using WEAK reference
            ElementReference newReference = oracle.bm.common.Util.makeER(de);
            // The type is compared before the primary element is replaced. The reference is then
            // rebuilt from the resolved element even when the type is unchanged.
            boolean typeChange = !de.getType().equals(this.getPrimaryElement().getType());
            this.internalSetPrimaryElement(newReference);
            // notifyChangeFirstAdd runs before any data is loaded, so the loaders below fill the
            // shapes built for the new type.
            if (typeChange) {
              this.notifyChangeFirstAdd();
              // after the type has changed shapes
              // has to be re-stored
              getDiagram().markModified(true);
            }
            // Load order is name, stereotype, path, icon (iconic only), subclass hooks,
            // connections, then dependencies. The first exception stops the rest.
            loadNameFrom( bcu, de);
            loadStereotypeFrom( bcu, de);
            loadPathFrom(bcu, de);

            if( isIconic())
              loadIconicData( bcu, de);

            loadFromData(bcu, de);
            loadOtherData( bcu, de);

            loadConnections( bcu, de, false);
            loadDependencies( bcu, de);
          }
        } catch ( Exception ex ) {
          Assert.printStackTrace(ex);
          // This return still runs the finally block, so super.notifyChange() is called on failure
          // too.
          return;
        }
        finally {
          super.notifyChange();
        }
    }

    /**
     * Loads attribute data for a shape.
     *
     */
  protected void loadNameFrom(final IProjectCache bcu, final
DataElement de)
        throws Exception {
        // text shape
        DiagramShape nameShape = this.getShape("nameOfShape");
        if (nameShape != null) {
            // TextShape names use the "textShape" property and other shapes use "text"; getName
            // reads back the same property.
            String name = (String)de.getProperty(MMModelElement.NAME);
            nameShape.setDisplayProperty(
              nameShape instanceof TextShape ? "textShape": "text",
              new InfoTuple (this.getPrimaryElement(),
                             name));
        }
    }

   /**
    * Loads stereotype data for a shape.
    *
    */
  protected void loadStereotypeFrom(final IProjectCache rcu,
  final DataElement de)
    throws Exception {
    // text shape
    DiagramShape stereoShape = this.getShape(s_SHAPE_STEREOTYPE);
    // Only done when a stereotype shape exists. The label is built the same way as on edges: the
    // lowercase meta type name between guillemets.
    if (stereoShape != null) {
      StringBuffer sb = new StringBuffer();
      sb.append('\u00ab');
      sb.append(de.getMetaType().getNlsName().toLowerCase());
      sb.append('\u00bb');
      stereoShape.setDisplayProperty(
        "textShape",
        new InfoTuple (DataSlot.s_LABEL,sb.toString()));
    }
  }

  /**
   * Loads the path for a shape.
   *
   */
  protected void loadPathFrom(final IProjectCache rcu, final
DataElement de)
    throws Exception {
    // text shape
    DiagramShape pathShape = this.getShape(s_SHAPE_PATH);
    if (pathShape != null) {
      String path = null;
      // A failing path lookup is printed and replaced by fixed placeholder text, so the label is
      // never null.
      try {
        path = PackageUtil.getPackagePath(rcu,de,PackageUtil.s_UML_SEPARATORS_RENDER);
      } catch(Throwable ex) {
        ex.printStackTrace();
      }
      if (path == null) {
        path = "!NLS naming service";
      }
      ResourceBundle rb = BundleLoader.getBundle("oracle.bm.common.res.ShapeResource");
      Object[] args = { path };
      MessageFormat.format(rb.getString("PathString.text"), args);

      // A non-editable namespace shows the path as a plain label. Otherwise the tuple carries the
      // element's reference and the shape is bound to the namespace reference property.
      if( !canEditNamespace()){
        pathShape.setDisplayProperty(
        "textShape",
        new InfoTuple (DataSlot.s_LABEL,path));
      } else {
        ElementReference elemRef = oracle.bm.common.Util.makeER(de);
        pathShape.setDisplayProperty(
          "textShape",
          new InfoTuple (elemRef,path));
        pathShape.setDisplayProperty("dataSlotProperty",MMModelElement.NAMESPACE_REFERENCE.getName());
      }
      // The owning namespace joins the related references, which notifyChange clears and rebuilds
      // on each change.
      final CID parentObject = (CID)de.getProperty(MMModelElement.NAMESPACE_REFERENCE);
      if( parentObject != null ) {
        getRelatedElementReferences().add( oracle.bm.common.Util.makeER( parentObject));
      }
    }
  }

  /**
   * Loads data when this element is changed.
   *
   */
  protected void loadOtherData(final IProjectCache rcu, final
DataElement de)
    throws Exception {
  }

  /**
   * loads data only when element coming from changed
   */
  protected void loadFromData(final IProjectCache rcu,
final DataElement de)
        throws Exception {
  }

  /**
   * Loads icon data for a shape.
   *
   */
  protected void loadIconicData(final IProjectCache rcu, final
DataElement de)
    throws Exception {
    DiagramShape iconShape = this.getShape("iconOfShape");
    if (iconShape != null) {
      // The image reference combines the element type with a fixed id, and the type is also the
      // tuple value.
      ElementReference elemRef =
        ElementReference.createElementReference(
        de.getType(),
        "_METAIMG");
        iconShape.setDisplayProperty(
          "image",
          new InfoTuple (elemRef, de.getType()));
    }
  }

  /**
   * Loads connections when this element is changed.
   *
   */
  protected void loadConnections(final IProjectCache rcu, final
DataElement de, final boolean first)
    throws Exception {
  }

  /**
   * Loads dependencies when this element is changed.
   *
   */
  protected void loadDependencies(final IProjectCache rcu, final
DataElement de)
    throws Exception {
      // Dependencies are checked only when the diagram type registers dependency elements. The
      // supplier side (false) is checked first, then the client side (true).
      if(this.getDiagram().getRegisteredDiagram().getRegisteredElement(MMDependency.TYPE$) != null) {
      // take all client and supplier ends and verify them
      this.verifyDependencyConnections(rcu, de, false);
      this.verifyDependencyConnections(rcu, de, true);
    }
  }

  /**
   * Checks if connections use is in order.
   *
   * @param bcu
   * @param de
   * @param usageType
   * @param thisProperty
   * @param thatProperty
   * @param isSrc
   */
  public void verifyConnectionsUsage(
      final IProjectCache bcu,
      final DataElement de,
      final String usageType,
      final MetaReference thisProperty,
      final MetaReference thatProperty,
      final boolean isSrc)
      throws Exception {

      // Same as the full overload with onSameLevel false.
      this.verifyConnectionsUsage(
      bcu,
      de,
      usageType,
      thisProperty,
      thatProperty,
      isSrc,
      false);
    }

  /**
   * Checks if connections use is in order.
   *
   * @see CDiagramNode#verifyConnectionsUsage(IProjectCache, DataElement, String, MetaReference, MetaReference, boolean)
   *
   * @param bcu
   * @param de
   * @param usageType
   * @param thisProperty
   * @param thatProperty
   * @param isSrc
   * @param onSameLevel defines if verification process can
   * take <code>ElementReference<code> no matter if it is
   * <code>DATA_SLOT</code> (last elements) or <code>RELATIONSHIP</code>
   */
  public void verifyConnectionsUsage(
    final IProjectCache bcu,
    final DataElement de,
    final String usageType,
    final MetaReference thisProperty,
    final MetaReference thatProperty,
    final boolean isSrc,
    final boolean onSameLevel)
    throws Exception
  {
    List possibleList = null;

    // Each element that references de through thisProperty becomes an edge, and the CID in its
    // thatProperty becomes that edge's end. ends[i] and edges[i] stay index-aligned.
    possibleList = bcu.getReferencingElements(
      de, thisProperty,usageType);
    // A null list skips verification. An empty list still calls verifyConnections, with empty
    // arrays.
    if( possibleList != null) {
      ElementReference ends[] = new ElementReference[possibleList.size()];
      ElementReference edges[] = new ElementReference[possibleList.size()];
      DataElement deEdge;
      for(int counter = 0;
      counter < possibleList.size(); counter ++) {
        deEdge = (DataElement)possibleList.get(counter);
        CID idEnd = (CID)deEdge.
          getProperty(thatProperty);
        edges[counter] = oracle.bm.common.Util.makeER( deEdge);
        ends[counter] = oracle.bm.common.Util.makeER( idEnd);
      }
      this.verifyConnections(
        ends,
        edges,
        new String[] { usageType },
        isSrc,onSameLevel);
    }
  }

  /**
   * Checks if dependencies connections use is in order.
   *
   * @param bcu
   * @param de
   * @param isSrc
   */
  public void verifyDependencyConnections(
    final IProjectCache bcu,
    final DataElement de,
    final boolean isSrc)
    throws Exception
  {
    List possibleList = null;

    // With isSrc true, de is a dependency client, and the path is client end, then dependency,
    // then supplier end, whose element is the connection end. With isSrc false the path runs the
    // other way.
    possibleList = bcu.getReferencingElements(
      de,
      (isSrc ? MMDependencyClient.CLIENT_ELEMENT_TYPE_REFERENCE
                 : MMDependencySupplier.SUPPLIER_ELEMENT_TYPE_REFERENCE),
      (isSrc ? MMDependencyClient.TYPE$ : MMDependencySupplier.TYPE$));
     
    // Nothing is verified for a null or empty list.
    if( possibleList != null && possibleList.size() > 0) {
      ElementReference ends[] = new ElementReference[possibleList.size()];
      ElementReference edges[] = new ElementReference[possibleList.size()];
      int arraySize = 0;
      for(int counter = 0;
      counter < possibleList.size(); counter ++) {
        final DataElement end1 = (DataElement)possibleList.get(counter);

        // get association and step further
        final DataElement assoc =
          bcu.
          getReferencedElement(
            end1, 
            (isSrc ? MMDependencyClient.DEPENDENCY_REFERENCE
                   : MMDependencySupplier.DEPENDENCY_REFERENCE));

        // get other ends of the association which means
        // ends of connection

        final List otherEndList = bcu.getReferencingElements(
          assoc,
          (isSrc ? MMDependencySupplier.DEPENDENCY_REFERENCE
                 : MMDependencyClient.DEPENDENCY_REFERENCE));

        // Only the first end on the opposite side is used, and the list is assumed non-empty.
        final DataElement otherEnd = (DataElement)otherEndList.get(0);

        final CID umlClass =
          (CID)otherEnd.getProperty(
            (isSrc ? MMDependencySupplier.SUPPLIER_ELEMENT_TYPE_REFERENCE
                   : MMDependencyClient.CLIENT_ELEMENT_TYPE_REFERENCE));

        edges[arraySize] = oracle.bm.common.Util.makeER(assoc);
        ends[arraySize] = oracle.bm.common.Util.makeER(umlClass);

        // sometimes i get just a class
        // sometimes there are ends from class to class
        // with no association, but this is not what we need
        // still - some part of this code has to be adjusted maybe
        // using DiagramElementReference? a.k.a. container!
        arraySize++;

      }

      // Arrays are cut to arraySize, which the loop increments once per element.
      ElementReference endsCut[] = new ElementReference[arraySize];
      ElementReference edgesCut[] = new ElementReference[arraySize];

      System.arraycopy(ends,0,endsCut,0,arraySize);
      System.arraycopy(edges,0,edgesCut,0,arraySize);

      ends = endsCut;
      edges = edgesCut;

      // now verify this new usage of right types
      this.verifyConnections(
        ends,
        edges,
        new String[] { MMDependency.TYPE$ },
        isSrc,false);
    }  
  }

  /**
   * Returns name of the shape
   */
  public String getName() {
    // Returns the name stored by loadNameFrom, or null when the shape or the property is absent.
    DiagramShape ds = this.getShape("nameOfShape");
    if( ds != null) {
      InfoTuple t_de  = 
        (InfoTuple)ds.getDisplayProperty(
          (ds instanceof TextShape ? "textShape" : "text" ));

      if( t_de != null) {
        return (String) t_de.getObject();
      }
    }
    return null;
  }

  /**
   * Path "P" and name "A" give "P::A". A path with no name gives "P::", a name alone gives "A",
   * and neither gives null instead of an empty string.
   */
  public String getNameIncludingPackage() {
    String returnString = "";
    DiagramShape nameShape = this.getShape("nameOfShape");
    DiagramShape packageShape = this.getShape("pathOfClass");

    if (packageShape != null) {
      InfoTuple t_de  =
        (InfoTuple)packageShape.getDisplayProperty("textShape");
      if( t_de != null) {
        returnString = (String) t_de.getObject() + "::";
      }
    }

    if( nameShape != null) {
      InfoTuple t_de  =
        (InfoTuple)nameShape.getDisplayProperty(
          (nameShape instanceof TextShape ? "textShape" : "text" ));
      if( t_de != null) {
        returnString += (String) t_de.getObject();
      }
    }

    if (returnString.length() > 0) {
      return returnString;
    } else {
      return null;
    }
  }

  /**
   * Returns the meta element name plus the quoted shape name, or the
   * inherited string if either is unavailable.
   */
  public String toString() {
    String name = this.getName();
    if (name == null) {
      return super.toString();
    }
    MetaElement me;
    try {
      me = MetaElementFetcher.fetchMetaElement(this.
          getPrimaryElement().getType());
    } catch (Throwable t) {
      me = null;
    }
    if (me == null) {
      return super.toString();
    }
    return me.getNlsName() + " \"" + name + "\"";
  }

  public void drawSimpleHighlight(final DrawingContext dc) {
    super.drawSimpleHighlight(dc);
  }

  /**
   * Defaults to true; subclasses return false to show the path as a plain label.
   */
  protected boolean canEditNamespace() {
    return true;
  }
}
