package oracle.bm.util.ui;

/**
 * A text control that can show that several selected objects have different values: the multi
 * state.
 */
public interface MultiCapable
{
  String getText();

  /**
   * Sets the text and leaves the multi state.
   */
  void setText(String text);

  boolean isMultiState();

  /**
   * Enters (true) or leaves the multi state; entering it clears the text.
   */
  void setMultiState(boolean multi);
}
