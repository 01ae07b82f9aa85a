/*
 * Builds diagrams by passing the request to the panel's context as an AppContext, or returns null
 * without a context.
 */
package oracle.bm.addinUtil;

import java.net.URL;

import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.util.alert.CWException;

/**
 * Application panel that delegates diagram building to its application context.
 */
public class DiagAppPanel extends AppPanel
{
    public Object buildDiagram(Diagram dia, URL filename, boolean isLoad)
            throws CWException
    {
        // A context of another type makes this cast fail.
        AppContext ac = (AppContext) getContext();
        if (ac != null)
            return ac.buildDiagram(dia,filename,isLoad);
        return null;
    }
}
