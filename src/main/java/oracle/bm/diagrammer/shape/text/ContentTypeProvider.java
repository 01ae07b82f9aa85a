package oracle.bm.diagrammer.shape.text;

/**
 * Interface for a <code>ContentTypeProvider</code> the object which can provide content of the same type.
 * 
 */
public interface ContentTypeProvider {

  /**
   * Get the content in HTML.
   * @return The content in HTML.
   */
  public String getContentAsHtml();
  
  /**
   * Set the content.
   * @param content The content.
   */
  public void setContent(Object content);
  
}//End ContentTypeProvider
