/*
 * Shared constants for parsing and rendering qualified names in Java, UML and URL styles and for
 * search scope masks; IDataElementView inherits them.
 */
package oracle.bm.data.cache;

public interface ICacheConstants
{
	/**
	 * Separator characters used when parsing Java names
	 */
	static final String s_JAVA_SEPARATORS_PARSE = ".$";
	/**
	 * Each render array is indexed by s_NAMESPACE_SEPT, s_INNER_CLASS_SEPT and s_SECONDARY_SEPT.
	 */
	static final String[] s_JAVA_SEPARATORS_RENDER = new String[]
		{
			".",
			"$",
			"."
		};

	static final String s_UML_SEPARATORS_PARSE = "::.";
	static final String[] s_UML_SEPARATORS_RENDER = new String[]
		{
			"::",
			"::",
			"."
		};

	static final String s_URL_SEPARATORS_PARSE = "/$";
	/**
	 * The secondary slot is null, so URL names have no secondary separator to render.
	 */
	static final String[] s_URL_SEPARATORS_RENDER = new String[]
		{
			"/",
			"$",
			null
		};

	// used in all of the above
	static final int s_NAMESPACE_SEPT = 0, s_INNER_CLASS_SEPT = 1, s_SECONDARY_SEPT = 2;

	/**
	 * Each wider scope ORs in the narrower ones, giving 0x01, 0x03, 0x07 and 0x0F, so a test for a
	 * narrower bit also succeeds for every wider scope.
	 */
	static final int s_SEARCH_IN_MEMORY = 0x01;
	static final int s_SEARCH_IN_MODEL_PATH = 0x02 | s_SEARCH_IN_MEMORY;
	static final int s_SEARCH_IN_SOURCE_PATH = 0x04 | s_SEARCH_IN_MODEL_PATH;
	static final int s_SEARCH_IN_CLASS_PATH = 0x08 | s_SEARCH_IN_SOURCE_PATH;

}
