package oracle.bm.common.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.bm.util.messageWindow.ExtendedOutputDevice;

/**
 * Every method except addText does nothing or returns null/false, so subclasses override only what
 * they support.
 */
public abstract class OutputDeviceAdapter  implements ExtendedOutputDevice
{
/**
 * Storage for listeners.
 */
private Vector m_listenerList = new Vector();
/**
 * Null after the default constructor. Keyed writes then produce an error line instead of text.
 */
private ResourceBundle m_resource;

/**
 * Default constructor not saving any resource bundle to write NLS messages.
 */
public OutputDeviceAdapter()
{
}

/**
 * Constructor saving a <code>ResourceBundle</code> for internal writes.
 */
public OutputDeviceAdapter(ResourceBundle resource)
{
  m_resource = resource;
}

/*
 ****************************************************************
 * From the ExtendedOutputDevice interface.
 ****************************************************************
 */

/**
 * Returns the zero-based index of the added line of text.
 *
 * @param text Text that will be inserted
 * @param clientData The clientData is associated with the lineNo.
 * @return the line number to which the text was added.
 * @see ExtendedOutputDevice#addText(String,Object)
 */
public abstract int addText(final String text, final Object clientData);

/**
 * get the specified line number from specified source window.
 *
 */
public String getText(final int lineNo) { return null; }

/**
 * get the specified line number's client data.
 *
 */
public Object getClientData(final int lineNo) { return null; }

/**
 * Clear all text and menu items.
 *
 */
public void clearAllText() { }

/**
 * Selects a given line number, and scrolls to make it visible.
 *
 * @param lineNo the line number to select and make visible.
 * @return true if there was a line selected, or false if there was no
 *         line associated with that number or no change in what was selected.
 *         If the line was changed, the selection event listener will be called.
 */
public boolean selectText(final int lineNo) { return false; }


/**
 * Selects some range of line numbers.
 *
 * @param firstLine the line number to start the selection at, inclusive.
 * @param lastLine the line number to end the selection at, inclusive.
 * @param multiSelect if true then extend the selection, otherwise replace it.
 * @return true if there was a range selected, or false if no lines were selected or
 *         no change in what was selected. If the selection was changed, the selection event
 *         listener will be called.
 */
public boolean selectText(final int firstLine, final int lastLine, final int multiSelect)
   { return false; }


public void addMenuItem(final String menuItemId, final String menuText)
  { }
public void deleteMenuItem(final String menuItemId)
  { }
public void clearAllMenuItems()
{  }
public void setMenuItemChecked(final String menuItemId, final boolean checked)
  { }
public void setMenuItemEnabled(final String menuItemId, final boolean enabled)
  { }


public void showToolTip(final String strHtml)
{  }

public void setActive()
{  }

public void destroy()
  { }

/**
 * Calls the <code>addText</code> method with the given
 * client data.
 *
 * @param strText   message to write
 */
public void writeUserMessage(final String strText, final Object clientData)
{
  addText(strText, clientData);
}

/**
 * Formats the NLS text for the key and writes it with the given
 * client data; writes an error message if no text is found.
 *
 * @param nlsKey     key (with no suffix) into the resource
 * @param params     parameters to merge into the text
 */
public void writeUserMessage(final String nlsKey,
                             final Object[] params, final Object clientData)
{
  String message = null;
  String error = "!NLS Unspecified error";
  if (m_resource != null) {
    String text = null;
    try
    {
      // Key "Foo" is read as "Foo.text".
      text = m_resource.getString(nlsKey + ".text");
    }
    catch (MissingResourceException mre)
    {
      // Print the stack trace and fall back to an error message.
      mre.printStackTrace();
    }
    // ResourceBundle.getString never returns null, so null here means the key was missing.
    if (text != null) {
      message = MessageFormat.format(text, params);
    }
    else {
      error = "!NLS No resource specified for key";
    }
  }
  else {
    error = "!NLS No resource specified";
  }
  if (message == null) {
    // Example: key "K" with params {"x", 3} and no bundle gives "!NLS No resource specified : K :
    // , [0] x, [1] 3".
    StringBuffer buf = new StringBuffer(error);
    buf.append(" : ");
    buf.append(nlsKey);
    buf.append(" : ");
    if (params != null) {
      for (int counter = 0; counter < params.length; counter++) {
        buf.append(", [");
        buf.append(counter);
        buf.append("] ");
        buf.append(params[counter]);
      }
    }
    message = buf.toString();
  }
  // Something is always written, so a missing resource still shows up in the output.
  writeUserMessage(message, clientData);
}
}
