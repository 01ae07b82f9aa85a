package oracle.bm.migration.diagram;

import oracle.bm.migration.xslt.XSLTLoadingMigrator;
import oracle.bm.persist.Util;

/**
 * XSLT based migrator for diagram files. The stylesheets are loaded from the
 * "xsl/" folder next to the persist Util class.
 */
public final class DiagramMigrator extends XSLTLoadingMigrator
{
    /**
     * Key under which the diagram migrator and its component version are registered.
     */
    public static final String s_DIAGRAM_MIGRATOR_KEY = "Diagram";

    //----------------------------------------------------------------------------
    //--------------------------- Class Variables --------------------------------
    //----------------------------------------------------------------------------
    /**
     * Only one instance needed.
     */
    private static final DiagramMigrator s_INSTANCE = new DiagramMigrator();


    //----------------------------------------------------------------------------
    //---------------------------- Static Methods --------------------------------
    //----------------------------------------------------------------------------
    
    public static DiagramMigrator getInstance()
    {
        // The single instance is created when the class loads. The class is final and this
        // constructor is only called here, so every caller shares that instance.
        return s_INSTANCE;
    }

    
    //----------------------------------------------------------------------------
    //------------------------------- Routines -----------------------------------
    //----------------------------------------------------------------------------

    /**
     * Standard constructor.
     */
    protected DiagramMigrator()
    {
        // The stylesheet folder resolves relative to the package of Util, not this class.
        // getResource yields null if that folder is not on the class path.
        super(s_DIAGRAM_MIGRATOR_KEY, Util.class.getResource("xsl/"));
    }
}
