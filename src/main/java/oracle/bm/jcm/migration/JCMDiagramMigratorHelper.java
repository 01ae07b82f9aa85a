package oracle.bm.jcm.migration;

import java.util.HashMap;
import java.util.Map;

import oracle.bm.migration.URLMigratorContext;
import oracle.bm.migration.Version;
import oracle.bm.migration.util.DOMMigratorHelper;
import oracle.bm.migration.xslt.extension.CIDUtil;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.GuidGen;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

public class JCMDiagramMigratorHelper extends DOMMigratorHelper
{
  private static final String s_CID_CLASS = "o:b:CID";
  private static final String s_JID_CLASS = "o:b:JID";
  private static final String s_STRING_CLASS = "j:l:String";

  private static final String s_PRIMARY_REF = "elementReference";
  private static final String s_SRC_SHAPE_REF = "sourceShapeRef";
  private static final String s_DST_SHAPE_REF = "destinationShapeRef";

  private static final String s_JCM_CLASS = "JavaClass";
  private static final String s_JCM_CLASSIFIER = "JavaClassifier";
  private static final String s_JCM_INTERFACE = "JavaInterface";
  private static final String s_JCM_EXTENDS = "JavaExtends";
  private static final String s_JCM_IMPLEMENTS = "JavaImplements";
  private static final String s_JCM_ASSOCIATION = "JavaAssociation";

  private static final String s_JAVA_CLASS = "JavaClass";
  private static final String s_JAVA_INTERFACE = "JavaInterface";
  private static final String s_JAVA_EXTENDS = "JavaClassifierGeneralization";
  private static final String s_JAVA_IMPLEMENTS = "JavaRealization";
  /**
   * The class, interface and association names equal their JCM counterparts. Only extends and
   * implements are renamed, and isJavaReference tests the Java names for those two.
   */
  private static final String s_JAVA_ASSOCIATION = "JavaAssociation";

  private static final String s_UML_DEPENDENCY = "Dependency";
  private static final String s_LITE_DEPENDENCY = "DependsLite";

  public JCMDiagramMigratorHelper()
  {
    // The helper upgrades diagrams that have no version to version 1.0.
    super(JCMDiagramMigrator.s_MIGRATOR_KEY, Version.s_NO_VERSION, new Version("1.0"));
  }

  protected void migrateDOMTreeImpl(XMLDocument document) throws Exception
  {
    XMLElement rootNode = (XMLElement)document.getDocumentElement();
    NodeList elemRefs = rootNode.getElementsByTagName("elemRef");

    patchElementReferences(elemRefs);

    // a map of (guid,UpgradeRecord's)
    Map guidMap = newMap(elemRefs.getLength());
    // a map of (name,UpgradeRecord's)
    Map nameMap = newMap(elemRefs.getLength());

    processElementReferences(elemRefs, guidMap, nameMap);
    deduceConnectionReferences(elemRefs, guidMap, nameMap);
    // Order matters. Patching fixes the type attributes that processing dispatches on. Every
    // record must exist before connections look up their ends. Ends must be set before updating
    // builds connector text.
    updateElementReferences(elemRefs, guidMap, nameMap);
  }

  /**
   * Makes the type attribute of each CID element ref match the type
   * encoded in its CID value.
   *
   * @param elemRefs all the element refs
   */
  protected void patchElementReferences(NodeList elemRefs)
  {
    int isize = elemRefs.getLength();
    for (int i = 0; i < isize; i++)
    {
      XMLElement elemRef = (XMLElement)elemRefs.item(i);
      String classType = elemRef.getAttribute("class");
      // Later passes dispatch on the type attribute, so it is made to agree with the type field
      // parsed from the value. Index 0 of the parse holds the GUID, 1 the path and 2 the type.
      if (s_CID_CLASS.equals(classType))
      {
        String type = elemRef.getAttribute("type");
        String[] cidContents = CIDUtil.parseCID(elemRef.getAttribute("value"));
        // cidContents[2] is the proper CID type
        if (!cidContents[2].equals(type))
        {
          // patch
          elemRef.setAttribute("type", cidContents[2]);
        }
      }
    }
  }

  /**
   * Walk through the primary element refs and register an upgrade record for each
   * Java class, interface, extends, implements, association and UML dependency.
   *
   * @param elemRefs the element refs
   * @param guidMap  map of (guid, UpgradeRecord)
   * @param nameMap  map of (name, UpgradeRecord)
   * @throws Exception upon error
   */
  protected void processElementReferences(NodeList elemRefs, Map guidMap, Map nameMap) throws Exception
  {
    for (int i = 0; i < elemRefs.getLength(); i++)
    {
      XMLElement elemRef = (XMLElement)elemRefs.item(i);
      if (s_PRIMARY_REF.equals(elemRef.getAttribute("name")) && s_CID_CLASS.equals(elemRef.getAttribute("class")))
      {
        String type = elemRef.getAttribute("type");
        if (s_JAVA_CLASS.equals(type))
        {
          processClass(guidMap, nameMap, elemRef);
        }
        else if (s_JAVA_INTERFACE.equals(type))
        {
          processInterface(guidMap, nameMap, elemRef);
        }
        else if (s_JAVA_EXTENDS.equals(type))
        {
          processExtends(guidMap, nameMap, elemRef);
        }
        else if (s_JAVA_IMPLEMENTS.equals(type))
        {
          processImplements(guidMap, nameMap, elemRef);
        }
        else if (s_JAVA_ASSOCIATION.equals(type))
        {
          processAssociation(guidMap, nameMap, elemRef);
        }
        else if (s_UML_DEPENDENCY.equals(type))
        {
          processDependency(guidMap, nameMap, elemRef);
        }
        // all other types are ignored
      }
    }
  }

  /**
   * A central place for common processing code
   *
   * @param guidMap      map of guid to UpgradeRecord's
   * @param nameMap      map of FQN to UpgradeRecord's
   * @param elemRef      the current element reference
   * @param isConnection true if the element reference represents a connection
   * @return an upgrade record
   */
  protected UpgradeRecord baseProcess(Map guidMap, Map nameMap, XMLElement elemRef, boolean isConnection)
  {
    String classType = elemRef.getAttribute("class");
    if (!s_CID_CLASS.equals(classType))
    {
      // Every primary reference handled here must carry a CID. Any other class aborts the whole
      // migration.
      throw new IllegalStateException("Expected " + s_CID_CLASS + " not " + classType);
    }
    String value = elemRef.getAttribute("value");
    String[] contents = CIDUtil.parseCID(value);
    // An empty GUID means the reference is keyed by its path alone. The record then goes only into
    // nameMap. A repeat of the same CID returns the first record, so the first element seen
    // becomes the template.
    if ("".equals(contents[0]))
    {
      UpgradeRecord ur = (UpgradeRecord)nameMap.get(contents[1]);
      if (ur != null)
      {
        return ur;
      }
      ur = new UpgradeRecord(elemRef, contents, isConnection);
      nameMap.put(contents[1], ur);
      return ur;
    }
    else
    {
      // we have the GUID, prefer guid over name
      UpgradeRecord ur = (UpgradeRecord)guidMap.get(contents[0]);
      if (ur != null)
      {
        return ur;
      }
      ur = new UpgradeRecord(elemRef, contents, isConnection);
      guidMap.put(contents[0], ur);
      // GUID records are also filed by name so the name fallback in the ends lookup can find them.
      nameMap.put(contents[1], ur);
      return ur;
    }
  }

  /**
   * Process a Java class element node
   *
   * @param guidMap map of guid to UpgradeRecord's
   * @param nameMap map of FQN to UpgradeRecord's
   * @param elemRef the current element reference
   */
  protected void processClass(Map guidMap, Map nameMap, XMLElement elemRef)
  {
    UpgradeRecord ur = baseProcess(guidMap, nameMap, elemRef, false);
    // A class seen again through another reference reuses the record and element already built.
    if (ur.hasUpgradeElement()) return;

    // registered class, no upgrade element, create one
    String path = ur.getCIDPath();
    XMLElement newElement = ur.getOriginalElementCopy();
    // update the copy
    newElement.setAttribute("class", s_JID_CLASS);
    newElement.setAttribute("value", makeJID(path));
    newElement.setAttribute("type", s_JAVA_CLASS);
    newElement.removeAttribute("sValue");
    newElement.removeAttribute("sType");
    // record it as the upgrade element
    ur.setUpgradeElement(newElement);
  }

  /**
   * Process a Java interface element node
   *
   * @param guidMap map of guid to UpgradeRecord's
   * @param nameMap map of FQN to UpgradeRecord's
   * @param elemRef the current element reference
   */
  protected void processInterface(Map guidMap, Map nameMap, XMLElement elemRef)
  {
    UpgradeRecord ur = baseProcess(guidMap, nameMap, elemRef, false);
    if (ur.hasUpgradeElement()) return;

    // registered interface, no upgrade element, create one
    String path = ur.getCIDPath();
    XMLElement newElement = ur.getOriginalElementCopy();
    // update the copy
    newElement.setAttribute("class", s_JID_CLASS);
    newElement.setAttribute("value", makeJID(path));
    newElement.setAttribute("type", s_JAVA_INTERFACE);
    newElement.removeAttribute("sValue");
    newElement.removeAttribute("sType");
    // record it as the upgrade element
    ur.setUpgradeElement(newElement);
  }

  /**
   * Process a Java association element node - we can't fully process this until later
   * during connection deduction.
   *
   * @param guidMap map of guid to UpgradeRecord's
   * @param nameMap map of FQN to UpgradeRecord's
   * @param elemRef the current element reference
   */
  protected void processAssociation(Map guidMap, Map nameMap, XMLElement elemRef)
  {
    baseProcess(guidMap, nameMap, elemRef, true);
  }

  /**
   * Process a UML dependency element node - we can't fully process this until later
   * during connection deduction.
   *
   * @param guidMap map of guid to UpgradeRecord's
   * @param nameMap map of FQN to UpgradeRecord's
   * @param elemRef the current element reference
   */
  protected void processDependency(Map guidMap, Map nameMap, XMLElement elemRef)
  {
    baseProcess(guidMap, nameMap, elemRef, true);
  }

  /**
   * Process a Java extends element node - we can't fully process this until later
   * during connection deduction.
   *
   * @param guidMap map of guid to UpgradeRecord's
   * @param nameMap map of FQN to UpgradeRecord's
   * @param elemRef the current element reference
   */
  protected void processExtends(Map guidMap, Map nameMap, XMLElement elemRef)
  {
    baseProcess(guidMap, nameMap, elemRef, true);
  }

  /**
   * Process a Java implements element node - we can't fully process this until later
   * during connection deduction.
   *
   * @param guidMap map of guid to UpgradeRecord's
   * @param nameMap map of FQN to UpgradeRecord's
   * @param elemRef the current element reference
   */
  protected void processImplements(Map guidMap, Map nameMap, XMLElement elemRef)
  {
    baseProcess(guidMap, nameMap, elemRef, true);
  }

  /**
   * Deduce the connection references (association, extends, implements, UML dependency)
   *
   * @param elemRefs the element refs
   * @param guidMap  the map of (guid, UpgradeRecord) entries
   * @param nameMap  the map of (name, UpgradeRecord) entries
   * @throws Exception upon error
   */
  protected void deduceConnectionReferences(NodeList elemRefs, Map guidMap, Map nameMap) throws Exception
  {
    int isize = elemRefs.getLength();
    for (int i = 0; i < isize; i++)
    {
      XMLElement elemRef = (XMLElement)elemRefs.item(i);
      if (s_PRIMARY_REF.equals(elemRef.getAttribute("name")) && s_CID_CLASS.equals(elemRef.getAttribute("class")))
      {
        String type = elemRef.getAttribute("type");
        if (s_JAVA_ASSOCIATION.equals(type) ||
            s_JAVA_EXTENDS.equals(type) ||
            s_JAVA_IMPLEMENTS.equals(type) ||
            s_UML_DEPENDENCY.equals(type))
        {
          // we have an elem node that represents a connection
          XMLElement parent = (XMLElement)elemRef.getParentNode();
          // locate the children ref for the connection
          NodeList childElemRefs = parent.getChildrenByTagName("elemRef");
          XMLElement primaryRef = null;
          XMLElement sourceRef = null;
          XMLElement destinationRef = null;
          int jsize = childElemRefs.getLength();
          for (int j = 0; j < jsize; j++)
          {
            // Reusing elemRef is harmless, since the outer loop fetches item(i) again on each
            // pass.
            elemRef = (XMLElement)childElemRefs.item(j);
            String name = elemRef.getAttribute("name");
            if (s_PRIMARY_REF.equals(name))
            {
              primaryRef = elemRef;
            }
            else if (s_DST_SHAPE_REF.equals(name))
            {
              destinationRef = elemRef;
            }
            else if (s_SRC_SHAPE_REF.equals(name))
            {
              sourceRef = elemRef;
            }
          }
          deduceConnectionReferences(primaryRef, sourceRef, destinationRef, guidMap, nameMap);
        }
      }
    }
  }

  /**
   * Test whether or not the supplied element ref is a Java element ref
   *
   * @param elemRef the element ref
   * @return true if the element ref is a Java type, false otherwise
   */
  protected boolean isJavaReference(XMLElement elemRef)
  {
    String type = elemRef.getAttribute("type");
    return (s_JCM_CLASS.equals(type) ||
            s_JCM_INTERFACE.equals(type) ||
            s_JAVA_EXTENDS.equals(type) ||
            s_JAVA_IMPLEMENTS.equals(type) ||
            s_JCM_ASSOCIATION.equals(type));
  }

  /**
   * Deduce the UpgradeRecord source/dest references (if present)
   *
   * @param primaryRef      the primary element ref
   * @param sourceRef       the source element ref (if valid)
   * @param destinationRef  the destination element ref (if valid)
   * @param guidMap         the guid to UpgradeRecord map
   * @param nameMap         the FQN to UpgradeRecord map
   */
  protected void deduceConnectionReferences(XMLElement primaryRef,
                                            XMLElement sourceRef,
                                            XMLElement destinationRef,
                                            Map guidMap,
                                            Map nameMap)
  {
    // Both sourceRef and destinationRef must be present, because their attributes are read
    // unconditionally.
    boolean isUMLDependency = s_UML_DEPENDENCY.equals(primaryRef.getAttribute("type"));
    boolean srcIsJava = isJavaReference(sourceRef);
    boolean dstIsJava = isJavaReference(destinationRef);

    String primaryCIDValue = primaryRef.getAttribute("value");
    String[] primaryCIDContents = CIDUtil.parseCID(primaryCIDValue);
    UpgradeRecord ur = null;
    if ("".equals(primaryCIDContents[0]))
    {
      // registered by name
      ur = (UpgradeRecord)nameMap.get(primaryCIDContents[1]);
    }
    else
    {
      // registered by guid
      ur = (UpgradeRecord)guidMap.get(primaryCIDContents[0]);
    }
    if (ur == null)
    {
      throw new IllegalStateException("Panic: unable to locate an UpgradeRecord for primary ref");
    }
    // A dependency with no Java end is marked ignored and keeps its original element during the
    // update pass. No end lookup is attempted for it.
    if (isUMLDependency && (!srcIsJava && !dstIsJava))
    {
      ur.setIgnored();
      return;
    }
    // locate the src
    String srcCIDValue = sourceRef.getAttribute("value");
    String[] srcCIDContents = CIDUtil.parseCID(srcCIDValue);
    UpgradeRecord urSrc = null;
    if ("".equals(srcCIDContents[0]))
    {
      // registered by name
      urSrc = (UpgradeRecord)nameMap.get(srcCIDContents[1]);
    }
    else
    {
      // registered by guid
      urSrc = (UpgradeRecord)guidMap.get(srcCIDContents[0]);
      if (urSrc == null)
      {
        // can't find the guid, fall back to lookup by name
        urSrc = (UpgradeRecord)nameMap.get(srcCIDContents[1]);
      }
    }
    // A missing record is tolerated only for a non-Java end. Such an end stays null on the record.
    if (urSrc == null)
    {
      if (srcIsJava)
      {
        throw new IllegalStateException("Panic: unable to locate an UpgradeRecord for src ref");
      }
    }

    // locate the dest
    String destCIDValue = destinationRef.getAttribute("value");
    String[] destCIDContents = CIDUtil.parseCID(destCIDValue);
    UpgradeRecord urDest = null;
    if ("".equals(destCIDContents[0]))
    {
      // registered by name
      urDest = (UpgradeRecord)nameMap.get(destCIDContents[1]);
    }
    else
    {
      // registered by guid
      urDest = (UpgradeRecord)guidMap.get(destCIDContents[0]);
      if (urDest == null)
      {
        // can't find the guid, fall back to lookup by name
        urDest = (UpgradeRecord)nameMap.get(destCIDContents[1]);
      }
    }
    if (urDest == null)
    {
      if (dstIsJava)
      {
        throw new IllegalStateException("Panic: unable to locate an UpgradeRecord for dest ref");
      }
    }

    // store the src/dst info
    ur.setSourceUpgradeRecord(urSrc);
    ur.setDestinationUpgradeRecord(urDest);
  }

  protected void updateElementReferences(NodeList elemRefs, Map guidMap, Map nameMap)
  {
    int isize = elemRefs.getLength();
    for (int i = 0; i < isize; i++)
    {
      XMLElement elemRef = (XMLElement)elemRefs.item(i);
      String type = elemRef.getAttribute("type");
      if ((s_JAVA_ASSOCIATION.equals(type) ||
          s_JAVA_EXTENDS.equals(type) ||
          s_JAVA_IMPLEMENTS.equals(type) ||
          s_JAVA_CLASS.equals(type) ||
          s_JAVA_INTERFACE.equals(type) ||
          s_UML_DEPENDENCY.equals(type)) &&
          s_CID_CLASS.equals(elemRef.getAttribute("class")))
      {
        // turn into record identifier
        String[] CIDContents = CIDUtil.parseCID(elemRef.getAttribute("value"));
        UpgradeRecord ur = null;
        if ("".equals(CIDContents[0]))
        {
          // registered by name
          ur = (UpgradeRecord)nameMap.get(CIDContents[1]);
        }
        else
        {
          // registered by guid
          ur = (UpgradeRecord)guidMap.get(CIDContents[0]);
        }

        // References with no record, or whose record is ignored, are left untouched. The slot name
        // is copied from the old element because stored templates carry an empty name.
        if ((ur != null) && !ur.shouldIgnore())
        {
          // follow the DOM rules ... (place the following node in and remove the old node)
          String name = elemRef.getAttribute("name");
          XMLElement newElemRef = ur.getUpgradeElementCopy();
          newElemRef.setAttribute("name", name);
          elemRef.getParentNode().replaceChild(newElemRef, elemRef);
        }
      }
    }
  }

  /**
   * non-intuitive path and name conventions for JID externalization
   * package "." [classname '$']* classname
   *
   * @param cidPath the dot delimited name path (including the package and '$' separated outer / inner classes)
   * @return a JID string representation
   */
  protected static String makeJID(String cidPath)
  {
    String remainder = cidPath;
    // [classname '$']*
    String outerPath = null;
    // classname
    String leafName = null;
    // package
    String pkg = null;
    // package
    int nameIndex = remainder.lastIndexOf('.');
    if (nameIndex != -1)
    {
      pkg = remainder.substring(0, nameIndex);
      remainder = remainder.substring(nameIndex + 1);
    }
    // outer classes
    int leafIndex = remainder.lastIndexOf('$');
    if (leafIndex != -1)
    {
      outerPath = convertPath(remainder.substring(0, leafIndex));
      remainder = remainder.substring(leafIndex + 1);
    }
    leafName = remainder;

    StringBuffer buffer = new StringBuffer("JID");
    buffer.append(";;");

    if (pkg == null)
    {
      buffer.append("###");
    }
    else
    {
      buffer.append(pkg);
    }
    buffer.append(";;");

    if (outerPath == null)
    {
      buffer.append("###");
    }
    else
    {
      buffer.append(outerPath);
    }
    buffer.append(";;");

    if (leafName == null)
    {
      buffer.append("###");
    }
    else
    {
      buffer.append(leafName);
    }

    return buffer.toString();
  }

  /**
   * convert '$' to '.'
   *
   * @param cidPath the path
   * @return the new path
   */
  protected static String convertPath(String cidPath)
  {
    return cidPath.replace('$', '.');
  }

  protected static Map newMap(int size)
  {
    // The capacity is chosen so that size entries fit under the default 0.75 load factor without
    // rehashing. For example, 12 refs give a capacity of 16.
    return new HashMap((int)((float)size / 0.75f));
  }


  protected static class UpgradeRecord
  {

    private final XMLElement m_originalElement;
    private final boolean m_isConnection;
    private final String[] m_cidContents;
    private final String m_type;
    private XMLElement m_newElement = null;
    private UpgradeRecord m_sourceUR = null;
    private UpgradeRecord m_destUR = null;
    private boolean m_ignore = false;

    protected UpgradeRecord(XMLElement original, String[] cidContents, boolean isConnection)
    {
      // The record keeps its own deep copy with the name blanked, so later DOM replacements cannot
      // alter it. Each use site supplies its own name.
      m_originalElement = (XMLElement)original.cloneNode(true);
      m_cidContents = cidContents;
      m_type = m_originalElement.getAttribute("type");
      m_isConnection = isConnection;
      m_originalElement.setAttribute("name", "");
    }

    protected boolean isConnection()
    {
      return m_isConnection;
    }

    protected String getType()
    {
      return m_type;
    }

    protected XMLElement getOriginalElementCopy()
    {
      return (XMLElement)m_originalElement.cloneNode(true);
    }

    protected void setUpgradeElement(XMLElement upgrade)
    {
      if (isConnection())
      {
        throw new IllegalArgumentException("can't explicitly set the upgrade elemRef on a connector");
      }
      // The upgrade element is cloned, so later edits to the caller's element do not reach the
      // record.
      m_newElement = (XMLElement)upgrade.cloneNode(true);
      m_newElement.setAttribute("name", "");
    }

    protected boolean hasUpgradeElement()
    {
      return (m_newElement != null);
    }

    // NOTE: for connectors this rebuilds and stores the upgrade element as a side effect
    protected XMLElement getUpgradeElementCopy()
    {
      if (!isConnection())
      {
        return (m_newElement == null ? null : (XMLElement)m_newElement.cloneNode(true));
      }
      else
      {
        // Extends, implements and association reach their branches below only with both ends set.
        // A dependency may have one end missing, since its branch never reads the ends.
        if ((m_sourceUR == null) || (m_destUR == null))
        {
          if (s_UML_DEPENDENCY.equals(getType()))
          {
            // UML dependencies with at least one Java end are preserved
            // even without both endpoints.
          }
          else
          {
            // no endpoints were deduced for this connector
            throw new IllegalStateException("This connector has not been told its source and destination");
          }
        }
        m_newElement = getOriginalElementCopy();
        m_newElement.removeAttribute("sValue");
        m_newElement.removeAttribute("sType");
        m_newElement.setAttribute("class", s_STRING_CLASS);
        String type = getType();
        if (s_JAVA_EXTENDS.equals(type))
        {
          m_newElement.setAttribute("type", s_JCM_EXTENDS);
          UpgradeRecord src = m_sourceUR;
          // Class names are taken from the end records' CID paths with '$' turned into '.', so
          // inner classes read as dotted names.
          String srcName = JCMDiagramMigratorHelper.convertPath(src.getCIDPath());
          UpgradeRecord dst = m_destUR;
          String dstName = JCMDiagramMigratorHelper.convertPath(dst.getCIDPath());
          m_newElement.setAttribute("value", srcName + " extends " + dstName);
        }
        else if (s_JAVA_IMPLEMENTS.equals(type))
        {
          m_newElement.setAttribute("type", s_JCM_IMPLEMENTS);
          UpgradeRecord src = m_sourceUR;
          String srcName = JCMDiagramMigratorHelper.convertPath(src.getCIDPath());
          UpgradeRecord dst = m_destUR;
          String dstName = JCMDiagramMigratorHelper.convertPath(dst.getCIDPath());
          m_newElement.setAttribute("value", srcName + " implements " + dstName);
        }
        else if (s_JAVA_ASSOCIATION.equals(type))
        {
          m_newElement.setAttribute("type", s_JCM_ASSOCIATION);
          UpgradeRecord src = m_sourceUR;
          String srcName = JCMDiagramMigratorHelper.convertPath(src.getCIDPath());
          UpgradeRecord dst = m_destUR;
          String dstName = JCMDiagramMigratorHelper.convertPath(dst.getCIDPath());
          String assocName = JCMDiagramMigratorHelper.convertPath(getCIDPath());
          // Associations are first matched on full dotted names. If neither class name prefixes
          // the association path, leaf names are tried, but the value is still built from the full
          // names passed as the set arguments.
          if (!checkAndSetAssociation(assocName, srcName, dstName, assocName, srcName, dstName))
          {
            if (!checkAndSetAssociation(leafName(assocName), leafName(srcName), leafName(dstName),
                                        assocName, srcName, dstName))
            {
              throw new IllegalStateException("Unable to decode association name: " + assocName);
            }
          }
        }
        else if (s_UML_DEPENDENCY.equals(type))
        {
          // ignored dependencies are never upgraded
          if (shouldIgnore())
          {
            throw new IllegalStateException("Should not have reached here");
          }
          m_newElement.setAttribute("value", GuidGen.toString(GuidGen.uuidCreate()));
          m_newElement.setAttribute("type", s_LITE_DEPENDENCY);
          m_newElement.setAttribute("class", s_STRING_CLASS);
        }
        return m_newElement;
      }
    }

    protected boolean checkAndSetAssociation(String assocName,
                                             String srcName,
                                             String dstName,
                                             String assocSetName,
                                             String srcSetName,
                                             String dstSetName)
    {
      // NOTE: can't differentiate between source and dest names very easily,
      // so the longer name is tried first
      if (srcName.length() > dstName.length())
      {
        if (assocName.startsWith(srcName))
        {
          m_newElement.setAttribute("value", makeAssociationValue(assocSetName, srcSetName));
          return true;
        }
        else if (assocName.startsWith(dstName))
        {
          m_newElement.setAttribute("value", makeAssociationValue(assocSetName, dstSetName));
          return true;
        }
      }
      else
      {
        if (assocName.startsWith(dstName))
        {
          m_newElement.setAttribute("value", makeAssociationValue(assocSetName, dstSetName));
          return true;
        }
        if (assocName.startsWith(srcName))
        {
          m_newElement.setAttribute("value", makeAssociationValue(assocSetName, srcSetName));
          return true;
        }
      }
      return false;
    }

    protected String leafName(String s)
    {
      int i = s.lastIndexOf('.');
      if (i == -1)
      {
        return s;
      }
      else
      {
        return s.substring(i + 1);
      }
    }

    protected void setIgnored()
    {
      m_ignore = true;
    }

    protected boolean shouldIgnore()
    {
      return m_ignore;
    }

    protected String makeAssociationValue(String assocName, String className)
    {
      // The field part is whatever follows the class name. For example, "p.Orderitems" with class
      // "p.Order" gives "p.Order::items".
      String fieldName = assocName.substring(className.length());
      return className + "::" + fieldName;
    }

    protected UpgradeRecord getSourceUpdateRecord()
    {
      return m_sourceUR;
    }

    protected void setSourceUpgradeRecord(UpgradeRecord source)
    {
      m_sourceUR = source;
    }

    protected UpgradeRecord getDestinationUpgradeRecord()
    {
      return m_destUR;
    }

    protected void setDestinationUpgradeRecord(UpgradeRecord dest)
    {
      m_destUR = dest;
    }

    protected String getCIDGuid()
    {
      return m_cidContents[0];
    }

    protected String getCIDPath()
    {
      return m_cidContents[1];
    }

    protected String getCIDType()
    {
      return m_cidContents[2];
    }
  }

  // migrates the file named by the first argument
  public static void main(String[] args) throws Exception
  {
    // args[0] must be a file path, and it is migrated in place through a URL context.
    URLMigratorContext ctxt = new URLMigratorContext(URLFactory.newFileURL(args[0]));
    long now = System.currentTimeMillis();
    new JCMDiagramMigratorHelper().migrate(ctxt);
    long elapsed = System.currentTimeMillis() - now;
    System.out.println(
      "Migrated to " + URLFileSystem.getPlatformPathName(ctxt.getURL()) + " in " + ((float)elapsed / 1000) +
      " seconds");
  }
}
