// Stand-in for the IDE host's names of HTML elements and attributes used by web editing.
package oracle.jdevimpl.webapp.metadata;

/**
 * HTML element names.
 */
public interface HtmlMetadataKeys
{
  /** The anchor (link) element. */
  public static final String A_EL_NAME = "a";
}
