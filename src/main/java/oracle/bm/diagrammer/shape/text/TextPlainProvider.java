package oracle.bm.diagrammer.shape.text;

/**
 * A <code>ContentTypeProvider</code> for plain text.
 *
 */
public class TextPlainProvider implements ContentTypeProvider {
  
  /**
   * The text content.
   * @see #getContentAsHtml()
   * @see #setContent(Object)
   */
  protected String m_text;

  /**
   * Content Type.
   */
  protected static final String CONTENT_TYPE = "text/plain"; 

  /**
   * Constructs an instance with the assignment of the <code>text</code>.
   * @param text Content.
   */
  public TextPlainProvider(String text) {
    setContent(text);
  }
  
  /**
   * @see ContentTypeProvider#getContentAsHtml()
   */
  @Override
  public String getContentAsHtml() {
    // Returned as stored. No HTML escaping is applied to the plain text.
    return m_text;
  }
  
  /**
   * Get the name of the content type.
   * @return The content type.
   */
  public static String getContentTypeName() {
    return CONTENT_TYPE;
  }

  /**
   * @see ContentTypeProvider#setContent(Object)
   */
  @Override
  public void setContent(Object text) {
    // A null argument throws NullPointerException. This means the constructor cannot be given null
    // text.
    m_text = text.toString();
  }

}
