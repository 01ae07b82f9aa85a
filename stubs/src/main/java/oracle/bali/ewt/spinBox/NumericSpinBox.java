// Stand-in for the IDE host's numeric spin box.
package oracle.bali.ewt.spinBox;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * A spinner of whole numbers between a minimum and a maximum.
 */
public class NumericSpinBox extends JSpinner
{
  public NumericSpinBox()
  {
    this(0, 0, Integer.MAX_VALUE);
  }

  public NumericSpinBox(int value, int minimum, int maximum)
  {
    super(new SpinnerNumberModel(value, minimum, maximum, 1));
  }

  private SpinnerNumberModel numberModel()
  {
    return (SpinnerNumberModel) getModel();
  }

  public void setMinimum(int minimum)
  {
    numberModel().setMinimum(Integer.valueOf(minimum));
    if (numberModel().getNumber().intValue() < minimum)
    {
      setValue(Integer.valueOf(minimum));
    }
  }

  public int getMinimum()
  {
    return ((Number) numberModel().getMinimum()).intValue();
  }

  public void setMaximum(int maximum)
  {
    numberModel().setMaximum(Integer.valueOf(maximum));
    if (numberModel().getNumber().intValue() > maximum)
    {
      setValue(Integer.valueOf(maximum));
    }
  }

  public int getMaximum()
  {
    return ((Number) numberModel().getMaximum()).intValue();
  }

  /**
   * Returns the text field the value is typed in; setting its value sets the spin box's.
   */
  public JFormattedTextField getSpinBuddy()
  {
    return ((JSpinner.DefaultEditor) getEditor()).getTextField();
  }

  public int getIntValue()
  {
    return numberModel().getNumber().intValue();
  }
}
