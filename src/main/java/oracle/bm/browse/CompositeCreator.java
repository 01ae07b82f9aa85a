package oracle.bm.browse;

import oracle.bm.meta.MetaElement;

/**
 * Something that can create a named element as its composite child, such as a node of the
 * element tree offered by the browse dialogs.
 */
public interface CompositeCreator
{
  /**
   * The creation of a composite child failed.
   */
  public static class CreationFailureException extends Exception
  {
    private final Object m_element;

    /**
     * @param message what failed
     * @param element the element that was being created, or null
     * @param cause the underlying failure, or null
     */
    public CreationFailureException(String message, Object element, Throwable cause)
    {
      super(message, cause);
      m_element = element;
    }

    /**
     * The element that was being created, or null.
     */
    public Object getElement()
    {
      return m_element;
    }
  }

  /**
   * Creates an element of the type and name as a composite child of this one.
   */
  void createComposite(MetaElement type, String name)
    throws CreationFailureException;
}
