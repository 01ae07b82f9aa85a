package oracle.bm.util.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/**
 * The three states of the tri-state check box and how a click leaves the "both" state.
 */
class TriStateModelTest
{
  @Test
  void clickFromBothSelectsAndNextClickUnselects()
  {
    TriStateCheckBox box = new TriStateCheckBox();
    box.setState(TriStateModel.BOTH_STATE);
    assertFalse(box.isSelected());
    assertEquals(TriStateModel.BOTH_STATE, box.getState());

    box.doClick(0);
    assertEquals(TriStateModel.SELECTED_STATE, box.getState());
    box.doClick(0);
    assertEquals(TriStateModel.UNSELECTED_STATE, box.getState());
  }

  @Test
  void nullStateMeansBoth()
  {
    TriStateModel model = new TriStateModel();
    model.setState(null);
    assertEquals(TriStateModel.BOTH_STATE, model.getState());
    model.setSelected(true);
    assertEquals(TriStateModel.SELECTED_STATE, model.getState());
  }
}
