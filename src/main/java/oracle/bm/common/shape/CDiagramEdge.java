package oracle.bm.common.shape;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMModelElement;

/**
 * Generic diagram edge implementation.
 *
 */
public class CDiagramEdge
    extends BaseDiagramEdge {
    public CDiagramEdge(final ElementReference elemRef,
                        final EdgeTargetElement src,
                        final EdgeTargetElement dst) {
        super(elemRef, src, dst);
    }

    public CDiagramEdge(final ElementReference elemRef,
                        final int mask,
                        final EdgeTargetElement src,
                        final EdgeTargetElement dst) {
        super(elemRef, mask, src, dst);
    }

    public CDiagramEdge(final InfoMap map) {
        super(map);
    }

    public CDiagramEdge(final InfoMap map,
                        final int mask) {
        super(map, mask);
    }

    /**
     * Checks if primary element is not <code>null</code>
     * before inherited connect() is called
     */
    @Override
    public boolean connect() {
        // Returns false without connecting when there is no primary element reference. Any
        // exception from the inherited connect is printed and also reported as false.
        try {
            if (this.getPrimaryElement() == null) {
                return false;
            } else {
                return super.connect();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    protected void fetchReferencesFromMetaData() {
        super.fetchReferencesFromMetaData();
    }

    /**
     * Called whenever referenced element has changed in data
     * cache.
     * This method updates name, stereotype and other data, or removes
     * the edge if the referenced element is missing.
     */
    public void notifyChange()
        throws Exception {
        // An edge not placed on a diagram has no context to resolve against, so nothing is
        // reloaded and super.notifyChange() is not run.
        if (this.getDiagram() == null) {
            return;
        }
        
        // Related references are cleared first so each change rebuilds them from current data.
        getRelatedElementReferences().doEmpty();
        
        final IProjectCache rcu =
            ((CmnAppContext)this.getDiagram().
             getApplicationContext()).getModelerCache();
        try {
            DataElement de = null;
            try {
              // An unresolvable reference is handled like a missing element.
              de= (DataElement)this.getPrimaryElement().getElementReferenced(
                    this.getDocument().getApplicationContext());
            }
            catch ( UnresolvedElementException urex ) {
            }
          
            // The edge is removed and the method returns before super.notifyChange(), so a removed
            // edge gets no further notification.
            if (de == null) {
                // Primary element is missing
                // do remove and return
                ((DiagramElementContainer)this.getParentDiagramElement()).
                removeShape(this);
                return;
            }

            // Load order is name, stereotype, then subclass data. The first exception skips the
            // remaining steps and is printed, and super.notifyChange() still runs.
            loadNameFrom( rcu, de);
            loadStereotypeFrom( rcu, de);
            loadOtherData( rcu, de);
        } catch ( Exception ex ) {
          ex.printStackTrace();
        }
        super.notifyChange();
    }

    /**
     * Loads the name of the element.
     *
     */
  protected void loadNameFrom(final IProjectCache rcu, final
DataElement de)
        throws Exception {
        // The tuple's third value is the underline flag from isNameUnderlined.
        DiagramShape nameShape = this.getShape("starbordName");
        if (nameShape != null) {
            nameShape.setDisplayProperty(
                    "textShape",
                    new InfoTuple(this.getPrimaryElement(),
                                  de.getProperty(MMModelElement.NAME),
                                  isNameUnderlined(rcu, de)));
        }
    }

    /**
     * Checks to see if the name should be underlined or not.
     *
     */
  protected boolean isNameUnderlined(final IProjectCache rcu,
  final DataElement de)
        throws Exception {
        // Base edges never underline; subclasses override this.
        return false;
    }

    /**
     * Loads the stereotype of the element.
     *
     */
  protected void loadStereotypeFrom(final IProjectCache rcu, final
DataElement de)
        throws Exception {
        // text shape
        DiagramShape stereoShape = this.getShape("portName");
        // Only done when a "portName" shape exists. The label is the meta type's NLS name in
        // lowercase, between guillemets.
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
       * Loads data when this element is changed.
       *
       */
    protected void loadOtherData( final IProjectCache rcu,
final DataElement de)
            throws Exception {
      }

  /**
   * Checks if connections use is in order.
   *
   * @param usageType
   * @param thisProperty
   * @param thatProperty
   * @param isSrc
   */
  public void verifyConnectionsUsage(
    final String usageType,
    final MetaReference thisProperty,
    final MetaReference thatProperty,
    final boolean isSrc)
    throws Exception
  {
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
      // Any Throwable from the fetch counts as unavailable. Meta name "Association" and shape name
      // "a1" give: Association "a1".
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
}
