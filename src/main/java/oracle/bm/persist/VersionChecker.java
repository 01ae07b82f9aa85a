package oracle.bm.persist;

/**
 * Called once for each version processing instruction during a parse. validateVersionInformation
 * is then called once at the end to report expected components that never appeared.
 */
public interface VersionChecker
{
    /**
     * Processes a proscessing instruction, checking for version information and checking it against the expected values.
     * @param target the processing instruction target
     * @param attribute the version processing instruction attribute.
     * @param value the version processing instruction value for attribute
     * @throws InvalidVersionException if a version inconsistency is encountered
     */
    public void processVersionProcessingInstruction(String target,
                                                    String attribute,
                                                    String value) throws InvalidVersionException;

    /**
     * Validates version information once all processing instructions have been processed.
     * It ensures that all expected processing instructions have been encountered.
     *
     * @throws InvalidVersionException if a version inconsistency is encountered
     */
    public void validateVersionInformation() throws InvalidVersionException;
}
