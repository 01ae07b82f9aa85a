/*
 * Shared names for the artifact XML format: the namespace and prefix, the element and attribute
 * names the content handlers match against, and the processing-instruction target and version
 * strings. Types that extend this interface, such as ArtifactContentHandler, can use these names
 * without qualifying them.
 */
package oracle.bm.persist.artifact.common;

import oracle.bm.persist.Util;

public interface ArtifactConstants
{
    // XML related.
    String s_XMLNS_PATH = "http://www.w3.org/2000/xmlns/";
    String s_PATH = "http://xmlns.oracle.com/jdeveloper/modeler/artifact";
    String s_PREFIX = "oma";

    // XML element and attribute names and some values.
    String s_ARTIFACT = "artifact";
    String s_PROPERTY = "property";
    String s_CHILDREN = "children";
    String s_CHILD = "child";
    String s_BACKREFERENCE = "backreference";
    String s_REFERENCE = "reference";

    String s_REFERENCE_TEXT = "referenceText";
    String s_TEXT = "text";
    String s_NUMBER = "number";
    /**
     * Used twice: as the attribute holding an artifact's own id, and as the name of the element
     * that sets a CID-valued property from its key attribute.
     */
    String s_CID = "cid";
    /**
     * An element with this name sets the named property to null.
     */
    String s_NULL = "null";
    String s_NAME = "name";
    String s_VALUE = "value";
    String s_KEY = "key";
    String s_TYPE = "type";
    /**
     * On a reference element, ownerCid becomes the tuple's owning id and ownedCid becomes its
     * referenced id.
     */
    String s_OWNER_CID = "ownerCid";
    String s_OWNED_CID = "ownedCid";


    // Processing instruction related.
    String s_PI_TARGET_VERSION = "Oracle-JDeveloper";
    String s_PI_ARTIFACT_VERSION_ATTRIBUTE = "Artifact";
    String s_PI_ARTIFACT_VERSION_VALUE_1_0 = "1.0";
    String s_PI_ARTIFACT_VERSION_VALUE_1_1 = "1.1";
    /**
     * Artifact version is currently 1.1.
     */
    String s_PI_ARTIFACT_VERSION_VALUE_CURRENT = s_PI_ARTIFACT_VERSION_VALUE_1_1;
    
    /**
     * The version data text is built by Util from the attribute name and version value.
     */
    static final String s_PI_DATA_VERSION_1_0 = Util.makeStandardVersionAttribute(s_PI_ARTIFACT_VERSION_ATTRIBUTE,
                                                                                  s_PI_ARTIFACT_VERSION_VALUE_1_0);
    static final String s_PI_DATA_VERSION_1_1 = Util.makeStandardVersionAttribute(s_PI_ARTIFACT_VERSION_ATTRIBUTE,
                                                                                  s_PI_ARTIFACT_VERSION_VALUE_1_1);
    /**
     * Points at 1.1, as s_PI_ARTIFACT_VERSION_VALUE_CURRENT does; if the current version changes,
     * both need to move together.
     */
    static final String s_PI_DATA_VERSION_CURRENT = s_PI_DATA_VERSION_1_1;
}
