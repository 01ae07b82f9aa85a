package oracle.bm.commonIde.inspector.propertyeditor;

import java.beans.PropertyEditorSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * SDK PropertyEditor implementation that allows editing of properties backed by
 * a list of strings, either given directly or read from a Resource Bundle, as
 * enumeration indices or as plain strings.
 */
public class ListPropertyEditor extends PropertyEditorSupport
  {
  private final String[] m_content;
  private final boolean  m_isEnum;

  /**
   * Creates an instance of this PropertyEditor that either has enumeration
   * options or just bindable strings.
   * 
   * @param content The list of values available for this property editor.
   * @param asEnum If <code>asEnum</code> is <code>true</code> this
   *          PropertyEditor will send and accept values in the form of
   *          <code>Integer</code> specifying indices in the content array;
   *          otherwise, it will send <code>String</code>, taken directly from
   *          the content array.
   */
  public ListPropertyEditor(String[] content, boolean asEnum)
    {
    m_isEnum = asEnum;
    // Copies the caller's array so later changes to it do not alter the options. A null array
    // throws NullPointerException here.
    m_content = new String[content.length];
    System.arraycopy(content, 0, m_content, 0, content.length);
    }

  /**
   * Creates an instance of this PropertyEditor backed by a specified
   * ResourceBundle that contains the specified enumeration or bindable
   * <code>String</code> options, indexed by a key <code>prefix</code>.<br>
   * <br>
   * For example, the following might be the raw values for a
   * <code>PropertyEditor</code> bound to "foo.bar.baksheesh":
   * 
   * <pre>
   *   foo.bar.baksheesh.0 = Foo the Bar-keeper
   *   foo.bar.baksheesh.1 = Foo the Bar-maid
   *   foo.bar.baksheesh.2 = Foo the Bar-maid
   *   foo.bar.baksheesh.3 = Foo and Mia!
   * </pre>
   * 
   * Keys are read in ascending order until the first missing index.
   * 
   * @param rb The <code>ResourceBundle</code> containing the elements to fill
   *          in the enumeration
   * @param baseKey The property-style prefix for retrieving values for this
   *          <code>PropertyEditor</code>'s menu list
   * @param asEnum If <code>asEnum</code> is <code>true</code> this
   *          PropertyEditor will send and accept values in the form of
   *          <code>Integer</code> specifying indices in the content array;
   *          otherwise, it will send or accept <code>String</code>s taken
   *          directly from the content array.
   */
  public ListPropertyEditor(final ResourceBundle rb, final String baseKey, boolean asEnum)
    {
    m_isEnum = asEnum;
    final List strings = new ArrayList(32);
    // One buffer is reused for every key, with room for the '.' and the index digits. For example,
    // baseKey "foo.bar" and i = 12 give "foo.bar.12".
    final StringBuffer key = new StringBuffer(baseKey.length() + 10);
    try
      {
      // The loop has no bound. It ends when a lookup throws, so the catch below is the normal
      // exit. If index 0 is missing, the editor has no options.
      for (int i = 0;; ++i)
        {
        key.replace(0, key.length(), baseKey);
        key.append('.');
        key.append(i);
        final String value = rb.getString(key.toString());
        if (value == null)
          break;
        strings.add(value);
        }
      } catch (MissingResourceException mrex)
        {
        // the first missing key ends the list
        }
    m_content = (String[]) strings.toArray(new String[strings.size()]);
    }

  public String getAsText()
    {
    if (isEnum())
      {
      // In enum mode the value must be a non-null Integer from 0 to tags length - 1. A null value
      // throws NullPointerException and any other index throws ArrayIndexOutOfBoundsException.
      final int value = ((Integer) getValue()).intValue();
      return getTags()[value];
      }
    else
      return (String) getValue();
    }

  public void setAsText(final String text) throws IllegalArgumentException
    {
    if (isEnum())
      {
      final String[] tags = getTags();
      // The search is linear and the first match wins. With duplicate tags, such as indices 1 and
      // 2 in the class example, setAsText never produces the later index.
      for (int i = 0; i < tags.length; i++)
        {
        if (tags[i].equals(text))
          {
          setValue(new Integer(i));
          return;
          }
        } // end for
      // Text that matches no tag sets the value to null instead of throwing.
      setValue(null);
      }
    else
      setValue(text); // handle plain Strings, too, if this is
    // dual-use.
    } // end setAsText()

  public boolean isPaintable()
    {
    return false;
    }

  public boolean supportsCustomEditor()
    {
    return false;
    }

  protected boolean isEnum()
    {
    return (m_isEnum);
    }

  public String[] getTags()
    {
    // Returns the internal array itself, so writes by a caller change this editor's options.
    return (m_content);
    }

  /**
   * Goes straight to PropertyEditorSupport.setValue, bypassing any setValue override in a
   * subclass.
   */
  protected void _setValue(Object value)
    {
    super.setValue(value);
    }
  } // end class ListPropertyEditor
