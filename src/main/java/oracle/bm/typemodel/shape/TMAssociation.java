/*
 * Draws a type-model association as a diagram edge and keeps its labels, end glyphs and menus in
 * step with the model. notifyChange fetches the association's data element and asks the project
 * cache for the association ends that reference it. It sorts them by sequence, so the first is the
 * source and the second the destination, and lets loadEndFrom fill each end's multiplicity and
 * role text and choose its glyph. An end's popup menu comes from a CardinalityHandler, whose radio
 * items write a new multiplicity back to that end inside a transaction. getNameTemplate builds a
 * display template from the role name or aggregation of the ends.
 */
package oracle.bm.typemodel.shape;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.ElementSort;
import oracle.bm.common.shape.CDiagramEdge;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.shape.DataSlotHolder;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.shape.helper.Aggregation;
import oracle.bm.diagrammer.shape.helper.AggregationArrow;
import oracle.bm.diagrammer.shape.helper.ArrowHead;
import oracle.bm.diagrammer.shape.helper.Glyph;
import oracle.bm.message.ObmActionListener;
import oracle.bm.meta.MetaDomain;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMD_AggregationKind;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMD_ScopeKind;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.ObmMenu;
import oracle.ide.controls.RadioMenuItem;
import oracle.ide.controls.ToggleAction;
import oracle.ide.resource.IdeIcons;
import oracle.ide.util.Assert;

public class TMAssociation extends CDiagramEdge {

    /**
     * Passed to both superclass constructors as the label mask. Because it is public and
     * non-final, changing it affects only edges constructed afterwards.
     */
    static public int s_MASK_FOR_LABELS = 126;

    /**
     * Glyph size used by loadEndFrom, which flips its sign between the source and destination
     * ends.
     */
    private final static float s_GLYPH_SIZE = 6.0f;

    public TMAssociation(ElementReference ref, EdgeTargetElement src, EdgeTargetElement dsc) {
        super(ref, s_MASK_FOR_LABELS, src, dsc);
    }

    public TMAssociation(InfoMap iMap) {
        super(iMap, s_MASK_FOR_LABELS);
    }

    /**
     * A missing name becomes an empty string, so the starbordName shape gets text rather than
     * null. dataSlotProperty records which model property the label maps to.
     */
    protected final void loadNameFrom(IProjectCache rcu, DataElement de) throws Exception {
        DiagramShape nameShape = getShape("starbordName");
        if (null != nameShape) {
            String name = (String) de.getProperty(MMModelElement.NAME);
            if (name == null)
                name = "";
            nameShape.setDisplayProperty("textShape", new InfoTuple(getPrimaryElement(), name));
            nameShape.setDisplayProperty("dataSlotProperty", MMModelElement.NAME.getName());
        }
    }

    public void notifyChange() throws Exception {
        // Without a document there is no application context, so the method returns before
        // super.notifyChange and invalidateLayout run.
        if (getDocument() == null)
            return;
        List ends = null;
        try {
            DataElement de = (DataElement) getPrimaryElement().getElementReferenced(
                    getDocument().getApplicationContext());
            IProjectCache rcu = ((CmnAppContext) getDocument().getApplicationContext())
                    .getModelerCache();

            getPresentationData();

            // Collects the association-end elements whose ASSOCIATION_REFERENCE points at this
            // association.
            ends = rcu.getReferencingElements(de, MMAssociationEnd.ASSOCIATION_REFERENCE,
                    MMAssociationEnd.TYPE$);

            // Ascending SEQUENCE order decides that index 0 is the source and index 1 the
            // destination. With fewer than two ends, the get calls throw and the catch below takes
            // over.
            ElementSort.sortList(ends, MMAssociationEnd.SEQUENCE, true);

            DataElement srcDe = (DataElement) ends.get(0);
            DataElement dstDe = (DataElement) ends.get(1);

            InfoMap from = new InfoMap();
            InfoMap to = new InfoMap();
            // The source and destination ends fill different shape pairs, and set the path's first
            // or last glyph respectively.
            loadEndFrom(true, from, srcDe, "srcDeasil", "srcWithershins");
            loadEndFrom(false, to, dstDe, "dstDeasil", "dstWithershins");
        } catch (Exception ex) {
            // Failures are only logged, so the finally block still refreshes the superclass state.
            Assert.printStackTrace(ex);
        } finally {
            super.notifyChange();
            // Both ends are registered as related references only when the document still exists
            // and at least two ends were found, which matches the indices read above.
            if (getDocument() != null && ends != null && ends.size() >= 2) {
                getRelatedElementReferences().addObject(
                        oracle.bm.common.Util.makeER((DataElement) ends.get(0)));
                getRelatedElementReferences().addObject(
                        oracle.bm.common.Util.makeER((DataElement) ends.get(1)));
            }
        }

        // Also runs after a caught failure, so the edge is laid out again either way.
        invalidateLayout();
    }

    /**
     * Fills one end's multiplicity shape and role shape, each only if that shape exists, then sets
     * that end's glyph on the edge path.
     */
    private void loadEndFrom(boolean isSrc, InfoMap displayData, DataElement end, String cardShape,
            String roleShape) throws Exception {
        String card = (String) end.getProperty(MMAssociationEnd.MULTIPLICITY);
        ElementReference elemRef = oracle.bm.common.Util.makeER(end);
        DiagramShape shape = getShape(cardShape);

        if (null != shape) {
            String cardVal = card;

            // change numeral to nls value for display
            MetaDomain mulDomain = MMAssociationEnd.MULTIPLICITY.getDomain();
            // Multiplicity is stored as a domain string value. A known value is shown as the NLS
            // value at the same domain position; an unknown value is shown unchanged.
            if (mulDomain.hasStrValue(card)) {
                int domPos = mulDomain.getPosByStrValue(card);
                cardVal = mulDomain.getNlsValue(domPos);
            }

            shape.setDisplayProperty("textShape", new InfoTuple(elemRef, cardVal));
            shape.setDisplayProperty("dataSlotProperty", MMAssociationEnd.MULTIPLICITY.getName());
            ((TextShape) shape).setFontStyle(true, TextShape.SMALL);
        }

        shape = getShape(roleShape);
        if (null != shape) {
            String roleName = (String) end.getProperty(MMAssociationEnd.NAME);
            roleName = roleName != null ? roleName : "";
            // Classifier scope is passed as a flag in the tuple next to the role name, so the role
            // shape receives whether the end is static.
            boolean isStatic = MMD_ScopeKind.CLASSIFIER.equals(end
                    .getProperty(MMAssociationEnd.SCOPE));
            shape.setDisplayProperty("textShape", new InfoTuple(elemRef, roleName, isStatic));
            ((TextShape) shape).setFontStyle(true, TextShape.SMALL);
        }

        Object aggregationProperty = end.getProperty(MMAssociationEnd.AGGREGATION);
        Object navigatableProperty = end.getProperty(MMAssociationEnd.IS_NAVIGABLE);

        Glyph glyph = null;

        boolean isNone = aggregationProperty.equals(MMD_AggregationKind.NONE);

        boolean isStrong = aggregationProperty
                .equals(MMD_AggregationKind.COMPOSITE);

        boolean isNavigate = navigatableProperty.equals(MMD_Boolean.TRUE);

        // Aggregation other than NONE without navigability gives an Aggregation head, filled for
        // COMPOSITE and open otherwise. Aggregation with navigability gives an AggregationArrow.
        // NONE with navigability gives an open ArrowHead. NONE without navigability leaves glyph
        // null, and that null is still passed to the path.
        if (isNone == false && isNavigate == false) {
            // Aggregation and AggregationArrow take +6.0 at the source and -6.0 at the
            // destination, while ArrowHead uses the opposite signs. The last argument is 0 at the
            // source and 100 at the destination.
            glyph = new Aggregation(
                isStrong ? Aggregation.FILLED_HEAD : Aggregation.OPEN_HEAD,
                isSrc ? s_GLYPH_SIZE : -s_GLYPH_SIZE,
                isSrc ? s_GLYPH_SIZE : -s_GLYPH_SIZE,
                isSrc ? 0 : 100);
        } else if (isNone == false && isNavigate == true) {
            glyph = new AggregationArrow(
                isStrong ? 1342177281 : 1073741825,
                isSrc ? s_GLYPH_SIZE : -s_GLYPH_SIZE,
                isSrc ? s_GLYPH_SIZE : -s_GLYPH_SIZE,
                isSrc ? 0 : 100);
        } else if (isNone == true && isNavigate == true) {
            glyph = new ArrowHead(ArrowHead.OPEN_HEAD, isSrc ? -s_GLYPH_SIZE : s_GLYPH_SIZE,
                    isSrc ? -s_GLYPH_SIZE : s_GLYPH_SIZE, isSrc ? 0 : 100);
        }

        // The source end owns the path's first glyph, and the destination end owns its last.
        if (isSrc)
            getPathRef().setFirstGlyph(glyph);
        else
            getPathRef().setLastGlyph(glyph);
    }

    /**
     * Re-reads and sorts the ends the same way notifyChange does. It returns a one-item array
     * holding the cardinality menu for the source end when src is true, or for the destination end
     * otherwise. Any failure is printed and null is returned.
     */
    protected JMenuItem[] getEndPopupMenuItem(boolean src) {
        CardinalityHandler ch = null;

        try {
            DataElement de = (DataElement) getPrimaryElement().getElementReferenced(
                    getDiagram().getApplicationContext());
            IProjectCache rcu = ((CmnAppContext) getDocument().getApplicationContext())
                    .getModelerCache();

            getPresentationData();

            List ends = rcu.getReferencingElements(de, MMAssociationEnd.ASSOCIATION_REFERENCE,
                    MMAssociationEnd.TYPE$);

            ElementSort.sortList(ends, MMAssociationEnd.SEQUENCE, true);

            DataElement srcDe = (DataElement) ends.get(0);
            DataElement dstDe = (DataElement) ends.get(1);

            AppContext bac = getDocument().getApplicationContext();

            if (src)
                ch = new CardinalityHandler(bac.getParentFrame(), "Cardinality", srcDe);
            else
                ch = new CardinalityHandler(bac.getParentFrame(), "Cardinality", dstDe);
            return new JMenuItem[] {
                ch.getMenu()
            };
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Owns a Cardinality menu with one radio item per multiplicity domain entry, all in one
     * ButtonGroup so at most one is selected. It also acts as the action listener that writes the
     * chosen value to its association end.
     */
    class CardinalityHandler extends ObmActionListener {
        private final DataElement m_assocEnd;
        private final JMenuItem m_listOfItems[];

        private final ObmMenu m_menu = new ObmMenu("Cardinality");
        private final ButtonGroup m_group = new ButtonGroup();

        CardinalityHandler(Frame parent, String name, DataElement assocEnd) throws Exception {
            super(parent);

            // build up list of options

            // create initial list of items

            MetaDomain mulDomain = MMAssociationEnd.MULTIPLICITY.getDomain();
            m_listOfItems = new JMenuItem[mulDomain.size()];

            for (int counter = 0; counter < mulDomain.size(); counter++) {
                // The ToggleAction's own actionPerformed does nothing. The change is made through
                // this handler, which is registered as the item's listener below.
                JMenuItem mi = new RadioMenuItem(new ToggleAction(mulDomain.getNlsValue(counter),
                        IdeIcons.getIcon(23)) {

                    @Override
                    public void actionPerformed(ActionEvent evt) {
                    }
                });
                m_group.add(mi);
                m_menu.add(mi);
                mi.addActionListener(this);

                // Each item's index equals its domain position, and the selection loop below
                // relies on that.
                m_listOfItems[counter] = mi;
            }

            m_assocEnd = assocEnd;

            // set the selected

            String cardinality = (String) assocEnd.getProperty(MMAssociationEnd.MULTIPLICITY);

            MetaDomain cardDomain = MMAssociationEnd.MULTIPLICITY.getDomain();
            // Selects the item whose domain string value equals the stored multiplicity. If none
            // matches, no item starts selected.
            for (int counter = 0; counter < m_listOfItems.length; counter++) {
                if (cardDomain.getStrValue(counter).equals(cardinality)) {
                    m_listOfItems[counter].setSelected(true);
                    break;
                }
            }
        }

        JMenu getMenu() {
            return m_menu;
        }

        @Override
        public void processEvent(ActionEvent ae) throws Exception {
            JMenuItem jmi = (JMenuItem) ae.getSource();
            // The item's text is the NLS label it was created with, and changeCard maps that label
            // back to a stored value.
            changeCard(jmi.getText());
        }

        private void changeCard(final String cardinality) throws Exception {
            IProjectCache rcu = ((CmnAppContext) TMAssociation.this.getDocument().getApplicationContext())
                    .getModelerCache();

            MetaDomain mulDomain = MMAssociationEnd.MULTIPLICITY.getDomain();

            // The property change happens inside a transaction. A ValidationException aborts it
            // and is rethrown to the caller.
            try {
                rcu.getTransactionManager().openTransaction();

                // change nls to numeral value for storage

                if (mulDomain.hasNlsValue(cardinality) == false) {
                    // Example: the label at domain position 2 is stored as getStrValue(2). Text
                    // that is not a known NLS value is stored as given.
                    m_assocEnd.setProperty(MMAssociationEnd.MULTIPLICITY, cardinality);
                } else {
                    int domPos = mulDomain.getPosByNlsValue(cardinality);
                    m_assocEnd.setProperty(MMAssociationEnd.MULTIPLICITY,
                        mulDomain.getStrValue(domPos));
                }

                rcu.getTransactionManager().closeTransaction();
            } catch (ValidationException vex) {
                rcu.getTransactionManager().abortTransaction();
                throw vex;
            }
        }
    }

    /**
     * Reads the end elements back from slot 0 of the srcDeasil and dstDeasil shapes. If either
     * lookup fails, the exception is logged and the superclass template is returned.
     */
    protected String getNameTemplate() {
        try {
            AppContext app = getDiagram().getApplicationContext();

            DataElement srcDE = (DataElement) ((DataSlotHolder) getShape("srcDeasil"))
                    .getSlot(0)
                    .getPrimaryElement()
                    .getElementReferenced(app);

            DataElement dstDE = (DataElement) ((DataSlotHolder) getShape("dstDeasil"))
                    .getSlot(0)
                    .getPrimaryElement()
                    .getElementReferenced(app);

            return getNameTemplate(srcDE, dstDE);
        } catch (Exception ex) {
            Assert.printStackTrace(ex);
        }
        return super.getNameTemplate();
    }

    /**
     * A non-empty destination role name wins, so a role of owns yields {0} owns {1}. Otherwise the
     * source end's aggregation selects the composite, aggregate or plain Association template from
     * DiagramResource.
     */
    public static String getNameTemplate(DataElement srcDE, DataElement dstDE) {
        ResourcePicker rp = new ResourcePicker(
                ResourceBundle.getBundle("oracle.bm.typemodel.res.DiagramResource"));

        String roleName = (String) dstDE.getProperty(MMAssociationEnd.NAME);
        if (null != roleName && roleName.length() > 0) {
            return "{0} " + roleName + " {1}";
        }

        Object aggregation = srcDE.getProperty(MMAssociationEnd.AGGREGATION);

        boolean isComposite = MMD_AggregationKind.COMPOSITE.equals(aggregation);
        boolean isAggregate = MMD_AggregationKind.AGGREGATE.equals(aggregation);

        // Any aggregation value other than COMPOSITE or AGGREGATE, including null, uses the plain
        // template.
        if (!isComposite && !isAggregate) {
            return rp.getStringResource("Association.NameTemplate",
                    "text");
        } else {
            return rp
                    .getStringResource(isComposite ? "Association.Composite.NameTemplate"
                            : "Association.Aggregate.NameTemplate", "text");
        }
    }

}
