package oracle.bm.dialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;

import oracle.bm.dialog.transfer.Transfer;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HorizontalConstraints;
import oracle.ide.util.Assert;

/**
 * The main panel of an {@link ObmDialog}. The dialog calls {@link #initPanel()} to build it,
 * localizes it through the picker by component names (the panel is named by its resource name),
 * copies the input object into it with {@link #copyUpPanel}, and on OK validates it and copies
 * the result out with {@link #copyDownPanel}. Data moves through the registered
 * {@link Transfer}s unless a subclass overrides the copy methods.
 */
public class ObmDialogPanel extends JPanel
{
  private final String m_resourceName;
  private final ResourcePicker m_picker;
  private final List<Transfer> m_transfers = new ArrayList<Transfer>();
  private Icon m_image;
  private String m_topic;

  /**
   * @param resourceName the name of the panel and the prefix of its resource keys; also the
   *        title when the picker has no {@code resourceName.title}
   * @param layout the panel's layout
   * @param picker the picker of the panel's texts
   */
  public ObmDialogPanel(String resourceName, LayoutManager layout, ResourcePicker picker)
  {
    super(layout);
    m_resourceName = resourceName;
    m_picker = picker;
    setName(resourceName);
  }

  public String getResourceName()
  {
    return m_resourceName;
  }

  public ResourcePicker getResourcePicker()
  {
    return m_picker;
  }

  /**
   * Builds the components of the panel; called by the dialog before it is shown.
   */
  public void initPanel()
  {
  }

  /**
   * The title of the dialog: the text of {@code resourceName.title}, else the resource name.
   */
  public String getTitleName()
  {
    String title = m_picker == null ? null : m_picker.getStringResource(m_resourceName, "title");
    return title != null ? title : m_resourceName;
  }

  /**
   * The component shown above the panel, or null.
   */
  public Component getHeader()
  {
    return null;
  }

  /**
   * The component that has the focus when the dialog opens, or null.
   */
  protected Component getInitialFocusComponent()
  {
    return null;
  }

  public void setImage(Icon image)
  {
    m_image = image;
  }

  public Icon getImage()
  {
    return m_image;
  }

  /**
   * Sets the help topic of the dialog.
   */
  public void setTopic(String topic)
  {
    m_topic = topic;
  }

  public String getTopic()
  {
    return m_topic;
  }

  /**
   * Adds a transfer; transfers run in the order registered.
   */
  public void registerTransfer(Transfer transfer)
  {
    m_transfers.add(transfer);
  }

  /**
   * Copies the input into the components through the transfers. A transfer that throws stops
   * the copy; the error is printed.
   */
  public void copyUpPanel(Object input)
  {
    try
    {
      for (Transfer transfer : m_transfers)
      {
        transfer.copyUp(input);
      }
    }
    catch (Exception e)
    {
      Assert.printStackTrace(e);
    }
  }

  /**
   * Copies the components into the input through the transfers.
   * @return the input
   */
  public Object copyDownPanel(Object input)
  {
    try
    {
      for (Transfer transfer : m_transfers)
      {
        transfer.copyDown(input);
      }
    }
    catch (Exception e)
    {
      Assert.printStackTrace(e);
    }
    return input;
  }

  /**
   * Whether the content may be accepted: every transfer validates, in order, until one fails.
   */
  public boolean validatePanel()
  {
    for (Transfer transfer : m_transfers)
    {
      if (!transfer.validate())
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Adds the components to a grid bag container one under the other in column x, from row y,
   * each stretched across its row.
   */
  protected void addVerticalGroup(Container container, Component[] components, int x, int y)
  {
    if (!(container.getLayout() instanceof GridBagLayout))
    {
      container.setLayout(new GridBagLayout());
    }
    for (int i = 0; i < components.length; i++)
    {
      container.add(components[i], new HorizontalConstraints(x, y + i));
    }
  }
}
