/*
 * Holds a single hub flag for a swimlane (partition) as an extension object; a new instance starts
 * with the flag false, and clone carries the flag over to the copy.
 */
package oracle.bm.activitymodel.ebiExtension;

import oracle.bm.baseactivitymodel.extension.ExtensionObject;

/**
 * Extension object holding whether a swimlane (partition) is a hub.
 */
public class EBISwimlaneExtensionHelper extends ExtensionObject
{
    private boolean m_bHub = false;

    public EBISwimlaneExtensionHelper()
    {
        super();
    }

   public boolean isHub()
    {
        return m_bHub;
    }

    public void setHub(boolean bHub)
    {
        this.m_bHub = bHub;
    }

    public Object clone()
    {
        try
        {
            EBISwimlaneExtensionHelper cloneOfThis = (EBISwimlaneExtensionHelper) super.clone();
            cloneOfThis.setHub(m_bHub);
            return cloneOfThis;
        }
        catch (Exception e)
        {
            // If the superclass clone throws, the stack trace is printed and the method returns
            // null, so callers get null rather than an exception.
            e.printStackTrace();
        }
        return null;
    }
}
