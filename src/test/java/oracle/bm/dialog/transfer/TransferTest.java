/*
 * Checks that a transfer copies a named bean property into a Swing component with copyUp and back
 * into the bean with copyDown. The transfer finds the bean's accessors from the property name, so
 * a name that has no accessors fails as soon as the transfer is constructed.
 */
package oracle.bm.dialog.transfer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * Transfers between components and bean properties.
 */
class TransferTest
{
  /** A bean with a Boolean and a String property. */
  public static class Bean
  {
    /**
     * Starts as TRUE so that copyUp has a value to select the check box with.
     */
    private Boolean m_left = Boolean.TRUE;
    /**
     * Left null so the text test can show how a null property is displayed.
     */
    private String m_name;

    public Boolean getLeft()
    {
      return m_left;
    }

    public void setLeft(Boolean left)
    {
      m_left = left;
    }

    public String getName()
    {
      return m_name;
    }

    public void setName(String name)
    {
      m_name = name;
    }
  }

  @Test
  void toggleButtonRoundTrip() throws Exception
  {
    Bean bean = new Bean();
    JCheckBox box = new JCheckBox();
    // "Left" names the getLeft and setLeft pair on the bean.
    ToggleButtonTransfer transfer = new ToggleButtonTransfer(Bean.class, "Left", box);
    transfer.copyUp(bean);
    assertTrue(box.isSelected());
    box.setSelected(false);
    transfer.copyDown(bean);
    assertEquals(Boolean.FALSE, bean.getLeft());
  }

  @Test
  void textComponentShowsNullAsEmpty() throws Exception
  {
    Bean bean = new Bean();
    JTextField field = new JTextField("old");
    TextComponentTransfer transfer = new TextComponentTransfer(Bean.class, "Name", field);
    transfer.copyUp(bean);
    // The null name replaces the field's "old" text with an empty string.
    assertEquals("", field.getText());
    field.setText("Note 1");
    transfer.copyDown(bean);
    // copyDown copies the field's text into the bean unchanged.
    assertEquals("Note 1", bean.getName());
  }

  @Test
  void unknownPropertyIsRejected()
  {
    // The bean has no Right accessors, so the constructor itself throws.
    assertThrows(NoSuchMethodException.class,
                 () -> new ToggleButtonTransfer(Bean.class, "Right", new JCheckBox()));
  }
}
