/*
 * Represents one named property value as a terminal tree node. The reflective constructor looks up
 * a public no-argument getter named "get" plus the property name, falls back to "is" plus the
 * name, and stores what it returns. Any reflection failure stores a marker string instead, so
 * these checked errors do not escape construction. The name/value constructor stores its arguments
 * directly.
 */
package oracle.bm.data.ui;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class ObmTreePropertyLeaf implements ObmTreePropertyNode {

  public ObmTreePropertyLeaf(Object sourceObject, String getterName) {
    m_propName = getterName;
    final String getterMethod = GET + getterName;
    Method meth;
    try {
      meth = sourceObject.getClass().getMethod(getterMethod, null);
      m_propValue = meth.invoke(sourceObject, null);

    } catch (NoSuchMethodException nsm) {
      final String isMethod = IS + getterName;
      try {
        meth = sourceObject.getClass().getMethod(isMethod, null);
        m_propValue = meth.invoke(sourceObject, null);

      } catch (NoSuchMethodException nnsm) {
        // Neither getter form exists, so the value becomes a readable marker instead of an
        // exception.
        m_propValue = P_NOTEXIST;
      } catch (SecurityException ssec) {
        m_propValue = P_SECURITY;
      } catch (IllegalAccessException iilla) {
        m_propValue = P_ACCESS;
      } catch (InvocationTargetException iinte) {
        m_propValue = P_TARGET;
      }
    } catch (SecurityException sec) {
      m_propValue = P_SECURITY;
    } catch (IllegalAccessException illa) {
      m_propValue = P_ACCESS;
    } catch (InvocationTargetException inte) {
      m_propValue = P_TARGET;
    }
  }

  public ObmTreePropertyLeaf(String propName, Object propValue) {
    m_propName = propName;
    m_propValue = propValue;
  }

  public String getName() {
    return m_propName;
  }

  public void setName(String name) {
    m_propName = name;
  }

  public Object getValue() {
    return m_propValue;
  }

  public void setValue(Object value) {
    m_propValue = value;
  }

  public String toString() {
    return m_propName + " = " + m_propValue;
  }

  /**
   * A count of zero marks this node as a leaf for tree traversal.
   */
  public int getPropertyCount() {
    return 0;
  }

  public ObmTreePropertyNode getPropertyAt(int index) {
    return null;
  }

  protected String m_propName;
  protected Object m_propValue;
  private static final String GET = "get";
  private static final String IS = "is";
  private static final String P_NOTEXIST = "<<Property doesn't exist!!>>";
  private static final String P_SECURITY = "<<Property can't be read!!>>";
  private static final String P_ACCESS = "<<Illegal access to property>>";
  private static final String P_TARGET = "<<Unable to invoke property getter>>";
}
