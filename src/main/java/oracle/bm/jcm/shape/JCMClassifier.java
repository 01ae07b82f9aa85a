/*
 * Renders a Java class, interface or enum as a UML-style diagram box whose compartments
 * (stereotype, package path, name, type parameters, fields, methods, inner classes) are filled
 * from the JDeveloper Java model. notifyChange binds the shape to a source file through
 * ensureDataModel, creating the file or nested class when it does not exist yet, and then runs
 * loadDataFromJot. loadDataFromJot fills the compartments and hands the class to
 * processRelatedReferences, which rebuilds the related-element set and checks extends, implements
 * and association edges. attach and detach register and unregister this shape on the IDE node and
 * source file kept in m_node and m_srcFile. Source-file change and expiry callbacks push the
 * refresh onto the Swing event thread, and deleting the node detaches the shape and removes it
 * from its parent container.
 */
package oracle.bm.jcm.shape;

import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.shape.layout.ColumnShapeLayout;
import oracle.bm.diagrammer.shape.layout.ShapeLayoutManager;
import oracle.bm.jcm.JCMUtil;
import oracle.bm.jcm.jot.JCMAssociationAdapter;
import oracle.bm.jcm.jot.JCMJavaType;
import oracle.bm.jcm.registry.RJCMEnum;
import oracle.bm.jcm.registry.RJCMInterface;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.bm.jcm.resolve.JID;
import oracle.ide.model.Node;
import oracle.ide.model.NodeEvent;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.NodeListener;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Assert;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaLocalVariable;
import oracle.javatools.parser.java.v2.model.JavaMember;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaTypeVariable;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourcePackage;
import oracle.javatools.parser.java.v2.model.SourceTypeArgument;
import oracle.javatools.parser.java.v2.model.SourceTypeParameter;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.write.SourceFileListener;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.model.PathsConfiguration;

/**
 * Diagram node showing a Java classifier backed by a source file.
 */
public class JCMClassifier 
  extends BaseDiagramNode
  implements IJCMShape, SourceFileListener
{
  //Constants to turn sections of a UML Class on or off
  static public int s_NAME_MASK = 0x01;
  /**
   * Each mask is a separate bit, 0x01 for the name above through 0x40, so sections combine with |
   * and are tested with &; the full default set is 0x7F.
   */
  static public int s_STEREOTYPE_MASK = 0x02;
  static public int s_OPERATIONS_MASK = 0x04;
  static public int s_ATTRIBUTES_MASK = 0x08;
  static public int s_OTHER_MASK = 0x10;
  static public int s_PACKAGE_MASK = 0x20;
  static public int s_TYPE_PARAM_MASK = 0x40;
  
  private static final String s_ATTRIBUTE = "ATTRIBUTE";
  private static final String s_OPERATION = "OPERATION";
  
  protected static final String s_OTHER_CLASS_TYPE = "Class";
  protected static final String s_OTHER_INTERFACE_TYPE = "Interface";
  protected static final String s_OTHER_NO_TYPE = " ";
  
  /**
   * UML visibility prefixes put in the first column of each member row; package access is shown as
   * a single blank.
   */
  protected static final String s_PUBLIC = "+";
  protected static final String s_PROTECTED = "#";
  protected static final String s_PRIVATE = "-";
  protected static final String s_PACKAGE = " ";
  
  /**
   * Maps each visibility prefix to the word that the visibility filter preferences contain, for
   * example "#" to "PROTECTED"; the static block below fills it once per class load.
   */
  private static HashMap s_visMap = new HashMap();
  
  private static final String s_OPTIONAL = "o";
  private static final String s_MANDITORY = "*";
  
  private static final String s_TYPE = " : ";
  private static final String s_VALUE = " = ";
  
  private static final String s_DERIVED = "\\";
  private static final String s_NO_PARAMS = "()";
  private static final String s_NULL = "";
  // used to build the string for a list of type arguments
  private static final String s_RIGHTBRACKET = ")";
  /**
   * The leading space means a method shows as "put (String key)" rather than "put(String key)".
   */
  private static final String s_LEFTBRACKET = " (";
  private static final String s_RIGHTANGLE = ">";
  private static final String s_LEFTANGLE = "<";
  private static final String s_ELLIPSIS = "...";

  //The non-standard shape identifiers used throughout.
  public static final String s_SHAPE_ATTRIBUTES= "attributesOfClass";
  /**
   * Keys passed to getShape to find each compartment; the name compartment uses the plain key
   * "nameOfShape" instead of a constant.
   */
  public static final String s_SHAPE_OPERATIONS = "operationsOfClass";
  public static final String s_SHAPE_OTHER = "otherInfoOfClass";
  public static final String s_SHAPE_STEREOTYPE = "stereotypeOfClass";
  public static final String s_SHAPE_PATH = "pathOfClass";
  public static final String s_SHAPE_TYPE_PARAMS = "typeParamsOfClass";
  
  // Offsets into the tuple object for the given dataSlot/compartments.
  public static final int s_ATTRIBUTE_COLUMNS = 5;
  /**
   * Every operation and attribute row is a String array of this length: visibility, type, name and
   * two empty trailing cells.
   */
  public static final int s_OPERATION_COLUMNS = 5;
  public static final int s_OTHER_COLUMNS = 3;

  /**
   * Runs before any instance exists, so the visibility filters in loadDataFromJot and
   * processRelatedReferences always find their mapping.
   */
  static 
  {
    //Visibility mapping
    s_visMap.put(JCMClassifier.s_PUBLIC, "PUBLIC");
    s_visMap.put(JCMClassifier.s_PROTECTED, "PROTECTED");
    s_visMap.put(JCMClassifier.s_PRIVATE, "PRIVATE");
    s_visMap.put(JCMClassifier.s_PACKAGE, "PACKAGE");
  }

  // The amount of "shape" to be build, determines how much data
  // is extracted from Jot for the various internal shapes.
  protected int m_shapeMask = s_NAME_MASK | s_STEREOTYPE_MASK | 
                              s_TYPE_PARAM_MASK | s_OPERATIONS_MASK | 
                              s_ATTRIBUTES_MASK | s_OTHER_MASK | s_PACKAGE_MASK;
  /**
   * Bound by attach and cleared by detach; null means the shape is not tied to a source file, and
   * notifyChange then tries to bind it again.
   */
  protected SourceFile m_srcFile = null;
  private Node m_node;
  /**
   * One listener per shape, kept in a field so detach can remove the same instance it added.
   */
  private NodeListener m_nodeListener = new JCMNodeListener();
  
  /**
   * Follows the read-only flag of the bound file, and is set false by detach.
   */
  private boolean m_writeable = true;
  /**
   * Gates every verifyConnections call in processRelatedReferences; changeUpdate sets it back to
   * true after each source change.
   */
  private boolean m_verifyEdges = true;

  /**
   * Hook provided for subclasses to add nodes related to this shape.
   */
  protected void loadExtraData() {
  }

  
  /**
   * Construct this object for the given element reference.
   */
  public JCMClassifier(ElementReference elementReference)
  {
    super(elementReference);
  }

  /**
   * Construct this object using the given InfoMap as a model.
   */
  public JCMClassifier(InfoMap rootMap)
  {
    super(rootMap);
  }

  
  /**
   * Creates a symbolic JCMClass. This method relies on createInternalShapes
   * to actually create the shape.
   */
  final protected void createSymbolicShapes()
  {
    // The full mask is passed on, but createInternalShapes still drops the inner-class compartment
    // while the node is expanded.
    createInternalShapes(m_shapeMask);
  }

  
  /**
   * Creates an icon form of a JCMClass.  Only name, package(full path) and 
   * Stereotype.
   */
  final protected void createIconShapes()
  {
    // With the default mask 0x7F this gives 0x7F & (0x01 | 0x20 | 0x02) = 0x23, so only the name,
    // package and stereotype compartments remain.
    createInternalShapes(m_shapeMask & (s_NAME_MASK | s_PACKAGE_MASK | s_STEREOTYPE_MASK));
  }
  
  // Build the internal shapes.
  //  When building symbolic shapes the mask being passed will have the
  //  s_OTHERS_MASK ored in. This allows te IconShape creation to override
  //  that bit, and leave the shape out of Icon mode.
  protected void createInternalShapes(int shapeMask) {
    // determine if we are expanded or not.
    if(getNodeState().equals("expanded"))
    {
      // Icon state of a symbol does not show the extent.
      //  So turn it off for this shape
      setExtentShown(false);
      // (A) We are expanded, remove s_OTHERS_MASK from the shapeMask
      //     before we generate the internal shapes. Otherwise we display
      //     the inner classes twice.
      shapeMask &= ~s_OTHER_MASK;
    }
    else
    {
      // (B) We are NOT expanded, add in the extent.
      setExtentShown(true);

    }

    ShapeLayoutManager shapeLayoutManager;
    // When the model already holds a layout constraint object, the column layout is built from it;
    // otherwise a fresh column layout is made for this shape.
    InfoMap layoutObject = getLayoutConstraintObject();
    if (layoutObject == null)
      shapeLayoutManager = new ColumnShapeLayout(this, false, true);
    else
      shapeLayoutManager = new ColumnShapeLayout(layoutObject, this, false, true);

    // This array lines up position by position with the names and kinds in the call below; for
    // example index 4 pairs s_SHAPE_ATTRIBUTES, "LIST" and s_ATTRIBUTES_MASK, so all three must be
    // reordered together.
    int[] maskParam =  {s_STEREOTYPE_MASK, s_PACKAGE_MASK, s_NAME_MASK, 
                        s_TYPE_PARAM_MASK, s_ATTRIBUTES_MASK, s_OPERATIONS_MASK, s_OTHER_MASK };

    createShapes(new String[] {s_SHAPE_STEREOTYPE, s_SHAPE_PATH, "nameOfShape",
                               s_SHAPE_TYPE_PARAMS, s_SHAPE_ATTRIBUTES, s_SHAPE_OPERATIONS, s_SHAPE_OTHER},
                 new String[] {"TEXT", "TEXT", "TEXT", "LIST",
                               "LIST", "LIST", "LIST"},
                 shapeLayoutManager, shapeMask, maskParam);

    // The cast relies on the name compartment having been created under "nameOfShape" with kind
    // "TEXT".
    TextShape nameTS = (TextShape)getShape("nameOfShape");
    nameTS.setBorder(3.0f);
  }

  /**
   * Seeds the name, package and stereotype labels from the JID alone, so a newly added shape shows
   * them before any source model has been read, and then hands over to the base class.
   */
  public void notifyChangeFirstAdd() throws Exception
  {

    DiagramShape slotShape = getShape("nameOfShape");
    if(slotShape != null)
    {
      // The name cell is keyed by the primary element reference, while the path and stereotype
      // cells below use the plain DataSlot.s_LABEL key.
      slotShape.setDisplayProperty("textShape",
          new InfoTuple(getPrimaryElement(), getJID().getName()));
    }


    // Reset the path to the package of the JID
    slotShape = getShape(s_SHAPE_PATH);
    if(slotShape != null)
    {
      slotShape.setDisplayProperty("textShape",
          new InfoTuple(DataSlot.s_LABEL, getJID().getPackage()));
    }
    slotShape = getShape(s_SHAPE_STEREOTYPE);
    if(slotShape != null)
    {
      // The stereotype comes from the registered shape class: RJCMEnum gives "Java Enum",
      // RJCMInterface gives "Java Interface", and anything else gives "Java Class", so the
      // placeholder is always replaced.
      RegisteredShape rs = this.getRegisteredShape();
      String stereoType = "?Stereotype?";
      if(rs instanceof RJCMEnum)
        stereoType = "Java Enum";
      else if(rs instanceof RJCMInterface)
        stereoType = "Java Interface";
      else
        stereoType = "Java Class";
      slotShape.setDisplayProperty("textShape",
          new InfoTuple(DataSlot.s_LABEL, stereoType));
    }
    super.notifyChangeFirstAdd();
  }
  
  
  /**
   * Update the appearance of this, based on the underlying source file and
   * any display change.
   */
  public void notifyChange()
    throws Exception
  {
     // A shape whose JID is not valid skips all model work and only runs the base-class update.
     if(getJID().isValid())
     {
       // Binding happens lazily, on the first refresh after the shape sits on a diagram, because
       // the project is reached through the diagram's application context.
       if(m_srcFile == null && getDiagram() != null)
       {
         ensureDataModel();
       }
       if( getDiagram() != null )
       {
         loadDataFromJot();
         // Runs after the built-in compartments are filled, so subclasses see the current model
         // data.
         loadExtraData();
       }
     }

     super.notifyChange();
  }

  
  /**
   * Ensure that a source file exists for this classifier. Will detect inner 
   * classes.
   * Stores the SourceFile of interest in m_srcFile, and calls attach() with it.

   * @throws Exception in case of JavaTools API problems
   *         (access permissions, transactions, etc).
   */
  protected void ensureDataModel()
      throws Exception
  {
    // We do not have a SourceFile pointer. Lets go get one.
    Project project = getDiagram().getApplicationContext().getProject();
    // The project's JavaManager resolves qualified names to source or binary classes for the
    // lookups below.
    JavaManager javaManager = JavaManager.getJavaManager(project);  
    Node node = null;
    String fileName = getQualifiedName();
    SourceFile srcFile = null;
    
    // Check to see if we already have a source class.
    JavaClass jClass = javaManager.getSourceClass(fileName);
    // An existing source class is bound to its owning file; in either case the method returns
    // here, so a class that is not a source element stays unbound.
    if(jClass != null) // Got it.
    {
      if (jClass.isSourceElement()) 
      {
        srcFile = jClass.getSourceElement().getOwningSourceFile();
        node = NodeFactory.findOrCreate(srcFile.getURL());
        attach(node, srcFile);
      }
      return;
    }
    
    // Check to see if we have a real class.
    jClass = javaManager.getClass(fileName);
    // A class found only as a binary (for example on the classpath) is left unbound, and no file
    // is created for it.
    if(jClass != null) // We have the class, don't update the diagram.
      return;
  
    // If this is an inner class, get name of owner.
    if(isInnerClass())
    {
      // A nested class lives in its owner's file, so the URL lookup below uses the owner's file
      // name.
      fileName = getInnerClassOwningFileName();
    }

    URL fileURL =
      JCMResolveUtil.getURLFromName(getDiagram().getApplicationContext(), fileName);
    // If this can not be found, we have to create the file and class etc. 
    // Based on the project's first source path.
    if(fileURL == null) 
    { 
      // The fallback URL is plain string concatenation of the first source path entry, the raw
      // package, "/", the simple name and ".java"; no separator is inserted between the path entry
      // and the raw package.
      String path = PathsConfiguration.getInstance(project).
		    getProjectSourcePath().getEntries()[0].toString();
      fileURL = new URL(path+getJID().getRawPackage()+"/"+getName()+".java");
    }
    // findOrCreate returns the existing node for the URL or a new one, and isNew tells the two
    // apart.
    node = NodeFactory.findOrCreate(fileURL);
    if(node.isNew()) //Does not appear to exist.
    {
      // A brand-new file gets an optional package declaration and one public top-level classifier,
      // all inside one transaction.
      srcFile = javaManager.createSourceFile(fileURL);
      String packageName = getPackage();
      String className = getName();
      try 
      {
        srcFile.beginTransaction();
        SourceFactory factory = srcFile.getFactory();
        // The default package (null or empty name) gets no package declaration.
        if(packageName != null && !packageName.equals("")) 
        {
          // We have a package, so create a package declaration and add it to the 
          // source file
          SourcePackage srcPackage = factory.createPackageDeclaration(packageName);
          srcFile.setSourcePackage(srcPackage);
        }
        
        // Now get list of classes defined in the file and add a new one of the 
        // appropriate kind
        List srcClasses = srcFile.getSourceClasses();
        // The kind is 1 for an interface, 2 for an enum and 0 otherwise; see getJotClassifierKind.
        int kind = getJotClassifierKind();
        SourceClass cls = factory.createClass(kind, className);
        cls.addModifiers(Modifier.PUBLIC); // public
        // Adding to the live class list is what inserts the class into the file; the commit below
        // makes it part of the model.
        srcClasses.add(cls);    // This is where we actually get added into the src file
        srcFile.getTransaction().commit();
        // Writes the new file to disk after the commit.
        node.save();
      }
      catch(Exception e) 
      {
        // The transaction is aborted only if one is open, and the exception is rethrown, so attach
        // is skipped and m_srcFile stays null.
        if(srcFile.getTransaction() != null) 
          srcFile.getTransaction().abort();
        
        throw e; // Pass it along....
      }  
    }
    else // Does exist.
    {
      // The file exists; for a nested class that is not yet known, a public nested class of the
      // right kind is added to its owner.
      srcFile = javaManager.getSourceFile(fileURL);
      if(isInnerClass())
      {
        // See if we already have a found/edited inner class.
        JavaClass inrClass = javaManager.getClass(getQualifiedName());
        // If not then it is "new".  Create it.
        if(inrClass == null)
        {
          try 
          {
          String fqName = getJID().getInnerClassOwningClassName();
          SourceClass parentClass = javaManager.getSourceClass(fqName);
          // When the owning class cannot be found nothing is created, but the shape is still
          // attached to the file below.
          if(parentClass != null)
          {
            List srcClasses = parentClass.getSourceClasses();
            int kind = getJotClassifierKind();
            srcFile.beginTransaction();
            SourceFactory factory = srcFile.getFactory();
            SourceClass cls = factory.createClass(kind, getName());
            cls.addModifiers(Modifier.PUBLIC); // public
            srcClasses.add(cls);    // This is where we actually get added into the src file
            srcFile.getTransaction().commit();
          }
          } // try
          catch(Exception e) 
          {
            // As in the new-file branch, an open transaction is aborted before rethrowing, so the
            // shape stays unbound.
            if(srcFile.getTransaction() != null) 
              srcFile.getTransaction().abort();
            throw e; //Pass it along
          }
        }
      }
    }
    // Registers the node and file listeners and records the file and its writability.
    attach(node, srcFile);
  }


  /**
   * Load data from the SourceFile. This routine populates the text shapes,
   * DataSlots for Attributes, Operations, InnerClasses, etc.
   */
  protected void loadDataFromJot()
  {
    Project project = getDiagram().getApplicationContext().getProject();
    JavaManager  javaManager = JavaManager.getJavaManager(project);
    // The source class is preferred and a binary class is used otherwise; if neither exists, no
    // compartment and no related reference is updated.
    JavaClass javaClass = javaManager.getSourceClass(getQualifiedName());
    if(javaClass == null)
      javaClass = javaManager.getClass(getQualifiedName()); // Binary class
    if(null == javaClass) return;

    //Name
    DiagramShape slotShape = getShape("nameOfShape");
    if(slotShape != null)
    {
      ElementReference primary = getPrimaryElement();
      // fontModifier ends as ITALIC for an abstract class and 0 otherwise, since clearing a bit of
      // 0 leaves 0; the style is first passed with false for BOLD|ITALIC and then with true for
      // this modifier on every refresh.
      int fontModifier = 0;
      if(javaClass.isAbstract())
        fontModifier |= java.awt.Font.ITALIC;
      else
        fontModifier &= ~java.awt.Font.ITALIC;

      ((TextShape)slotShape).setFontStyle(false,java.awt.Font.BOLD|java.awt.Font.ITALIC);
      ((TextShape)slotShape).setFontStyle(true,fontModifier);
      slotShape.setDisplayProperty("textShape", new InfoTuple(primary, javaClass.getName()));
    }
    
    // Stereotype
    slotShape = getShape(s_SHAPE_STEREOTYPE);
    if(slotShape != null)
    {
      // Same stereotype choice as in notifyChangeFirstAdd, repeated so each refresh rewrites the
      // label.
      RegisteredShape rs = this.getRegisteredShape();
      String stereoType = "?Stereotype?";
      if(rs instanceof RJCMEnum)
        stereoType = "Java Enum";
      else if(rs instanceof RJCMInterface)
        stereoType = "Java Interface";
      else
        stereoType = "Java Class";
      slotShape.setDisplayProperty("textShape",
          new InfoTuple(DataSlot.s_LABEL, stereoType));
    }

    // Update the path: package, plus the inner class path if any
    slotShape = getShape(s_SHAPE_PATH);
    if(slotShape != null)
    {
      // A nested class shows its package followed by "::" and the JID's inner class path; a
      // top-level class shows only the package name.
      String path = javaClass.getPackageName();

      if(javaClass.getOwningClass() != null)
        path += "::"+getJID().getInnerClassPath();

      slotShape.setDisplayProperty("textShape", new InfoTuple(DataSlot.s_LABEL, path));
    }

    //Template/Parameterized Types Arguments
    slotShape = getShape(s_SHAPE_TYPE_PARAMS);
    if(null != slotShape)
    {
      // Each type parameter becomes a row of four cells: "<", the name, the bounds and ">". For
      // example T extends Comparable<T> gives "<", "T", "extends Comparable<T>", ">"; parameters
      // of binary classes get empty bounds.
      InfoSet set = new InfoSet();
      Iterator vars = javaClass.getTypeParameters().iterator();
      while(vars.hasNext())
      {
        JavaTypeVariable var = (JavaTypeVariable)vars.next();
        String bounds = "";
        if (var.isSourceElement()) // Check Bounds
          bounds = buildBoundsString((SourceTypeParameter)var);
        String[] data = {s_LEFTANGLE, var.getName(), bounds, s_RIGHTANGLE};
        ElementReference argER = JCMResolveUtil.makeER(var);
        // The third argument is false here; for methods, fields and inner classes the same
        // position carries the static flag.
        InfoTuple tuple = new InfoTuple(argER, data, false);
        set.addObject(tuple);
      }
 
      slotShape.setDisplayProperty("List Shape Entries", set);
      slotShape.setDisplayProperty("dataSlotType",
        "JavaTypeArg");
      slotShape.setDisplayProperty("Compartment text",
        "JavaGenericParameterCompartmentTooltip.text");
    }

    //Operations
    slotShape = getShape(s_SHAPE_OPERATIONS);
    if(slotShape != null)
    {
      InfoMap preferences = getDisplayPreference();
      // checkBoolean turns every missing boolean preference into true, so an empty preference map
      // shows everything.
      boolean showStatics = checkBoolean(preferences, "operationShowStatic");
      // The visibility filter is a space-separated word list tested with indexOf, so a visibility
      // is kept when its word appears anywhere in the string.
      String visibilityList = fetchString(preferences, "operationFilterVisibility", 
                                         "PUBLIC PROTECTED PACKAGE PRIVATE");
      // A method whose whole name matches this pattern is hidden, so the pattern excludes rather
      // than selects; a missing, empty or invalid pattern gives null and hides nothing.
      Pattern matchName = fetchRE(preferences, "operationFilterName");
      boolean showReturnType = checkBoolean(preferences, "operationShowReturnType");
      boolean showVisibility = checkBoolean(preferences, "operationShowVisibility");
      // 0 (the default) shows parameter types and names, 1 shows types only, and 2 or more shows
      // empty parentheses, for example "put (String key)", "put (String)" and "put ()".
      int showParamInt = fetchInt(preferences, "operationShowParameters", 0);
      boolean showParams = showParamInt < 2;
      boolean showParamNames = showParamInt < 1;

       InfoSet set = new InfoSet();
       // Constructors come first; they are not filtered for static, always have an empty return
       // type and are never flagged static.
       Iterator iter = javaClass.getDeclaredConstructors().iterator();
       while(iter.hasNext())
       {
         JavaMethod javaMethod = (JavaMethod)iter.next();
         // Synthetic methods are skipped.
         if(javaMethod.isSynthetic())
           continue;
         String visibility = getVisibilityString(javaMethod);
         String methodName = javaMethod.getName();
 
         if(matchName != null && matchName.matcher(methodName).matches())
           continue;

         // The prefix is mapped to its word, for example "-" to "PRIVATE"; if that word is not in
         // the filter list, the row is skipped.
         if(visibilityList.indexOf((String)s_visMap.get(visibility)) == -1)
           continue;

         // The prefix is blanked only after filtering, so hiding the visibility column does not
         // change which rows pass the filter.
         if(!showVisibility)
           visibility = s_NULL;
         String methodString = buildMethodString(javaMethod, showParams, showParamNames);
         String returnType = s_NULL;

         String[] data = new String[s_OPERATION_COLUMNS];
         data[0] = visibility;
         data[1] = returnType;
         data[2] = methodString;
         data[3] = s_NULL;
         data[4] = s_NULL;

         ElementReference er = JCMResolveUtil.makeER(javaMethod);
         InfoTuple tuple = new InfoTuple(er, data, false);
         set.addObject(tuple);
       }
       iter = javaClass.getDeclaredMethods().iterator();
       while(iter.hasNext()) 
       {
         JavaMethod javaMethod = (JavaMethod)iter.next();
         if(javaMethod.isSynthetic())
           continue;
         
         String visibility = getVisibilityString(javaMethod);
         String methodName = javaMethod.getName();
         boolean staticFlag = javaMethod.isStatic();
         
         // Static methods are dropped only when the show-statics preference is explicitly false.
         if(staticFlag && !showStatics)
           continue;
         
         if(matchName != null && matchName.matcher(methodName).matches())
           continue;

         if(visibilityList.indexOf((String)s_visMap.get(visibility)) == -1)
           continue;
         
         if(!showVisibility)
           visibility = s_NULL;

         String methodString = buildMethodString(javaMethod, showParams, showParamNames);
         
         String returnType;
         // The return type is built the same way as field types: name, type arguments and one "[]"
         // per dimension.
         if(showReturnType)
           returnType = buildTypeString(javaMethod);
         else
           returnType = "";
         
           ElementReference er = JCMResolveUtil.makeER(javaMethod);
           String[] data = new String[s_OPERATION_COLUMNS];
           data[0] = visibility;
           data[1] = returnType;
           data[2] = methodString;
           data[3] = s_NULL;
           data[4] = s_NULL;
           InfoTuple tuple = new InfoTuple(er, data, staticFlag);
           set.addObject(tuple);
       } // while JavaMethod
       // The whole set is replaced on each refresh, so rows for deleted methods disappear.
       slotShape.setDisplayProperty("List Shape Entries", set);
       slotShape.setDisplayProperty("dataSlotType",
         "JavaMethod");
       slotShape.setDisplayProperty("Compartment text",
         "JavaMethodCompartmentTooltip.text");
    } // if  (null != slotShape)
    
    //Inner classes
    slotShape = getShape(s_SHAPE_OTHER);
    if(slotShape != null)
    {
      // Inner-class rows skip every filter preference and always show the visibility prefix, with
      // the class name in the third cell.
      InfoSet set = new InfoSet();
      Iterator inners = javaClass.getDeclaredClasses().iterator();
      while(inners.hasNext())
      {
        JavaClass jClass = (JavaClass)inners.next();
        String visibility = getVisibilityString(jClass);

        String className = jClass.getName();
        boolean staticFlag = jClass.isStatic();

          ElementReference icRef = null;
          icRef = JCMResolveUtil.makeER(jClass);
          String[] data = new String[5];
          data[0] = visibility;
          data[1] = s_NULL;
          data[2] = className;
          data[3] = s_NULL;
          data[4] = s_NULL;
          InfoTuple tuple = new InfoTuple(icRef, data, staticFlag);
          set.addObject(tuple);
      }
       
      slotShape.setDisplayProperty("List Shape Entries", set);
      slotShape.setDisplayProperty("dataSlotType",
        "JavaClass");
      slotShape.setDisplayProperty("Compartment text",
        "ClassifierCompartmentTooltip.text");
    }
    else if(getNodeState().equals("expanded"))
    {
      // With no inner-class compartment but an expanded node, the inner classes are reconciled as
      // nested shapes; an empty list skips the call, and a failure is printed without stopping the
      // refresh.
      Iterator inners = javaClass.getDeclaredClasses().iterator();
      List innerClassErs = new ArrayList();
      while(inners.hasNext())
      {
        JavaClass jClass = (JavaClass)inners.next();
        innerClassErs.add(JCMResolveUtil.makeER(jClass));
      }
      if (innerClassErs.size() > 0) 
      {
        try 
        {
          verifyInternalShapeList((ElementReference[])innerClassErs.toArray(new ElementReference[innerClassErs.size()]));
        }
        catch(Exception e) 
        {
          e.printStackTrace();
        }
      }
    }
    
    // Related elements and edges are rebuilt after the compartments, on every refresh.
    processRelatedReferences(javaClass);
  }

  
  /**
   * Adjust the related elements and edges.
   */
  protected void processRelatedReferences(JavaClass jClass)
  {
    // The related set is emptied and rebuilt from the superclass, interfaces and associations, so
    // any element not added again drops out of it.
    InfoSet set = getRelatedElementReferences();
    set.doEmpty();
    
    //Super type (aka Extends)
    JavaType superType = jClass.getSuperclass();
    if (superType != null) {
      JID jid = JCMResolveUtil.makeJid(superType);
      ElementReference otherEnd = 
          ElementReference.createElementReference(
            jid, JCMUtil.getClassTypeConstant(superType), 
            jid.getQualifiedName(), "JavaClassifier");
      // The edge is named by a string of the form "<raw name> extends <superclass qualified name>"
      // with type "JavaExtends".
      ElementReference thisEdge = ElementReference.createElementReference(
        jClass.getRawName() +" extends "+jid.getQualifiedName(), "JavaExtends");
      try 
      {
        // A failed check is printed and the method goes on, so interface and association edges are
        // still processed.
        if(m_verifyEdges)
          verifyConnections(new ElementReference[] {otherEnd}, new ElementReference[] {thisEdge},
            new String[] {"JavaExtends"}, true);
      }
      catch(Exception e) 
      {
        e.printStackTrace();
      }
      
      // Do not add java.lang.Object to the RelatedElement list,
      // otherwise it would wind up on the diagram too.
      if( superType.getRawName().equals("java.lang.Object") )
        ;
      else
      {
        // java.lang.Object is left out of the related set, although its extends edge was still
        // checked above.
        set.add(otherEnd);
      }
    }
    
    //Implements interface
    Iterator interfaces = jClass.getInterfaces().iterator();
    List otherEnds = new ArrayList();
    List edges = new ArrayList();
    while(interfaces.hasNext()) {
      JavaType iFace = (JavaType)interfaces.next();
      JID jid = JCMResolveUtil.makeJid(iFace);        
      ElementReference otherEnd = 
         ElementReference.createElementReference(
          jid, JCMUtil.getClassTypeConstant(iFace), jid.getQualifiedName(), "JavaClassifier");

      // The supertypes of an interface are drawn as extends edges; those of a class as implements
      // edges.
      String edgeClause = jClass.isInterface() ? " extends " : " implements ";
      String edgeType = jClass.isInterface() ? "JavaExtends" : "JavaImplements";
      ElementReference thisEdge = ElementReference.createElementReference(jClass.getRawName() + edgeClause + jid.getQualifiedName(), edgeType);
      otherEnds.add(otherEnd);
      edges.add(thisEdge);
    }
    
    // All interface edges are checked in a single call with one edge type, chosen by whether this
    // classifier is an interface.
    try 
    {
      if(m_verifyEdges)
        verifyConnections((ElementReference[])otherEnds.toArray(new ElementReference[otherEnds.size()]),
        (ElementReference[])edges.toArray(new ElementReference[edges.size()]),
        new String[] {jClass.isInterface() ? "JavaExtends" : "JavaImplements"},
        true);
    }
    catch(Exception e) 
    {
      e.printStackTrace();
    }
    
    set.addAll(otherEnds);
    // Fresh lists are used so that association ends are collected apart from the interface ends
    // already added.
    otherEnds = new ArrayList();
    edges = new ArrayList();
    DiagramShape slotShape = getShape(s_SHAPE_ATTRIBUTES);
    InfoSet fieldSet;
    // Rows are only built when the attribute compartment exists, but the fields are still scanned
    // for associations either way.
    if(slotShape != null)
      fieldSet = new InfoSet();
    else
      fieldSet = null;
    
    Iterator fieldIter = jClass.getDeclaredFields().iterator();
    while(fieldIter.hasNext())
    {
      JavaField javaField = (JavaField)fieldIter.next();
      // Enum constants produce neither an attribute row nor an association.
      if(javaField.isEnumConstant())
        continue;

      if(slotShape != null) 
      {
        InfoMap preferences = getDisplayPreference();
        boolean showStatics = checkBoolean(preferences, "attributeShowStatic");
        String visibilityList = fetchString(preferences, "attributeFilterVisibility", 
        	      "PUBLIC PROTECTED PACKAGE PRIVATE");
        Pattern matchName = fetchRE(preferences, "attributeFilterName");
        boolean showReturnType = checkBoolean(preferences, "attributeShowType");
        boolean showVisibility = checkBoolean(preferences, "attributeShowVisibility");
        
        String visibility = getVisibilityString(javaField);
        String fieldName = javaField.getName();
        boolean staticFlag = javaField.isStatic();
        
        // When the compartment exists, a field hidden by the static, name or visibility filter is
        // skipped completely, so its association is not looked up either.
        if(staticFlag && !showStatics)
          continue;
        
        if(matchName != null && matchName.matcher(fieldName).matches())
          continue;
        
        if(visibilityList.indexOf((String)s_visMap.get(visibility)) == -1)
          continue;

        ElementReference fieldER = JCMResolveUtil.makeER(javaField);

       
        if (!showVisibility)
          visibility = s_NULL;
        
        String fieldType;
        if(showReturnType)
          fieldType = buildTypeString(javaField);
        else
          fieldType = "";
   
        String[] data = new String[s_ATTRIBUTE_COLUMNS];
        data[0] = visibility;
        data[1] = fieldType;
        data[2] = fieldName;
        data[3] = s_NULL;
        data[4] = s_NULL;
        InfoTuple tuple = new InfoTuple(fieldER, data, staticFlag);
        fieldSet.addObject(tuple);
      } // if slot shape not null
      
      // Associations are found by the key "<qualified name>::<field name>".
      JCMAssociationAdapter assoc =
        JCMAssociationAdapter.findAssociation(getQualifiedName()+"::"+javaField.getName());
      if(assoc != null)
      {
        // Only an association whose type resolves produces an edge, named "<raw name>::<field
        // name>" with type "JavaAssociation".
        JavaType assType = assoc.getType().getResolvedType();
        if(assType != null)
        {
          JID jid = JCMResolveUtil.makeJid(assType);
          ElementReference otherEnd =
            ElementReference.createElementReference(jid, JCMUtil.getClassTypeConstant(assType),
            jid.getQualifiedName(), "JavaClassifier");
          ElementReference thisEdge = ElementReference.createElementReference(
            jClass.getRawName() +"::"+javaField.getName(), "JavaAssociation");
          otherEnds.add(otherEnd);
          edges.add(thisEdge);
        } // if association type is set
      } // if association exists
    } // while fields
    
    if(slotShape != null) 
    {
      // As with operations, the attribute set is replaced as a whole on each refresh.
      slotShape.setDisplayProperty("List Shape Entries", fieldSet);
      slotShape.setDisplayProperty("dataSlotType",
        "JavaField");
      slotShape.setDisplayProperty("Compartment text",
        "JavaFieldCompartmentTooltip.text");
    }
    
    try 
    {
      // Association edges are checked in one call, and a failure is only printed.
      if(m_verifyEdges)
        verifyConnections((ElementReference[])otherEnds.toArray(new ElementReference[otherEnds.size()]),
        (ElementReference[])edges.toArray(new ElementReference[edges.size()]), new String[] {"JavaAssociation"},
        true);
    }
    catch(Exception e) 
    {
      e.printStackTrace();
    }

    set.addAll(otherEnds);
    
    // Each outgoing edge is told to refresh, and one edge failing does not stop the others.
    DiagramEdge[] validEdges = getSrcEdges();
    for(int i = 0; i < validEdges.length; i++)
    {
      try 
      {
        validEdges[i].notifyChange();
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
    }
   
    
  }
  /**
   * Builds the type name, its actual type arguments joined by ", " inside angle brackets, and one
   * "[]" per dimension; for example a field of type List<String>[] gives "List<String>[]".
   */
  private String buildTypeString(JavaHasType member)
  {
    JCMJavaType jType = new JCMJavaType(member);
    JavaType type = jType.getResolvedType();
    StringBuffer retVal = new StringBuffer(jType.getName());
    Iterator args = null; // null means not in use.
    // pick up the actual type arguments for displaying, if any
    if (type != null && type.hasActualTypeArguments())
      args = type.getActualTypeArguments().iterator();
    if (args != null)
    {
      retVal.append(s_LEFTANGLE);
      boolean first = true;
      while (args.hasNext())
      {
        String argName = ((JavaType)args.next()).getName();
        if (!first)
        {
          retVal.append(", ");
        }
        first = false;
        retVal.append(argName);
      }
      retVal.append(s_RIGHTANGLE);
    }
    int dims = jType.getDimensions();
    for (int i = 0; i < dims; i++)
    {
      retVal.append("[]");
    }
    return retVal.toString();
  }

  /**
   * Produces the name, " (", the parameters and ")"; a constructor uses its owning class name, and
   * for a varargs method "..." follows the type of the last parameter.
   */
  private String buildMethodString(JavaMethod method, boolean showParams, boolean showParamNames)
  {
    String methodName;
    if (method.isConstructor())
      methodName = method.getOwningClass().getName();
    else
      methodName = method.getName();
    StringBuffer retval = new StringBuffer(methodName);
    retval.append(s_LEFTBRACKET);
    if(showParams)
    {
      boolean firstParam = true;
      Iterator iter = method.getParameters().iterator();
      while (iter.hasNext())
      {
        if (!firstParam)
        {
          retval.append(", ");
        }
        Object obj = iter.next();
        // Parameters that are not JavaLocalVariable instances get no text.
        if (!(obj instanceof JavaLocalVariable) )
        {
          continue; //we could not have a defined parameter
        }
        JavaLocalVariable param = (JavaLocalVariable)obj;
        String paramType = buildTypeString(param);
        String paramName = param.getName();
        retval.append(paramType);
        if(!iter.hasNext() && method.isVarargs())
          retval.append(s_ELLIPSIS);
        if (showParamNames)
        {
          retval.append(" ");
          retval.append(paramName);
        }
        firstParam = false;
      }
    }
    retval.append(s_RIGHTBRACKET);
    
    return retval.toString();
  }

  /**
   * Produces "extends " followed by each bound joined with " & ", with the bound's type arguments
   * in angle brackets; for example T extends Comparable<T> & Serializable gives "extends
   * Comparable<T> & Serializable", and a parameter with no bounds gives "".
   */
  private String buildBoundsString(SourceTypeParameter var)
  {
    StringBuffer boundString = new StringBuffer(s_NULL);
    
    Iterator bounds = var.getSourceBounds().iterator();
    // if we have extends, the type arguments bind "this"
    if (bounds.hasNext())
       boundString.append("extends ");

    while (bounds.hasNext())
    {
      // first add the bound name; may include sub types
      SourceTypeReference ref = (SourceTypeReference) bounds.next();
      boundString.append(ref.getName());
      // then spit out the sub-type arguments
      Iterator args = ref.getTypeArguments().iterator();
      boolean needRAngle = false;
      if (args.hasNext()) // only need if we have type arguments.
      {
        boundString.append(s_LEFTANGLE);
        needRAngle = true;
      }
      while (args.hasNext())
      {
        // arguments always bind a type variable, hence SourceType
        SourceTypeArgument arg = (SourceTypeArgument) args.next();
        // The bound codes follow the inline labels: 0 exact, 1 upper, 2 lower; any other code adds
        // only the separator.
        switch(arg.getBound())
        {
          case 0: // exact
            boundString.append(arg.getSourceType().getName());
            break;
          case 1: // upper
            boundString.append(" extends ");
            boundString.append(arg.getSourceType().getName());
            break;
          case 2: // lower
            boundString.append(" super ");
            boundString.append(arg.getSourceType().getName());
            break;
        }
        if (args.hasNext())
        {
          boundString.append(", ");
        }
      }
      if (needRAngle)
      {
        boundString.append(s_RIGHTANGLE);
      }
      if (bounds.hasNext())
      {
        boundString.append(" & ");
      }
    }
    return boundString.toString();
  }

  // get the classifier kind from the jcm element reference
  private int getJotClassifierKind()
  {
    // Maps the element type to the kind passed to SourceFactory.createClass: "JavaInterface" to 1,
    // "JavaEnum" to 2, anything else to 0.
    int kind = 0;
    if(getPrimaryElement().getType().equals("JavaInterface"))
      kind =1;
    else if(getPrimaryElement().getType().equals("JavaEnum"))
      kind = 2;
    else
      kind = 0;
    return kind;
  }
  
  
  private String getVisibilityString(JavaMember member)
  {
   // Private, public and protected are checked in that order, and a member with none of them gets
   // the package-access blank.
   String retval = s_PACKAGE;
   if(member.isPrivate())
     retval = s_PRIVATE;
   else if(member.isPublic())
     retval = s_PUBLIC;
   else if(member.isProtected())
     retval = s_PROTECTED;
   
   return retval;
  }
  
  public SourceClass getPrimarySourceClass() 
  {
    // null whenever the shape is not bound to a source file.
    if(m_srcFile != null)
      return m_srcFile.getSourcePrimaryClass();
    return null;
  }
  
  
  public String getName() 
  {
    return getJID().getName();
  }

  
  public String getPackage() 
  {
    return getJID().getPackage();
  }

  /**
   * Returns false only when the name is unchanged and the shape is already bound; otherwise it
   * replaces the primary element with a valid JID and keeps the element type.
   */
  public boolean setQualifiedName(String fqName) 
  {
    //Set the new fully qualified name. If it corresponds to an inner or owner class 
    //we need to make a JID that represents such a class in the model.
    
    String oldName = getQualifiedName();
    if(fqName.equals(oldName) && m_srcFile != null)
      return false;
    // Extract the name that corresponds to the owning source file.
    String fileName = fqName;
    String filePackage = "";
    // The name is split at the last dot, so "com.acme.Foo" gives package "com.acme" and name
    // "Foo"; a name with no dot stays in the default package.
    if( fqName.indexOf('.') > -1)
    {
      fileName = fqName.substring(fqName.lastIndexOf('.')+1);
      filePackage = fqName.substring(0,fqName.lastIndexOf('.'));
    }
    JID jid = null;
    if(!isInnerClass())
      jid = new JID(filePackage, fileName);
    else
    {
      // A nested class keeps its current package and inner class path, and only the last name
      // segment changes, so any package in fqName is ignored.
      jid = new JID(getJID().getPackage(), getJID().getInnerClassPath(),
                    fileName);
    }

    jid.setValid(true);
    String type = getPrimaryElement().getType();
    internalSetPrimaryElement(JCMResolveUtil.makeER(jid, type));
    return true;
  }
  
  public String getQualifiedName() 
  {
    return getJID().getQualifiedName();
  }
  
  public boolean setName(String name) 
  {
    // Always refuses; a rename goes through setQualifiedName instead.
    return false;
  }
  
  public boolean isInnerClass() 
  {
    return getJID().isInnerClass();
  }
  
  
  public String getInnerClassOwningFileName()
  {
    return getJID().getInnerClassOwningFileName();
  }
  
  
  public JID getJID() 
  {
    return (JID)getPrimaryElement().getReferenceID();
  }
  
  public void setPrimaryElement(ElementReference elemRef)
  {
    //Take the new reference id but keep the current type
    ElementReference newRef = ElementReference.createElementReference(elemRef.getReferenceID(), getPrimaryElement().getType());
    super.setPrimaryElement(newRef);
  }

  // read the value for given property or return true
  protected static boolean checkBoolean(InfoMap map, String property)
  {
    // A missing property counts as true.
    Boolean value = (Boolean) map.getProperty(property);
    if (value != null)
      return value.booleanValue();
    else
      return true;
  }
  
  // read the string value for given property or return default string
  protected static String fetchString(InfoMap map, String property, String defaultS)
  {
    String value = (String) map.getProperty(property);
    if (value != null)
      return value;
    else
      return defaultS;
  }
  
  // read the integer value for given property, or return default integer
  protected static int fetchInt(InfoMap map, String property, int defaultI)
  {
    Integer value = (Integer) map.getProperty(property);
    if (value != null)
      return value.intValue();
    else
      return defaultI;
  }
  
  // read the compiled regular expression for given property, if any
  protected static Pattern fetchRE(InfoMap map, String property)
  {
    String regex = (String) map.getProperty(property);
    // A missing or empty pattern, or one that fails to compile, gives null, which callers treat as
    // "no name filter".
    if(regex != null && regex.length() > 0)
    {
      try 
      {
        return Pattern.compile(regex);
      }
      catch(Exception ex)
      {
        return null;
      }
    }
    else
      return null;
  }
  
  /**
   * The SourceFileListener interface...
   */
  public void expiredUpdate()
  {
    //Do nothing...
  }
  
  
  /**
   * Detaches from the expired source file and, if the diagram is still
   * available, reattaches to the current source file later.
   */
  public void expiredUpdate(final SourceFile file)
  {
    // Detaches at once so the expired file sends no further callbacks, and then rebinds on the
    // event thread by looking the class up again by name.
    detach();
    if(getDiagram() == null || getDiagram().getApplicationContext().getProject() == null)
      return;

    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        // The diagram may be gone by the time this runs, so it is checked again.
        if(getDiagram() == null)
          return;
        Project project = getDiagram().getApplicationContext().getProject();
        JavaManager javaManager = JavaManager.getJavaManager(project);    
        
        try
        {
          SourceClass srcClass = javaManager.getSourceClass(getQualifiedName());
          if(srcClass != null)
          {
            SourceFile srcFile = srcClass.getOwningSourceFile();
            Node node = NodeFactory.findOrCreate(srcFile.getURL());
            attach(node, srcFile);
          }
          // notifyChange runs only when rebinding found a source class and attached it.
          if(m_srcFile != null)
            notifyChange();
        }
        catch(Exception e) 
        {
          Assert.printStackTrace(e);
        }
      }
    }
    );
  }
  
  
  public void changeUpdate(SourceTransaction transaction)
  {
    //Don't care
  }

  
  /**
   * The refresh is deferred to the event thread and skipped if the shape was detached before it
   * runs; m_verifyEdges is reset to true whatever happens.
   */
  public void changeUpdate(final SourceFile file, SourceTransaction transaction)
  {
    try 
    {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() 
        {
          try 
          {
            if(m_srcFile == null) return;
            
            notifyChange();
          }
          catch(Exception e) 
          {
            Assert.printStackTrace(e);
          }
        }
      }
      );
    }
    catch(Exception e) 
    {
      Assert.printStackTrace(e);
    }
    finally 
    {
      m_verifyEdges = true;
    }
  }
  
  
  /**
   * With promptEdit set and a read-only file, it tries to clear the read-only flag and keeps the
   * outcome; an unbound shape is never writeable.
   */
  public boolean isWriteable(boolean promptEdit)
  {
    if(m_srcFile != null && promptEdit && URLFileSystem.isReadOnly(m_srcFile.getURL()))
    {
      m_writeable = URLFileSystem.setReadOnly(m_srcFile.getURL(), false);
    }
    return (m_srcFile != null && m_writeable);
  }
  
  
  /**
   * Either argument may be null and is then left as it was; a bound file decides m_writeable from
   * its read-only flag.
   */
  protected void attach(Node node, SourceFile srcFile)
  {
    if(node != null)
    {
      m_node = node;
      node.addNodeListener(m_nodeListener);
    }
    
    if(srcFile != null)
    {
      m_srcFile = srcFile;
      m_srcFile.addSourceFileListener(this);
      if(URLFileSystem.isReadOnly(m_srcFile.getURL()))
        m_writeable = false;
      else
        m_writeable = true;
    }
  }
  
  
  /**
   * Unregisters both listeners, clears both references and marks the shape not writeable, so a
   * later notifyChange will try to bind again.
   */
  public void detach()
  {
    if(m_node != null)
    {
      m_node.removeNodeListener(m_nodeListener);
      m_node = null;
    }
    
    if(m_srcFile != null)
    {
      m_srcFile.removeSourceFileListener(this);
      m_srcFile = null;
    }
    m_writeable = false;
  }
  
  
  /**
   * Removes this shape from its parent container, if there is one; failures are printed.
   */
  private void removeMe()
  {
    try 
    {
      DiagramElementContainer dec = (DiagramElementContainer)getParentDiagramElement();
      if(dec != null)
      dec.removeShape(this);
    }
    catch(Exception e) 
    {
      Assert.printStackTrace(e);
    }
  }
  
  
  /**
   * Reacts to deletion of the backing node by detaching and removing the shape from the diagram;
   * renames are ignored.
   */
  class JCMNodeListener extends NodeListener
  {
    /**
     * Called when a source file is deleted.
     */
    public void nodeDeleted(NodeEvent e)
    {
      if(m_node != null || m_srcFile != null)
      {
        detach();
      }
      removeMe();
    }
    
    public void nodeRenamed(NodeEvent e, URL oldURL, URL newURL) 
    {
      //Don't Care
    }
  }

}
