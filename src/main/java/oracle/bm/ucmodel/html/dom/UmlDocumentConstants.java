/*
 * Names the namespace and the element and attribute names of the use case, actor and subject XHTML
 * markup. UmlNode and UmlXMLSourceNodeDelegate use UML_NAMESPACE to register and look up the DTD
 * grammar.
 */
package oracle.bm.ucmodel.html.dom;

public interface UmlDocumentConstants
{
    /**
     * This URI serves as the DTD system id and as the grammar key, and UmlFactory.create returns
     * null for elements in any other namespace.
     */
    public static final String UML_NAMESPACE = "http://xmlns.oracle.com/jdeveloper/905/modeler/html";
    public static final String NAMESPACE_ALIAS = "uml";

    /**
     * UmlFactory repeats these element names as literals instead of using these constants, so a
     * rename here must be made there too. SCOPE and SCOPE_OF have no entry there and get the
     * default ContainerElement.
     */
    public static final String ID = "modelElement_id";

    /** Id is stored as an attribute of the element in the html. */
    public static final String ID_FIELD = "guid";

    public static final String IMAGE = "modelElement_image";

    /** Image is stored as an attribute of the element in the html. */
    public static final String IMAGE_FIELD = "src";


    public static final String SPECIALIZATION = "class_specializes";
    public static final String PROFILE = "actor_profile";

    public static final String RESPONSIBILITIES = "actor_responsibilities";

    public static final String COMMUNICATES = "usecase_communicates";

    public static final String INCLUDES = "usecase_includes";

    public static final String CONDITIONS = "usecase_conditions";

    public static final String EXTENSIONS = "usecase_extensions";

    public static final String EXTENDS = "usecase_extends";

    public static final String LEVEL = "usecase_level";
    public static final String SCOPE = "usecase_scope";
    public static final String SCOPE_OF = "usecase_scope_of";

    public static final String BACKREFERENCES = "backreferences";
    public static final String NEXT = "next";
}
