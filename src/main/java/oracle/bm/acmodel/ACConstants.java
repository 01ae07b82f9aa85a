package oracle.bm.acmodel;

/**
 * ACConstants holds Analysis Diagram specific static constants.
 */
public interface ACConstants
{
	/**
	 * Diagram type identifier for the analysis model.
	 */
	public static final String s_DIAGRAM_TYPE = "oxd_ana";
	
}
