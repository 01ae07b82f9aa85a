package oracle.bm.persist;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.bm.migration.ComponentVersion;
import oracle.bm.migration.Version;

/**
 * Checks for and validates expected component versions in a processing instruction
 * and and enforces that all expected types have been found during parsing.
 */
public class BaseVersionChecker implements VersionChecker
{
    /**
     * Holds the expected versions not yet seen. Entries are removed as instructions arrive, so
     * whatever remains at the end never appeared.
     */
    private final Map m_componentVersionByComponent;
    /**
     * Creates a new BaseVersionChecker that validates against the provided component version for each component type.
     * @param versionData an array of expected versions for each component
     */
    public BaseVersionChecker(ComponentVersion[] versionData)
    {
        // A null array means no versions are expected, and every instruction is then ignored.
        if (versionData != null)
        {
            // Disregard default load factor to avoid rehashing. Actual load factor will be < 1.0.
            m_componentVersionByComponent = new HashMap((int)(versionData.length / 0.75));
            // If a component type appears twice, the later entry wins.
            for (int i = 0; i < versionData.length; i++)
            {
                m_componentVersionByComponent.put(versionData[i].getComponentType(), versionData[i]);
            }
        }
        else
        {
            // This map is empty, so remove() finds nothing and no component is ever checked.
            m_componentVersionByComponent = Collections.EMPTY_MAP;
        }
    }
    
    /**
     * Processes a proscessing instruction, checking for version information and checking it against the expected values. 
     * @param target the processing instruction target
     * @param data the processing instruction data
     * @throws InvalidVersionException if a version inconsistency is encountered
     */
    public void processVersionProcessingInstruction(String target,
            String data) throws InvalidVersionException
    {
        // Only data with exactly one attribute is checked. Data that fails to parse or that has
        // zero or several attributes is ignored without error.
        Map attributeMap = Util.parseProcessingInstructionData(data);
        if (attributeMap != null && (attributeMap.size() == 1))
        {
            String[] attributes = (String[])attributeMap.keySet().toArray(new String[attributeMap.size()]);
            processVersionProcessingInstruction(target, attributes[0], (String)attributeMap.get(attributes[0]));
        }
    }

    /**
     * Processes a proscessing instruction, checking for version information and checking it against the expected values.
     * @param target the processing instruction target
     * @param attribute the version processing instruction attribute.
     * @param value the version processing instruction value for attribute
     * @throws InvalidVersionException if a version inconsistency is encountered
     */
    public void processVersionProcessingInstruction(String target,
                                                    String attribute, String value) throws InvalidVersionException
    {
        // Instructions with any other target are ignored.
        if (target.equals("Oracle-JDeveloper"))
        {
            // Removing the entry marks the component as seen even when the check below throws. A
            // second instruction for the same component is not checked.
            ComponentVersion check = (ComponentVersion)m_componentVersionByComponent.remove(attribute);
            if (check != null)
            {
               Version tmpVersion = new Version(value);
               if (!check.getVersion().equals(tmpVersion))
               {
                   // The found version is passed first and the expected version second, matching
                   // VersionException's oldVersion and newVersion.
                   throw new VersionException(attribute, tmpVersion, check.getVersion());
               }
            }
        }
    }

    /**
     * Validates version information once all processing instructions have been processed.
     * It ensures that all expected processing instructions have been encountered.
     * 
     * @throws InvalidVersionException if a version inconsistency is encountered
     */
    public void validateVersionInformation() throws InvalidVersionException
    {
        if (m_componentVersionByComponent.isEmpty())
        {
            return;
        }
        // Only the first remaining component, in hash order, is reported. It is given
        // Version.s_NO_VERSION as the found version.
        Iterator i = m_componentVersionByComponent.keySet().iterator();
        if (i.hasNext())
        {
            ComponentVersion v = (ComponentVersion)m_componentVersionByComponent.get(i.next());
            throw new VersionException(v.getComponentType(), Version.s_NO_VERSION, v.getVersion());
        }
    }    
}
