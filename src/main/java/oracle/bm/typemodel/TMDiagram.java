/*
 * Diagram document for the type model; it only passes the app context, type and file name on to
 * BaseDiagram.
 */
package oracle.bm.typemodel;

import java.io.Serializable;

import oracle.bm.common.BaseDiagram;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagrammerConstants;

public class TMDiagram extends BaseDiagram
    implements TMConstants, DiagrammerConstants, Serializable
{
    private static       int s_nAutoNameIndex = 0;
    /**
     * This is a public static flag, so every TMDiagram in the process shares it.
     */
    public static boolean    wizardShowing = false;

    public TMDiagram(AppContext app, String type, String filename)
    {
        super(app, type, filename);
    }
}
