/*
 * Builds and fills the compartments of a diagram node for a UML classifier: stereotype, package
 * path, name, attributes, operations, and nested classifiers. The shape-creation methods use a bit
 * mask to choose which of these six compartments exist. The load methods then read the model
 * through an IProjectCache, filter and format each member according to the node's display
 * preferences, and store the rows as InfoTuples in the matching ListShape. Each load method first
 * looks up its compartment by key and returns early if that compartment was not created.
 * Subclasses supply the attribute meta type, attribute type text, and data loading, and can widen
 * method lookup or name resolution.
 */
package oracle.bm.typemodel.shape;

import java.awt.Font;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import oracle.bm.common.ElementSort;
import oracle.bm.common.shape.CDiagramNode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.ListShape;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.shape.layout.ColumnShapeLayout;
import oracle.bm.diagrammer.shape.layout.ShapeLayoutManager;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMD_AssociationEndMultiplicity;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMD_ScopeKind;
import oracle.bm.uml.metamodel.MMD_VisibilityKind;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMParameter;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;
import oracle.bm.uml.metamodel.MMUMLOperation;
import oracle.ide.util.Assert;
import oracle.javatools.util.BundleLoader;

/**
 * A diagram node class for drawing classifiers that have attributes and
 * operations
 */
public abstract class TMRawClassifier extends CDiagramNode
{
    /**
     * Each compartment has one bit, so the values are 1, 2, 4, 8, 16 and 32 for name, stereotype,
     * operations, attributes, other and package. The values are combined with | and tested with &.
     */
    public static int s_NAME_MASK = 0x01;
    public static int s_STEREOTYPE_MASK =
        0x01 << 1;
    public static int s_OPERATIONS_MASK =
        0x01 << 2;
    public static int s_ATTRIBUTES_MASK =
        0x01 << 3;
    public static int s_OTHER_MASK =
        0x01 << 4;
    public static int s_PACKAGE_MASK =
        0x01 << 5;

    private final static String s_ATTRIBUTE = "ATTRIBUTE";
    private final static String s_OPERATION = "OPERATION";

    protected final static String s_PUBLIC = "+";
    protected final static String s_PROTECTED = "#";
    protected final static String s_PRIVATE = "-";
    protected final static String s_PACKAGE = " ";

    static public String s_BUSINESS;
    static public String s_FRAMEWORK;

    // labels for the types of inner classifiers
    protected final static String s_OTHER_CLASS_TYPE = "Class";
    protected final static String s_OTHER_INTERFACE_TYPE = "Interface";
    protected final static String s_OTHER_NO_TYPE = " ";

    /**
     * All six bits are set by default (value 63), so a symbolic node starts with every
     * compartment. createIconShapes narrows this mask to name, package and stereotype.
     */
    protected int m_shapeMask =
        s_NAME_MASK | s_STEREOTYPE_MASK | s_OPERATIONS_MASK |
        s_ATTRIBUTES_MASK | s_OTHER_MASK | s_PACKAGE_MASK;

    private final static String s_OPTIONAL = "o";
    private final static String s_MANDITORY = "*";
    private final static String s_TYPE = " : ";
    private final static String s_VALUE = " = ";
    private final static String s_DERIVED = "\\";
    private final static String s_NO_PARAMS = "()";
    private final static String s_NULL = "";
    private final static String s_RIGHTBRACKET = " (";
    private final static String s_LEFTBRACKET = ")";
    private final static String s_CLS_SYNCED = "classifierSynced";

    /**
     * Keys used both to create the list compartments in createInternalShapes and to look them up
     * again with getShape; the two uses must stay identical.
     */
    public static final String s_SHAPE_ATTRIBUTES =
        "attributesOfClass";
    public static final String s_SHAPE_OPERATIONS =
        "operationsOfClass";
    public static final String s_SHAPE_OTHER =
        "otherInfoOfClass";

    /**
     * Default visible column counts, applied by notifyChange when a list has no stored column
     * preference. They match the row widths built below: five strings per attribute or operation
     * row and three per nested classifier row.
     */
    public static final int s_ATTRIBUTE_COLUMNS = 5;
    public static final int s_OPERATION_COLUMNS = 5;
    public static final int s_OTHER_COLUMNS = 3;

    /**
     * Matches any string. If compiling fails, the stack trace is printed and the field stays null.
     */
    public static Pattern s_DEFAULT_RE;
    private Rectangle2D mSyncFlagRect;
    private static final boolean s_RENDER3D = false;

    /**
     * Maps each model visibility kind to its UML symbol. A visibility with no entry makes
     * getProperty return null for the row's first column.
     */
    private static final Properties s_VISIBILITITY_MAP;
    /**
     * Orders the symbols from least to most visible: private, package, protected, public.
     * TupleComparator uses the index in this list as a rank.
     */
    private static final ArrayList s_VISIBILITITY_LIST;

    /**
     * Runs once per class load; each of its two try blocks prints and swallows its own failure, so
     * one failure does not stop the rest of the initialisation.
     */
    static
    {
        try
        {
            s_DEFAULT_RE = Pattern.compile(".*");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        s_VISIBILITITY_MAP = new Properties();
        s_VISIBILITITY_MAP.put(MMD_VisibilityKind.PUBLIC,
                               s_PUBLIC);
        s_VISIBILITITY_MAP.put(MMD_VisibilityKind.PRIVATE,
                               s_PRIVATE);
        s_VISIBILITITY_MAP.put(MMD_VisibilityKind.PACKAGE,
                               s_PACKAGE);
        s_VISIBILITITY_MAP.put(MMD_VisibilityKind.PROTECTED,
                               s_PROTECTED);

        s_VISIBILITITY_LIST = new ArrayList();
        s_VISIBILITITY_LIST.add(s_PRIVATE);
        s_VISIBILITITY_LIST.add(s_PACKAGE);
        s_VISIBILITITY_LIST.add(s_PROTECTED);
        s_VISIBILITITY_LIST.add(s_PUBLIC);

        // If the bundle or a key is missing, the stack trace is printed and s_BUSINESS or
        // s_FRAMEWORK stays null.
        try
        {
            final ResourceBundle rb =
                BundleLoader.getBundle("oracle.bm.common.res.ShapeResource");
            s_BUSINESS = rb.getString("Business.text");
            s_FRAMEWORK = rb.getString("Framework.text");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Orders operation rows for the alphabetical sort: higher visibility first, then by name. Each
     * tuple must hold a String[] whose index 0 is the visibility symbol and index 1 is the name.
     */
    public class TupleComparator implements Comparator
    {
        public int compare(Object o1,
                           Object o2)
        {
            InfoTuple tup1 = (InfoTuple)o1;
            InfoTuple tup2 = (InfoTuple)o2;
            String[] arr1 = (String[])tup1.getObject();
            String[] arr2 = (String[])tup2.getObject();
            // Ranks are list indexes 0 to 3. A symbol not in the list, including the empty string
            // used when visibility is hidden, ranks -1. With visibility hidden, every row ranks
            // -1, so the order is by name alone.
            int vis1 = calculateVisValue(arr1[0]);
            int vis2 = calculateVisValue(arr2[0]);

            // The comparison is reversed so the larger rank sorts first. For example, "+" (rank 3)
            // sorts before "#" (rank 2), which sorts before "-" (rank 0).
            if (vis1 < vis2)
            {
                return 1;
            }
            else if (vis1 > vis2)
            {
                return -1;
            }
            // Ties on visibility fall back to case-sensitive String order, so "Zeta" sorts before
            // "alpha".
            return arr1[1].compareTo(arr2[1]);
        }

        private int calculateVisValue(String vis)
        {

            return s_VISIBILITITY_LIST.indexOf(vis);
        }

        public boolean equals(Object obj)
        {
            throw new IllegalStateException("What is this supposed to do");
        }
    }


    /**
     * Asks the base node to manage line colour, fill colour, font type and font colour as
     * graphical properties.
     */
    public TMRawClassifier(ElementReference ER)
    {
        super(ER, GraphicalProperties.LINE_COLOR | GraphicalProperties.FILL_COLOR | GraphicalProperties.FONT_TYPE | GraphicalProperties.FONT_COLOR);
    }

    public TMRawClassifier(oracle.bm.data.InfoMap entry)
    {
        super(entry);
    }

    /**
     * Full view: builds every compartment currently enabled in m_shapeMask.
     */
    @Override
    protected final void createSymbolicShapes()
    {
        createInternalShapes(m_shapeMask);
    }

    /**
     * Icon view keeps only the stereotype, package path and name compartments, and only if they
     * are also set in m_shapeMask.
     */
    protected final void createIconShapes()
    {
        createInternalShapes(m_shapeMask & (s_NAME_MASK | s_PACKAGE_MASK |
        s_STEREOTYPE_MASK));
    }

    /**
     * In the "expanded" node state, the extent is hidden and the nested-classifier compartment is
     * removed from the mask for this call only; m_shapeMask is not changed. In any other state the
     * extent is shown.
     */
    protected final void createInternalShapes(int shapeMask)
    {
        // ensure that nothing is shown but the name if expanded;
        if (getNodeState().equals("expanded"))
        {
            setExtentShown(false);

            shapeMask &= ~s_OTHER_MASK;
        }
        else
        {
            setExtentShown(true);
        }

        // default to a column
        ShapeLayoutManager layoutManager = null;
        // A stored layout-constraint map, if present, is passed to the column layout so a saved
        // arrangement is reused. Otherwise a fresh column layout is built with the same two flags.
        InfoMap t_layoutConstraints = getLayoutConstraintObject();

        if (t_layoutConstraints == null)
        {
            layoutManager = new ColumnShapeLayout(this,
                                                  false, true);
        }
        else
        {
            layoutManager = new ColumnShapeLayout(t_layoutConstraints, this,
                                                  false, true);
        }

        // The keys and shape kinds for the standard classifier compartments.
        int[] masks = new int[]
                      {
                      s_STEREOTYPE_MASK, s_PACKAGE_MASK, s_NAME_MASK,
                      s_ATTRIBUTES_MASK, s_OPERATIONS_MASK, s_OTHER_MASK};
        // The key, kind and mask arrays are parallel by index and list compartments top to bottom:
        // stereotype, path, name, attributes, operations, other. Reordering one array without the
        // others would pair keys with the wrong mask or kind.
        createShapes(new String[]
                         {
                         "stereotypeOfClass", "pathOfClass", "nameOfShape",
                         s_SHAPE_ATTRIBUTES, s_SHAPE_OPERATIONS, s_SHAPE_OTHER},
                         new String[]
                             {"TEXT", "TEXT", "TEXT", "LIST", "LIST", "LIST"},
                             layoutManager, shapeMask, masks);

        // set the border of the name shape
        TextShape nameShape = (TextShape)getShape("nameOfShape");
        // The name compartment is looked up by the same key used above and given a 3.0 border. The
        // cast assumes it is a TextShape, as its "TEXT" kind requests.
        nameShape.setBorder(3.0f);
    }

    /**
     * Provide basic layout for elements that do not already contain an
     * instruction on how to construct themselves.
     * Sub-classes which need it can augment this and call super.notifyChange
     * or augment it completely - though the former is more effecient to code.
     */
    public void notifyChange()
        throws Exception
    {
        // Each list compartment is looked up independently, so any subset may be absent when the
        // mask excluded it.
        try
        {
            ListShape attributes =
                (ListShape)getShape(s_SHAPE_ATTRIBUTES);

            ListShape operations =
                (ListShape)getShape(s_SHAPE_OPERATIONS);

            ListShape other =
                (ListShape)getShape(s_SHAPE_OTHER);

            if (attributes != null)
            {
                // A stored "Display Columns" tuple means a column choice is already saved. Only
                // when it is missing are the columns reset to the default count.
                final InfoTuple t_de =
                    (InfoTuple)attributes.getDisplayPreference().get("Display Columns");

                if (t_de == null)
                {
                    attributes.resetVisibleColumns(s_ATTRIBUTE_COLUMNS);
                }
            }

            if (operations != null)
            {
                final InfoTuple t_de =
                    (InfoTuple)operations.getDisplayPreference().get("Display Columns");

                if (t_de == null)
                {
                    operations.resetVisibleColumns(s_OPERATION_COLUMNS);
                }
            }

            if (other != null)
            {
                final InfoTuple t_de =
                    (InfoTuple)other.getDisplayPreference().get("Display Columns");

                if (t_de == null)
                {
                    other.resetVisibleColumns(s_OTHER_COLUMNS);
                }
            }
        }
        catch (final Exception ex)
        {
            Assert.printStackTrace(ex);
        }
        finally
        {
            // The base notification runs even when the column setup above throws, so the node is
            // still updated after a logged failure.
            super.notifyChange();
        }
    }

    /**
     * Convience method to get a particular Preference
     */
    protected static boolean checkBoolean(InfoMap map,
                                          String property)
    {
        // An unset preference counts as true, so every show/sort flag read this way defaults to
        // on. For example, a missing "operationSortAlpha" means operations are sorted by name.
        final Boolean value = (Boolean)map.getProperty(property);

        if (value != null)
        {
            return value.booleanValue();
        }

        // assume true when the preference is not set
        return true;
    }
    
    /**
     * Returns the stored string, or defaultS when the key has no value. The cast assumes the
     * stored value is a String.
     */
    protected static String fetchString(InfoMap map,
                                 String property,
                                 String defaultS)
    {
        final String value = (String)map.getProperty(property);

        if (value != null)
        {
            return value;
        }

        return defaultS;
    }
    
    /**
     * Returns the stored Integer unboxed, or defaultI when the key is unset.
     */
    protected static int fetchInt(InfoMap map,
                               String property,
                               int defaultI)
    {
       final Integer value = (Integer)map.getProperty(property);

        if (value != null)
        {
            return value.intValue();
        }

        return defaultI;
    }

    /**
     * Compiles the stored name-filter expression. A missing, empty or invalid pattern returns
     * null, and the callers treat null as "filter nothing out".
     */
    protected static Pattern fetchRE(InfoMap map,
                                     String property)
    {
        final String value = (String)map.getProperty(property);

        if (value != null &&
            value.length() > 0)
        {
            try
            {
                return Pattern.compile(value);
            }
            catch (Exception ex)
            {
                return null;
            }
        }

        return null;
    }

    /**
     * Gets the containers to search for name resolution for this object.
     * Returns null by default.
     */
    protected MetaElement[] getContainersToSearchForName()
    {
        // A null container list is passed on to the cache lookup in getClassifierName; subclasses
        // override this to give a search scope.
        return null;
    }

    protected String getClassifierName(IDataElementView RCU,
                                              DataElement owningRef,
                                              MetaReference MR,
                                              InfoSet relatedList)

    {
        // The classifier is referenced by CID through the given meta reference. No reference
        // yields an empty name, which is how an operation without a return type ends up with "".
        final CID classifierCID = (CID)owningRef.getProperty(MR);
        if (classifierCID == null)
        {
            return "";
        }

        DataElement de = null;
        try
        {
            // A lookup failure is logged and treated like an unresolved element, so the path-based
            // fallback below is used.
            de = RCU.getDataElementById(getContainersToSearchForName(),
                                        classifierCID, ICacheConstants.s_SEARCH_IN_MODEL_PATH,
                                        IUnresolvedElementManager.s_NULL_OBJECT);
        }
        catch (final Exception ex)
        {
            Assert.printStackTrace(ex);
        }

        String name;

        if (de == null)
        {
            final String fullPath = classifierCID.getUMLPath();

            if (fullPath != null &&
                fullPath.length() != 0)
            {
                // Whichever of the two render separators occurs last marks the cut point;
                // lastIndexOf gives -1 for an absent separator, so max keeps the one that exists.
                // For example, if a separator is at index 7 of the path, the name is everything
                // from index 8 onward.
                final int snipIndex =
                    Math.max(
                    fullPath.lastIndexOf(
                    ICacheConstants.s_JAVA_SEPARATORS_RENDER[0]),
                    fullPath.lastIndexOf(
                    ICacheConstants.s_JAVA_SEPARATORS_RENDER[1]));

                // Only the unqualified tail is shown. A path with no separator is used whole.
                if (snipIndex != -1)
                {
                    // Snip point.
                    name = fullPath.substring(snipIndex + 1);
                }
                else
                {
                    // No separator.
                    name = fullPath;
                }
            }
            else
            {
                // Not found.
                name = "!NLS ??????";
            }
        }
        else
        {
            // Found it.
            name = (String)de.getProperty(MMModelElement.NAME);

            // Each resolved classifier is recorded in the caller's related-reference set, so the
            // node also tracks the types named in its rows.
            relatedList.add(oracle.bm.common.Util.makeER(de));
        }

        return name;
    }

    //----------------------------------------------------------------------------------
    // strip out the package part of a full name if needed
    //
    protected static String stripPackageName(String input)
    {
        // Cuts at the last dot only: "java.util.List" becomes "List", and a name with no dot is
        // returned unchanged.
        final int lastPackage = input.lastIndexOf('.');
        if (lastPackage == -1)
        {
            return input;
        }
        return input.substring(lastPackage + 1, input.length());
    }


    protected void loadNameFrom(final IProjectCache bcu,
                                final DataElement elementRef)
        throws Exception
    {
        // The base class loads the name first. The font style is then set only if the name
        // compartment exists in the current mask.
        super.loadNameFrom(bcu, elementRef);

        // reset the font styles; abstract classifiers are shown in italics
        DiagramShape nameShape = getShape("nameOfShape");
        if(nameShape != null)
        {
            // Bold and italic are cleared first, then italic is set again only for abstract
            // classifiers. A concrete class therefore ends up plain even if it was italic before.
            int fontModifier = 0;
          	Object property = elementRef.getProperty(MMClassifier.IS_ABSTRACT);
          	MMD_Boolean mmdb = MMClassifier.IS_ABSTRACT_val;
          	if (property.equals(MMD_Boolean.TRUE))
          	{
          		fontModifier |= Font.ITALIC;
          	}
          	else
          	{
          		fontModifier &= ~Font.ITALIC;
          	}
      		((TextShape)nameShape).setFontStyle(false,
      											   Font.BOLD | Font.ITALIC);
          	((TextShape)nameShape).setFontStyle(true,
      											   fontModifier);
        }
    }

    protected abstract void loadFromData(final IProjectCache bcu,
                                         final DataElement de)
        throws Exception;


    /**
     * Builds one row per visible operation, with columns for visibility symbol, name, parameter
     * list, return type and an empty fifth column. The rows replace the compartment's entries.
     */
    protected void loadOperationsFrom(final IProjectCache rcu,
                                      final DataElement de)
        throws Exception
    {
        final ListShape operations = (ListShape)getShape(s_SHAPE_OPERATIONS);

        if (operations == null)
        {
            return;
        }

        //---------------------------------------------------------------------------------------------------------------------
        // Get display preferences
        //---------------------------------------------------------------------------------------------------------------------

        final InfoMap preferences = getDisplayPreference();

        // The visibility filter is a space-separated list of kind names. A member passes when its
        // visibility string occurs anywhere in this text; by default, all four kinds pass.
        final String f_visibilityList =
            fetchString(preferences,
                               "operationFilterVisibility",
                               "PUBLIC PROTECTED PACKAGE PRIVATE");

        final boolean f_showStatics =
            checkBoolean(preferences,
                                "operationShowStatic");

        final Pattern f_matchName =
            fetchRE(preferences,
                           "operationFilterName");

        final boolean f_showReturnType =
            checkBoolean(preferences,
                                "operationShowReturnType");

        final boolean f_showVisibility =
            checkBoolean(preferences,
                                "operationShowVisibility");

        // Parameter detail level: 0 shows types and names, 1 shows types only, and 2 or more
        // collapses the list. For example, level 1 for foo(int x) gives "(int)" and level 2 gives
        // "(...)".
        final int f_showParamInt =
            fetchInt(preferences,
                            "operationShowParameters",
                            0);

        final boolean f_showParameters =
            (f_showParamInt < 2);

        final boolean f_showParameterNames =
            (f_showParamInt < 1);

        boolean b_isConstructor = false;

        // Sequence ordering is applied before filtering. The alphabetical ordering is applied
        // after the rows are built, because it sorts the formatted tuples.
        final boolean f_sortAlpha =
            checkBoolean(preferences,
                                "operationSortAlpha");

        //---------------------------------------------------------------------------------------------------------------------
        // data structure to hold the data
        //---------------------------------------------------------------------------------------------------------------------

        final InfoSet set = new InfoSet();
        final InfoSet related = getRelatedElementReferences();

        boolean createMethods = true;


        //---------------------------------------------------------------------------------------------------------------------
        // Get methods for given element
        //---------------------------------------------------------------------------------------------------------------------

        final List methods = getMethods(rcu, de);

        if ((methods != null) &&
            (methods.size() > 0))
        {
            // Model order: methods are sorted by their stored sequence number, ascending.
            if (!f_sortAlpha)
            {
                ElementSort.sortList(methods, MMUMLOperation.SEQUENCE,
                                     true);
            }
            //----------------------------------------------------------------------------------------------------------------------
            // For each method decide if we should display it and if so
            // get the data required to display the method.
            //----------------------------------------------------------------------------------------------------------------------

            for (int index = 0; index < methods.size(); index++)
            {
                final DataElement methDe = (DataElement)methods.get(index);

                final String methName = (String)methDe.getProperty(MMUMLOperation.NAME);
                final String visibility = (String)methDe.getProperty(MMUMLOperation.VISIBILITY);
                final MMD_ScopeKind kind = MMUMLOperation.OWNER_SCOPE_val;
                // A method is shown only if three tests pass. Its name must not fully match the
                // name filter (a match hides it). It must not be static while statics are hidden.
                // Its visibility must appear in the visibility filter text.
                final boolean staticFlag =
                    MMD_ScopeKind.CLASSIFIER.equals(
                    methDe.getProperty(MMUMLOperation.OWNER_SCOPE));

                // test name first - cheapest, then modifiers then visibility
                if (((f_matchName == null) ||
                     (!f_matchName.matcher(methName).matches())) &&
                    ((f_showStatics) ||
                     (!staticFlag)) &&
                    ((f_visibilityList.indexOf(visibility) != -1)))
                {
                    // Resolving the return type also adds the resolved classifier to the related
                    // references, even if the return column is later hidden.
                    String returnType =
                        getClassifierName(rcu, methDe,
                                          MMUMLOperation.RETURN_CLASSIFIER_REFERENCE, related);

                    // no return type means a constructor
                    CID returnCID =
                        (CID)methDe.getProperty(MMUMLOperation.RETURN_CLASSIFIER_REFERENCE);

                    // A method with no return-type reference is treated as a constructor, so no ":
                    // type" column is produced for it.
                    if (returnCID
                        == null)
                    {
                        b_isConstructor = true;
                    }

                    // Parameters are the elements that point back to this method through their
                    // owning reference, sorted by declared sequence so they appear in signature
                    // order.
                    final List allParameters =
                        rcu.getReferencingElements(methDe, MMParameter.OWNING_REFERENCE,
                                                   MMParameter.TYPE$);

                    ElementSort.sortList(allParameters, MMParameter.SEQUENCE,
                                         true);

                    final StringBuffer parameters =
                        new StringBuffer("(");

                    // display parameters
                    if (f_showParameters)
                    {
                        Iterator enm = allParameters.iterator();
                        while (enm.hasNext())
                        {
                            DataElement param = (DataElement)enm.next();

                            String paramType = "---Error---";

                            // Each parameter type is resolved like the return type, so unresolved
                            // types fall back to their path tail and resolved ones are added to
                            // the related references.
                            paramType = getClassifierName(rcu, param, MMParameter.CLASSIFIER_REFERENCE, related);

                            parameters.append(paramType);

                            // A parameter name is appended after its type only when it is neither
                            // null nor empty. For example, "(int x, String)" results when the
                            // second name is blank.
                            if (f_showParameterNames)
                            {
                                final String paramName =
                                    (String)param.getProperty(MMParameter.NAME);

                                if (paramName !=
                                    null && !"".equals(paramName))
                                {
                                    parameters.append(' ');
                                    parameters.append(paramName);
                                }
                            }

                            // Separators are written only between parameters, so no trailing comma
                            // appears.
                            if (enm.hasNext())
                            {
                                parameters.append(", ");
                            }
                        }
                    }
                    else if (allParameters.size() > 0)
                    {
                        // When parameters are collapsed, "..." shows that some exist. A method
                        // with none still reads "()".
                        parameters.append("...");
                    }

                    // Closes the list opened with "(", giving for example "(int x)".
                    parameters.append(s_LEFTBRACKET);

                    //----------------------------------------------------------------------------------------------------------------------
                    // Generate a string to display from all this information
                    //----------------------------------------------------------------------------------------------------------------------

                    final String[] data = new String[5];

                    // With visibility hidden, the first column is empty instead of a symbol. This
                    // also gives every row the same rank in TupleComparator.
                    if (f_showVisibility)
                    {
                        data[0] = s_VISIBILITITY_MAP.getProperty(visibility);
                    }
                    else
                    {
                        data[0] = s_NULL;
                    }

                    data[1] = methName;
                    data[2] = parameters.toString();

                    // For a public method foo(int x) returning String, the row becomes {"+",
                    // "foo", "(int x)", ": String", ""}.
                    if (f_showReturnType &&
                        !b_isConstructor)
                    {
                        data[3] = ": " + returnType;
                    }
                    else
                    {
                        data[3] = s_NULL;
                    }

                    // do nothing with this for now
                    data[4] = "";

                    // The tuple carries the method's element reference and the static flag
                    // alongside the display strings.
                    final InfoTuple t_de =
                        new InfoTuple(oracle.bm.common.Util.makeER(methDe), data, staticFlag);

                    set.addObject(t_de);

                    // The constructor flag is reset after each shown row, so it does not carry
                    // over to the next method.
                    b_isConstructor = false;
                }
            }
        }

        if (f_sortAlpha)
        {
            // Alphabetical mode orders the finished rows by visibility rank and then by name, not
            // by raw name alone.
            Collections.sort(set, new TupleComparator());
        }

        //-----------------------------------------------------------------------------------------------------------------------
        // Actually create the list shape
        //-----------------------------------------------------------------------------------------------------------------------

        if (createMethods)
        {
            // The slot type records which meta type the compartment holds: by default the UML
            // operation meta element's name.
            operations.setDisplayProperty("dataSlotType", getOperationType());
        }

        // The row set replaces the compartment's entries on every load, so an empty set clears the
        // compartment.
        operations.setDisplayProperty("List Shape Entries", set);
        operations.setDisplayProperty("Compartment text", "UMLOperationCompartmentTooltip.text");
        operations.setDisplayProperty("dataSlotOwner", getPrimaryElement());
    }

    /**
     * Gets the methods for the given classifier - usually attached directly to
     * classifier, but can be indirectly in some cases.
     */
    protected List getMethods(IProjectCache rcu, DataElement de)
    {
        // By default, operations are the elements that refer to this classifier through their
        // classifier reference and have the operation meta type. Subclasses can override this to
        // collect methods from elsewhere.
        return rcu.getReferencingElements(de, MMUMLOperation.CLASSIFIER_REFERENCE,
                                          MMUMLOperation.TYPE$);
    }

    /**
     * Sorts in place by name when "attributeSortAlpha" is on or unset, and otherwise by declared
     * sequence.
     */
    protected void orderAttributes(final List attrVec)
    {
        // preferences
        final InfoMap preferences = getDisplayPreference();

        // sort here if needed
        if (checkBoolean(preferences,
                         "attributeSortAlpha"))
        {
            ElementSort.sortList(attrVec, MMUMLAttribute.NAME,
                                 true);
        }
        else
        {
            ElementSort.sortList(attrVec, MMUMLAttribute.SEQUENCE,
                                 true);
        }
    }

    /**
     * Builds one row per visible attribute, with columns for visibility symbol, name,
     * multiplicity, type and a fifth column. Attributes are found by the subclass-supplied meta
     * type.
     */
    protected void loadAttributesFrom(final IProjectCache bmc,
                                      final DataElement de)
        throws Exception
    {
        //-----------------------------------------------------------------------------------------------------------------------
        // Get attrubutes contained in a classifier
        //-----------------------------------------------------------------------------------------------------------------------

        final ListShape attributes = (ListShape)getShape(s_SHAPE_ATTRIBUTES);
        if (attributes == null)
        {
            return;
        }

        //---------------------------------------------------------------------------------------------------------------------
        // Get display preferences
        //---------------------------------------------------------------------------------------------------------------------

        final InfoMap preferences = getDisplayPreference();
        // Same filter rules as for operations: visibility by substring of this text, statics by
        // flag, and names hidden when they fully match the pattern.
        final String f_visibilityList =
            fetchString(preferences,
                                "attributeFilterVisibility",
                                "PUBLIC PROTECTED PACKAGE PRIVATE");
        final boolean f_showStatics =
            checkBoolean(preferences,
                                "attributeShowStatic");
        final Pattern f_matchName =
            fetchRE(preferences,
                            "attributeFilterName");
        final boolean f_showAttributeType =
            checkBoolean(preferences,
                                "attributeShowType");
        final boolean f_showVisibility =
            checkBoolean(preferences,
                                "attributeShowVisibility");

        //---------------------------------------------------------------------------------------------------------------------
        // data structure to hold the data
        //---------------------------------------------------------------------------------------------------------------------

        final InfoSet set = new InfoSet();
        final InfoSet related = getRelatedElementReferences();

        //---------------------------------------------------------------------------------------------------------------------
        // Get attribute's of interest
        //---------------------------------------------------------------------------------------------------------------------

        final List attrVec =
            bmc.getReferencingElements(de, MMUMLAttribute.CLASSIFIER_REFERENCE,
                                       getAttributeType());

        // Ordering happens before filtering, so the rows keep the sorted order of the attributes
        // that pass.
        if (attrVec != null &&
            attrVec.size() > 0)
        {
            // order according to the preferences
            orderAttributes(attrVec);

            //----------------------------------------------------------------------------------------------------------------------
            // For each attribute decide if we should display it and if so
            // get the data required to display the attribute.
            //----------------------------------------------------------------------------------------------------------------------
            for (int index = 0; index < attrVec.size(); index++)
            {
                final DataElement attribDe = (DataElement)attrVec.get(index);

                // Every attribute is added to the related references before filtering, so hidden
                // attributes are tracked too.
                related.addObject(oracle.bm.common.Util.makeER(attribDe));

                final String attrName = (String)attribDe.getProperty(MMUMLAttribute.NAME);
                final String visibility =
                    (String)attribDe.getProperty(MMUMLAttribute.VISIBILITY);
                final MMD_ScopeKind kind = MMUMLAttribute.OWNER_SCOPE_val;
                final boolean staticFlag =
                    MMD_ScopeKind.CLASSIFIER.equals(
                    attribDe.getProperty(MMUMLAttribute.OWNER_SCOPE));

                // test name first - cheapest, then modifiers then visibility
                if (((f_matchName == null) ||
                     (!f_matchName.matcher(attrName).matches())) &&
                    ((f_showStatics) ||
                     (!staticFlag)) &&
                    ((f_visibilityList.indexOf(visibility) != -1)))
                {
                    // get the type of the attribute; subclasses decide how
                    String type = getReferencingAttributeType(bmc, attribDe);

                    String columnName = null;

                    //----------------------------------------------------------------------------------------------------------------------
                    // Generate a string to display from all this information
                    //----------------------------------------------------------------------------------------------------------------------
                    final String data[] = new String[5];

                    // Visibility symbol, or an empty column when visibility display is off.
                    if (f_showVisibility)
                    {
                        data[0] = s_VISIBILITITY_MAP.getProperty(visibility);
                    }
                    else
                    {
                        data[0] = s_NULL;
                    }

                    // For a private attribute "items" of type List with many multiplicity, the row
                    // is {"-", "items", "[0..*]", ": List", ""}.
                    data[1] = attrName;

                    // multiplicity
                    data[2] = getMultiplicityString(attribDe);

                    // this is to have a type separator after the multiplicity
                    if (f_showAttributeType)
                    {
                        data[3] = ": " + type;
                    }
                    else
                    {
                        data[3] = s_NULL;
                    }

                    // do nothing with this for now
                    data[4] = ((columnName != null)
                               ? "(" + columnName + s_LEFTBRACKET
                               : s_NULL);

                    // The static flag travels with the row, as for operations.
                    final InfoTuple t_de =
                        new InfoTuple(oracle.bm.common.Util.makeER(attribDe), data, staticFlag);

                    set.addObject(t_de);
                }
            }
        }

        //-----------------------------------------------------------------------------------------------------------------------
        // Actually create the list shape
        //-----------------------------------------------------------------------------------------------------------------------

        attributes.setDisplayProperty("List Shape Entries", set);
        // The slot type is the subclass's attribute meta type, the same one used to query the
        // attributes above.
        attributes.setDisplayProperty("dataSlotType", getAttributeType());
        attributes.setDisplayProperty("Compartment text", "UMLAttributeCompartmentTooltip.text");
        attributes.setDisplayProperty("dataSlotOwner", getPrimaryElement());
    }

    /**
     * The meta type name used both to find attributes and to label the attribute compartment's
     * slot type.
     */
    protected abstract String getAttributeType();

    /**
     * Meta type name recorded as the operations compartment's slot type; subclasses can override
     * it.
     */
    protected String getOperationType()
    {
        return MMUMLOperation.ME$.getName();
    }

    /**
     * Gets the multiplicity string.
     */
    protected String getMultiplicityString(DataElement attribDe)
    {
        // Converts the four known multiplicity kinds to UML range text. Any other stored value is
        // used as-is.
        String multiplicity =
            (String)attribDe.getProperty(MMUMLAttribute.MULTIPLICITY);

        if (multiplicity.equals(
            MMD_AssociationEndMultiplicity.ONE))
        {
            // One
            multiplicity = "1";
        }
        else if (multiplicity.equals(
            MMD_AssociationEndMultiplicity.MAYBE_ONE))
        {
            // Optional i.e. 0,1
            multiplicity = "0..1";
        }
        else if (multiplicity.equals(
            MMD_AssociationEndMultiplicity.ONE_OR_MORE))
        {
            // One or More
            multiplicity = "1..*";
        }
        else if (multiplicity.equals(
            MMD_AssociationEndMultiplicity.MANY))
        {
            // Zero or More
            multiplicity = "0..*";
        }

        // A single multiplicity is left out of the row, and every other value is bracketed. For
        // example, ONE gives "" and MAYBE_ONE gives "[0..1]".
        if (!multiplicity.equals("1"))
        {
            return "[" + multiplicity + "]";
        }
        else
        {
            return "";
        }
    }

    /**
     * Subclasses decide how the type text for an attribute's type column is found.
     */
    protected abstract String getReferencingAttributeType(IProjectCache bmc,
                                                                 DataElement attribDe);

    /**
     * Lists the classifiers whose namespace is this element, with columns for visibility symbol,
     * kind label and name. No preference filters these rows.
     */
    protected void loadInnerClassesFrom(final IProjectCache rcu, final DataElement de)
        throws Exception
    {
        final ListShape innerClasses = (ListShape)getShape(s_SHAPE_OTHER);

        if (innerClasses == null)
        {
            return;
        }

        //---------------------------------------------------------------------------------------------------------------------
        // data structure to hold the data
        //---------------------------------------------------------------------------------------------------------------------

        final InfoSet set = new InfoSet();
        final InfoSet related = getRelatedElementReferences();

        //---------------------------------------------------------------------------------------------------------------------
        // Get inner classes of interest
        //---------------------------------------------------------------------------------------------------------------------
        getPrimaryElement().getType();

        // The element's own meta type name is later recorded as this compartment's slot type.
        final MetaElement referenceType = de.getMetaType();

        // Nested classifiers are found through their namespace reference back to this element and
        // sorted by name, ascending.
        final List attrVec =
            rcu.getReferencingElements(de, MMClassifier.NAMESPACE_REFERENCE,
                                       MMClassifier.TYPE$);

        if (attrVec != null)
        {
            ElementSort.sortList(attrVec, MMClassifier.NAME,
                                 true);

            //----------------------------------------------------------------------------------------------------------------------
            // For each inner classifier get the data required to display it.
            //----------------------------------------------------------------------------------------------------------------------

            for (int index = 0; index < attrVec.size(); index++)
            {
                final DataElement attribDe = (DataElement)attrVec.get(index);

                // Each nested classifier is recorded as related before its row is built.
                related.addObject(oracle.bm.common.Util.makeER(attribDe));

                final String innerName = (String)attribDe.getProperty(MMClassifier.NAME);

                final String visibility =
                    (String)attribDe.getProperty(MMClassifier.VISIBILITY);

                // the kind of the inner classifier
                String type = calculateInnerClassifierType(attribDe);

                //----------------------------------------------------------------------------------------------------------------------
                // Generate a string to display from all this information
                //----------------------------------------------------------------------------------------------------------------------
                final String data[] = new String[3];

                // Visibility is always shown here. An unmapped visibility leaves a null first
                // column.
                data[0] = s_VISIBILITITY_MAP.getProperty(visibility);

                data[1] = type;

                data[2] = innerName;

                final InfoTuple t_de =
                    new InfoTuple(oracle.bm.common.Util.makeER(attribDe), data, false);

                set.addObject(t_de);
            }
        }

        //-----------------------------------------------------------------------------------------------------------------------
        // Actually create the list shape
        //-----------------------------------------------------------------------------------------------------------------------

        innerClasses.setDisplayProperty("List Shape Entries", set);
        // Unlike the other compartments, this one also sets a slot property key alongside the slot
        // type.
        innerClasses.setDisplayProperty("dataSlotType", referenceType.getName());
        innerClasses.setDisplayProperty("dataSlotProperty", "GroovyInnerClassSigRedactProperty");
        innerClasses.setDisplayProperty("Compartment text", "ClassifierCompartmentTooltip.text");
        innerClasses.setDisplayProperty("dataSlotOwner", getPrimaryElement());
    }


    /**
     * Labels a nested element by exact meta type: "Class", "Interface", or a single space for any
     * other kind.
     */
    protected String calculateInnerClassifierType(DataElement attribDe)
    {
        String type =
            s_OTHER_NO_TYPE;

        if (attribDe.getMetaType()
            .equals(MMUMLClass.ME$))
        {
            type = s_OTHER_CLASS_TYPE;
        }
        else if (attribDe.getMetaType()
            .equals(MMUMLInterface.ME$))
        {
            type = s_OTHER_INTERFACE_TYPE;
        }

        return type;
    }

    /**
     * Classifiers of this kind draw no connections; subclasses that need them override this.
     */
    protected void loadConnections(IProjectCache RMI, DataElement DE, boolean f)
        throws Exception
    {
        // there are no connections to load
    }

    /**
     * Stores the area of the sync flag.
     */
    private void setSyncFlagExtent(Rectangle2D flagRect)
    {
        mSyncFlagRect = flagRect;
    }

    /**
     * Callers never get null: the first call creates an empty rectangle and keeps it for later
     * calls.
     */
    private Rectangle2D getSyncFlagExtent()
    {
        // created lazily
        if (mSyncFlagRect == null)
        {
            mSyncFlagRect = new Rectangle2D.Float();
        }
        return mSyncFlagRect;
    }

}
