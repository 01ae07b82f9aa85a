package oracle.bm.util.ui;

import java.awt.event.ItemEvent;

import javax.swing.JToggleButton;

/**
 * A toggle button model with three states: selected, unselected, and both (the selected objects
 * differ). The both state is only set by the program; a click from it, as from unselected,
 * selects.
 */
public class TriStateModel extends JToggleButton.ToggleButtonModel
{
  /**
   * One of the three states.
   */
  public static final class TriStateEnum
  {
    private final String m_name;

    private TriStateEnum(String name)
    {
      m_name = name;
    }

    @Override
    public String toString()
    {
      return m_name;
    }
  }

  public static final TriStateEnum SELECTED_STATE = new TriStateEnum("selected");
  public static final TriStateEnum UNSELECTED_STATE = new TriStateEnum("unselected");
  public static final TriStateEnum BOTH_STATE = new TriStateEnum("both");

  private TriStateEnum m_state = UNSELECTED_STATE;

  public TriStateModel()
  {
  }

  public TriStateEnum getState()
  {
    return m_state;
  }

  /**
   * Sets the state; null means the both state.
   */
  public void setState(TriStateEnum state)
  {
    if (state == null)
    {
      state = BOTH_STATE;
    }
    if (state == m_state)
    {
      return;
    }
    boolean wasSelected = isSelected();
    m_state = state;
    fireStateChanged();
    if (wasSelected != isSelected())
    {
      fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this,
                                         isSelected() ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
    }
  }

  @Override
  public boolean isSelected()
  {
    return m_state == SELECTED_STATE;
  }

  /**
   * Sets the selected or unselected state. A click in the both state selects.
   */
  @Override
  public void setSelected(boolean selected)
  {
    setState(selected ? SELECTED_STATE : UNSELECTED_STATE);
  }
}
