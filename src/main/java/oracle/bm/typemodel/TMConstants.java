/*
 * Shared string keys for the type model: the diagram type id, the class names of the drop
 * handlers, and the names of the relationship types.
 */
package oracle.bm.typemodel;

import oracle.bm.common.CmnConstants;
import oracle.bm.uml.metamodel.MMDependency;

public interface TMConstants extends CmnConstants
{
    static final String s_TYPE_MODEL      = "oxd_otd";

    static final String s_TABLE_DROP_HANDLER   = "oracle.bm.typemodel.dropHandler.TableDropHandler";
    static final String s_PACKAGE_DROP_HANDLER = "oracle.bm.typemodel.dropHandler.PackageDropHandler";

    static final String DEPENDS_LITE =  "DependsLite";
    /**
     * Taken from MMDependency rather than written out here, so it always matches that type's
     * value.
     */
    static final String DEPENDENCY = MMDependency.TYPE$;

    static final String RASSOCIATION    = "RAssociation";
    /**
     * Each of these three is RAssociation followed by '$' and a suffix, which is the form Java
     * uses for the names of nested classes.
     */
    static final String RASSOCIATION_1M = "RAssociation$RAss1M";
    static final String RASSOCIATION_1MS = "RAssociation$RAss1MS";
    static final String RASSOCIATION_1MD = "RAssociation$RAss1MD";

    static final String REXTENDS = "RExtends";
    static final String RIMPLEMENTS = "RImplements";
}
