package oracle.bm.dialog;

import java.awt.BorderLayout;
import java.awt.Dimension;

import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;

/**
 * A dialog panel that shows a text: {@code name.Message.text} (else {@code name.text}) of the
 * picker, or the name itself when the picker has neither.
 */
public class ObmTextPanel extends ObmDialogPanel
{
  private HintLabel m_text;

  public ObmTextPanel(String name, ResourcePicker picker)
  {
    super(name, new BorderLayout(), picker);
  }

  @Override
  public void initPanel()
  {
    m_text = new HintLabel(getText());
    m_text.setColumns(40);
    add(m_text, BorderLayout.CENTER);
    setPreferredSize(new Dimension(360, Math.max(80, m_text.getPreferredSize().height + 20)));
  }

  /**
   * The text of {@code name.title}, else no title (the name may be the text itself).
   */
  @Override
  public String getTitleName()
  {
    ResourcePicker picker = getResourcePicker();
    String title = picker == null ? null : picker.getStringResource(getResourceName(), "title");
    return title != null ? title : "";
  }

  /**
   * The text shown.
   */
  public String getText()
  {
    ResourcePicker picker = getResourcePicker();
    String text = null;
    if (picker != null)
    {
      text = picker.getStringResource(getResourceName(), "Message.text");
      if (text == null)
      {
        text = picker.getStringResource(getResourceName(), "text");
      }
    }
    return text != null ? text : getResourceName();
  }
}
