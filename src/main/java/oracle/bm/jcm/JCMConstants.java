/*
 * Holds the string keys shared across the Java class diagram code: the model version given to the
 * migrator registry, relationship and non-relationship type names, text placed between two type
 * names, the two diagram opp keys and a drop handler class name.
 */
package oracle.bm.jcm;

/**
 * Java class diagram constants.
 *
 */
public final class JCMConstants
{
  /** Latest version of java diagram model */
  public static final String s_LATEST_VERSION = "1.0";
  
  // Relationship types.
  public static final String s_R_CLASSIFIER  = "JavaClassifier";
  /**
   * These three are what JCMUtil.getClassTypeConstant returns, checked in enum, interface, then
   * class order.
   */
  public static final String s_R_CLASS       = "JavaClass";
  public static final String s_R_INTERFACE   = "JavaInterface";
  public static final String s_R_ENUM        = "JavaEnum";
  public static final String s_R_TYPE_ARG    = "JavaTypeArg";
  public static final String s_R_ASSOCIATION = "JavaAssociation";
  /**
   * Association subtypes use the '$' nested-name form, so each begins with s_R_ASSOCIATION's
   * value.
   */
  public static final String s_R_ASS_ARRAY  = "JavaAssociation$JavaAssArray";
  public static final String s_R_ASS_COLLECTION  = "JavaAssociation$JavaAssCollection";
  public static final String s_R_ASS_LIST  = "JavaAssociation$JavaAssList";
  public static final String s_R_ASS_MAP  = "JavaAssociation$JavaAssMap";
  public static final String s_R_ASS_SET  = "JavaAssociation$JavaAssSet";
  public static final String s_R_IMPLEMENTS  = "JavaImplements";
  public static final String s_R_EXTENDS     = "JavaExtends";
  public static final String s_R_METHOD      = "JavaMethod";
  public static final String s_R_FIELD      = "JavaField";
  
  // Non relationship types.
  public static final String s_R_PACKAGE     = "JavaPackage";
  public static final String s_R_DIAGRAM     = "JavaDiagram";
  
  // Relational text.
  public static final String s_EXTENDS       = " extends ";
  /**
   * Leading and trailing spaces let each phrase go straight between two names.
   */
  public static final String s_IMPLEMENTS    = " implements ";
  public static final String s_ASSOCIATES    = " references ";
  
  // Diagram Opp
  public static final String s_DIAGRAM_OPP   = "oxd_java";
  /**
   * The standalone key serves the Solo node, context and wizard, and JCMSoloAppContext also uses
   * it as the element reference type.
   */
  public static final String s_DIAGRAM_STANDALONE   = "oxd_jcm2";
  
  // Java Node Drop Handler
  public static final String s_JAVA_NODE_DROP_HANDLER = "oracle.bm.jcm.dropHandler.JavaNodeDropHandler";
  
}
