package oracle.bm.util.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.UIManager;

/**
 * A check box with a third, "both" state, shown as a box with a square in it, for a setting on
 * which the selected objects differ.
 */
public class TriStateCheckBox extends JCheckBox
{
  public TriStateCheckBox()
  {
    this(null);
  }

  public TriStateCheckBox(String text)
  {
    super(text);
    setModel(new TriStateModel());
    Icon base = UIManager.getIcon("CheckBox.icon");
    if (base != null)
    {
      setIcon(new BothStateIcon(base));
    }
  }

  private TriStateModel getTriStateModel()
  {
    return (TriStateModel) getModel();
  }

  public TriStateModel.TriStateEnum getState()
  {
    return getTriStateModel().getState();
  }

  public void setState(TriStateModel.TriStateEnum state)
  {
    getTriStateModel().setState(state);
    repaint();
  }

  /**
   * The look and feel's check box icon, with a square painted in it in the both state.
   */
  private class BothStateIcon implements Icon
  {
    private final Icon m_base;

    BothStateIcon(Icon base)
    {
      m_base = base;
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
      m_base.paintIcon(c, g, x, y);
      if (getState() == TriStateModel.BOTH_STATE)
      {
        int w = getIconWidth();
        int h = getIconHeight();
        Color color = isEnabled() ? getForeground() : UIManager.getColor("CheckBox.disabledText");
        g.setColor(color != null ? color : Color.GRAY);
        g.fillRect(x + w / 2 - w / 5, y + h / 2 - h / 5, Math.max(2, 2 * w / 5),
                   Math.max(2, 2 * h / 5));
      }
    }

    public int getIconWidth()
    {
      return m_base.getIconWidth();
    }

    public int getIconHeight()
    {
      return m_base.getIconHeight();
    }
  }
}
