package oracle.bm.data.secondary;

import java.util.HashMap;
import java.util.Map;

import oracle.bm.meta.MetaElement;
import oracle.ide.util.Assert;

/**
 * Finds logic by naming convention. Package "a.b" and element "Task" give class "a.b.TaskLogic",
 * which needs a public no-argument constructor.
 */
public class ReflectiveSecondaryUpdateFetcher implements SecondaryUpdateFetcher
{
    protected static final String s_LOGIC_SUFFIX = "Logic"; //$NON-NLS-1$

    private String m_secondaryUpdatePackage; // Package name where ISecondaryUpdateLogic's are
    // located (e.g. <package>.<MetaElementName>Logic)
    private Map m_loadedSoFar = new HashMap(); // Map<MetaElement, ISeconaryUpdateLogic>

    public ReflectiveSecondaryUpdateFetcher(String secondaryUpdatePackage)
    {
        m_secondaryUpdatePackage = secondaryUpdatePackage;
    }

    public ISecondaryUpdateLogic getSecondaryUpdateLogic(MetaElement me)
    {
        ISecondaryUpdateLogic secondaryUpdateLogic = (ISecondaryUpdateLogic)m_loadedSoFar.get(me);

        // containsKey separates a cached null, meaning no logic exists, from a type never looked
        // up.
        if (secondaryUpdateLogic == null && !m_loadedSoFar.containsKey(me))
        {
            // Instantiate the secondary update logic by its naming convention
            String className = getLogicClassNameFor(me);
            try
            {
                Class clazz = Class.forName(className);
                // Any other failure, including a class that does not implement the interface, is
                // printed and also cached as null.
                secondaryUpdateLogic = (ISecondaryUpdateLogic)clazz.newInstance();
            }
            catch (ClassNotFoundException cnfe)
            {
                // no logic class exists for this element type
            }
            catch (Exception ex)
            {
                Assert.printStackTrace(ex); // Probably a real exception...but will catch anyway
            }

            // Cache the result, including null, so the lookup is not repeated
            m_loadedSoFar.put(me, secondaryUpdateLogic);
        }

        return secondaryUpdateLogic;
    }

    protected String getLogicClassNameFor(MetaElement me)
    {
        StringBuffer className = new StringBuffer(m_secondaryUpdatePackage);
        className.append('.');
        className.append(me.getName());
        className.append(s_LOGIC_SUFFIX);
        return className.toString();
    }
}
