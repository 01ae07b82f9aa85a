package oracle.jdeveloper.dbmodeler.util;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.meta.MetaElement;
import oracle.ide.util.Assert;
import oracle.javatools.db.Column;
import oracle.javatools.db.Relation;
import oracle.javatools.db.View;
import oracle.javatools.db.sql.FromObject;
import oracle.javatools.db.sql.RelationUsage;
import oracle.javatools.db.sql.SQLQueryBuilder;
import oracle.javatools.db.sql.SQLQueryException;
import oracle.javatools.db.sql.SelectObject;
import oracle.jdeveloper.dbmodeler.metamodel.MMColumn;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabaseTable;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabaseView;
import oracle.jdeveloper.dbmodeler.metamodel.MMRelationUsage;
import oracle.jdeveloper.dbmodeler.metamodel.MMViewColumn;

/**
 * Helper class that handles dropping objects onto a view.
 *
 * Basically the Map m_elemRefMap maps each type name to an
 * <code>ArrayList</code> of <code>ElementReference</code>'s, and some
 * functions work with these lists.
 */
public class ViewDropHelper  {

    /**
     * Initialize the class with our shape types and dropped elements
     *
     * <p>There are a few assumptions here:</p>
     * <ol>
     *  <li>The <code>ElementReference</code> list is made up of ElementRefs.
     *      We need to add some sort of ability for each thing in the list to
     *      know its own type without having to do a
     *      <code>getType().equals()</code>.</li>
     *  <li>The <code>MetaElement</code> list contains each type we handle.</li>
     * </ol>
     */
    public void initialize(MetaElement[] supportedTypes, ElementReference[] list) {
        // Determine which types we handle
        m_supportedTypes = new ArrayList();
        int i = 0;
        for (i = 0; i < supportedTypes.length; i++)
            m_supportedTypes.add(supportedTypes[i].getName());

        // Now sort the refs by type
        m_elemRefMap = new HashMap();
        // Each reference is filed under exactly one key, checked in this order: the unsupported
        // test runs first, then views are renamed to the table key. A view therefore joins the
        // tables only when the view type itself is supported. Otherwise it lands under
        // UNSUPPORTED.
        for (i = 0; i < list.length; i++) {
            // The type-String for this element-ref
            String type = list[i].getType();

            // If this is an unsupported type, mark it as such
            if (!m_supportedTypes.contains(type))
                type = UNSUPPORTED;

            // If this is a DatabaseView, count it as a table
            if (type.equals(MMDatabaseView.ME$.getName()))
                type = MMDatabaseTable.ME$.getName();

            // Get the list of things of this type
            List refsOfThisType = (ArrayList)m_elemRefMap.get(type);

            // If we havent handled this type yet, add the list
            if (refsOfThisType == null) {
                // Lists are created only when a reference is about to be added, so every key in
                // the map has at least one entry. hasSupportedType depends on this when it counts
                // keys.
                refsOfThisType = new ArrayList();
                m_elemRefMap.put(type, refsOfThisType);
            }

            // Now add this elemRef to the list
            refsOfThisType.add(list[i]);
        }
    }

    /**
     * Helper that tells whether this helper references any elements of the
     * given type
     */
    public boolean hasType(MetaElement type) {
        // getERsForType never returns null, so a null or unknown type simply yields false.
        return (getERsForType(type).size() > 0);
    }

    /** Whether we hold any unsupported elements */
    public boolean hasUnsupportedType() {
        List ers = (List)m_elemRefMap.get(UNSUPPORTED);
        return (ers != null && ers.size() > 0);
    }

    /** Whether we hold any supported elements */
    public boolean hasSupportedType() {
        // If there are multiple types, we've got a good one somewhere
        return ((m_elemRefMap.size() > 1) ||
                // One type is also good as long as it isn't the unsupported one
                (m_elemRefMap.size() == 1 && !hasUnsupportedType()));
    }

    /** Tell all ElementRefs in this helper that reference the given type */
    public List getERsForType(MetaElement type) {
        // When a list exists, the stored list itself is returned, so adding to it changes this
        // helper. Otherwise a fresh empty list is returned.
        List ret = (type == null ? null : (List)m_elemRefMap.get(type.getName()));
        return (ret == null ? new ArrayList() : ret);
    }

    /** Create the wrapped objects in the Datamodel */
    public void constructObjects(
        DiagramElementContainer shape, View view, Point2D.Float pointLP, FromObject fromObj)
        throws SQLQueryException {
        // Both are required parameters
        if (shape == null || view == null)
            throw new IllegalArgumentException(
                "Null parameters passed into constructObjects()");

        // Grab pointers to the DM and factory
        Diagram diagram = shape.getDiagram();
        // initialize must have run first, because the steps below read m_elemRefMap and
        // m_supportedTypes directly.
        CmnAppContext context = (CmnAppContext)diagram.getApplicationContext();
        SQLQueryBuilder builder = 
            DBUtil.getSQLQueryBuilder(
                DBUtil.getProvider(context.getProject()), view);

        // For use with the various construct*() function calls
        FromObject[] arrFromObj = null;
        // A null fromObj means there is no existing context, and the builder then receives null
        // instead of an array.
        if (fromObj != null) {
            arrFromObj = new FromObject[1];
            arrFromObj[0] = fromObj;
        }

        // Build all our FromObjects first
        List rels = convert(context, (List)m_elemRefMap.get(
            MMDatabaseTable.ME$.getName()));
        // Tables (and views, which initialize files under the table key) are built first, so the
        // column step below can bind to them through arrFromObj. Views are skipped when the table
        // type itself is not supported.
        if (rels.size() > 0 && m_supportedTypes.contains(
            MMDatabaseTable.ME$.getName())) {
            FromObject[] newFroms = builder.constructFromObjects(
                 (Relation[])rels.toArray(new Relation[0]), true,
                 false, arrFromObj).getFromObjects();
            // The array grows with each step. For example, one passed-in fromObj plus two new
            // tables gives an array of 3 for the column step.
            arrFromObj = combineFromObjectArrays(arrFromObj, newFroms);
        }

        // Construct select objects for the column and view column references
        List cols = convert(context, (List)m_elemRefMap.get(
          MMColumn.ME$.getName()));
        // View columns share the column step and are only built when MMColumn is supported. Column
        // refs that fail to resolve are not in cols.
        cols.addAll(convert(context, (List)m_elemRefMap.get(
            MMViewColumn.ME$.getName())));
        if (cols.size() > 0 && m_supportedTypes.contains(
            MMColumn.ME$.getName())) {
            // The accumulated from objects are passed so the new select objects can attach to
            // tables created just above.
            FromObject[] newFroms =
                builder.constructSelectObjects(
                (Column[])cols.toArray(new Column[0]),
                arrFromObj).getFromObjects();
            arrFromObj = combineFromObjectArrays(arrFromObj, newFroms);
        }

        // Take care of our marked-for-union RelationUsages, if any
        List rus = convert(context, (List)m_elemRefMap.get(
            MMRelationUsage.ME$.getName()));
        // The union merge needs a drop target whose expression is a RelationUsage. Without one,
        // these references are ignored entirely.
        if (rus != null && rus.size() > 0 && m_supportedTypes.contains(
            MMRelationUsage.ME$.getName()) && fromObj != null && 
            fromObj.getExpression() instanceof RelationUsage) {
                // Each dropped usage is merged into the target only when the builder reports the
                // pair can be merged. The others are left untouched.
                for (Iterator iter = rus.iterator(); iter.hasNext(); ) {
                    FromObject thisFo = (FromObject)iter.next();

                    // If this is a double pick, join them
                    if (builder.canMergeRelationUsages(
                        (RelationUsage)fromObj.getExpression(),
                        (RelationUsage)thisFo.getExpression()))
                        builder.mergeRelationUsages(
                            (RelationUsage)fromObj.getExpression(),
                            (RelationUsage)thisFo.getExpression());
                }
        }
    }

    /**
     * Prepares the layout of newly dropped objects; does nothing for nodes
     * that aren't expanded.
     */
    private static void layoutNewFromObjects(
        DiagramElementContainer shape, View view, Point2D.Float pointLP, List oldFromObjs)
        throws Exception {

        // Cast, check
        if (shape instanceof DiagramNode &&
            false == ((DiagramNode)shape).getNodeState().equals(
                "expanded"))
            return;

        // Grab pointers to the DM and factory
        Diagram diagram = shape.getDiagram();
        CmnAppContext context = (CmnAppContext)diagram.getApplicationContext();
        BaseShapeSet toSwitch = new BaseShapeSet();
    }

    /**
     * Utility function that combines two FromObject arrays into one whose size is
     * the sum of the two, retaining all component objects.
     * ie FromObject[2] + FromObject[3] = FromObject[5]
     */
    private static FromObject[] combineFromObjectArrays(
        FromObject[] arr1, FromObject[] arr2) {
        // Eliminate nulls
        if (arr1 == null)
            arr1 = new FromObject[0];
        // Null counts as empty, so null + FromObject[2] gives a new FromObject[2]. The result is
        // always a new array.
        if (arr2 == null)
            arr2 = new FromObject[0];

        // Grab sizes
        int len1 = arr1.length;
        int len2 = arr2.length;

        // Combine
        FromObject[] ret = new FromObject[len1 + len2];
        // Elements of arr1 come first and keep their order, followed by those of arr2.
        System.arraycopy(arr1, 0, ret, 0, len1);
        System.arraycopy(arr2, 0, ret, len1, len2);
        return ret;
    }

    /**
     * Convert the ElementReference list into a list of resolved objects.
     * If we run into a <code>SelectObject</code>, we retrieve its wrapped
     * <code>Column</code> object instead.
     */
    private static List convert(CmnAppContext appCon, List ers) {
        List ret = new ArrayList();
        if (appCon != null && ers != null) {
            for (Iterator iter = ers.iterator(); iter.hasNext(); ) {
                // A reference that cannot be resolved is logged and skipped, so the result can be
                // shorter than ers. A null appCon or ers gives an empty list.
                try {
                    Object resolved =
                        ((ElementReference)iter.next()).getElementReferenced(appCon);
                    // A SelectObject is replaced by its view's Column, and this can be null when
                    // no view or no matching column is found. Any null is still added.
                    if (resolved instanceof SelectObject)
                        resolved = convertSelectObjectToViewColumn((SelectObject)resolved);
                    ret.add(resolved);
                } catch (UnresolvedElementException e) {
                    Assert.printStackTrace(e);
                }
            }
        }
        return ret;
    }

    /** Handle conversion between SelectObject and ViewColumn */
    private static Column convertSelectObjectToViewColumn(SelectObject selObj) {
        // Returns null for a null selObj, a select object with no view, or a name the view has no
        // column for.
        Column ret = null;
        if (selObj != null) {
            View view = DBUtil.getView(selObj);
            if (view != null)
                ret = view.getColumn(selObj.getName());
        }
        return ret;
    }

    // Config constants
    private static String UNSUPPORTED = "Unsupported Types";

    // Instance data
    private List m_supportedTypes;
    /**
     * Maps a type name, or UNSUPPORTED, to a non-empty list of ElementReferences. It is rebuilt on
     * every initialize call.
     */
    private Map m_elemRefMap;
}
