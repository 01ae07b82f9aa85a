package oracle.bm.edit.editor;

import oracle.bm.meta.MetaProperty;

/**
 * DisjunctiveEnabler allows the developer to describe logic that will ensure
 * that various properties in the <code>ElementEditor</code> are enabled if
 * any of a set of enabling conditions are true.
 *
 * <p/>A DisjunctiveEnabler will listen for changes within the
 * <code>ElementEditor</code> and perform the appropriate enabling actions as necessary.
 */
public class DisjunctiveEnabler
  implements IEditorLogic
{
  /**
   * Overrides equals so that only null matches. evalCondition uses it as the receiver, which a
   * null value never could be.
   */
  private static final Object EQUALS_NULL = new Object() {
    public boolean equals(Object value) {
      return value == null;
    }
  };

  private MetaProperty[] m_conditionProperties;
  private Object[] m_requiredValues;
  private MetaProperty[] m_enableProperties;

  /**
   * Starts false, so before elementChanged runs, propertyChanged enables only when the condition
   * becomes true.
   */
  private boolean m_lastConditionResult = false;

  /**
   * The conditionProperty/requiredValue represents the condition that must exist
   * within the editor in order for any properties in the
   * enableProperties array to be enabled.
   *
   * @param conditionProperty the MetaProperty that is being tested
   * @param requiredValue the value of the conditionProperty (with respect to
   * the requiredValue's equals method).  The conditionProperty must equal this
   * value in order for the editor to enable all the enableProperties.
   * A null requiredValue is not allowed; a requiredValue of
   * DisjunctiveEnabler.getEqualsNull() matches a null property value.
   * @param enableProperties the array of MetaProperties that will be enabled
   * only if the condition {conditionProperty, requiredValues} holds.
   */
  public DisjunctiveEnabler(MetaProperty conditionProperty,
                            Object requiredValue,
                            MetaProperty[] enableProperties)
  {
    this(new MetaProperty[] {conditionProperty},
      new Object[] {requiredValue}, enableProperties);
  }

  /**
   * The supplied conditionProperties/requiredValues arrays represent a list of
   * the conditions of which at least one must exist within the editor in order
   * for any properties in the enableProperties array to be enabled.
   *
   * @param conditionProperties the array of MetaProperties that are being tested
   * @param requiredValues the values of the conditionProperties (with respect to
   * the requiredValue's equals method).  At least one of the conditionProperties
   * must equal its requiredValue in order for the editor to enable all the
   * enableProperties.
   * Null requiredValues are not allowed; a requiredValue of
   * DisjunctiveEnabler.getEqualsNull() matches a null property value.
   * @param enableProperties the array of MetaProperties that will be enabled
   * only if the condition [conditionProperties, requiredValues] holds.
   */
  public DisjunctiveEnabler(MetaProperty[] conditionProperties,
                            Object[] requiredValues,
                            MetaProperty[] enableProperties)
  {
    if (conditionProperties == null) {
      throw new IllegalArgumentException("Missing condition properties");
    }
    if (requiredValues == null) {
      throw new IllegalArgumentException("Missing required values");
    }
    if (enableProperties == null) {
      throw new IllegalArgumentException("Missing enable properties");
    }
    if (conditionProperties.length != requiredValues.length) {
      throw new IllegalArgumentException("Condition/values arrays of different lengths");
    }
    // The arrays are kept as given, not copied, so later changes to them alter this enabler.
    // Lengths must match, but elements are not checked for null.
    m_conditionProperties = conditionProperties;
    m_requiredValues = requiredValues;
    m_enableProperties = enableProperties;
  }

  /**
   * @param editor {@inheritDoc}
   */
  public void elementChanged(ElementEditor.RestrictedEditor editor) {
    // Records the result for the new element. It only disables when the result is false and leaves
    // enabling unchanged when it is true.
    m_lastConditionResult = evalCondition(editor);
    if (!m_lastConditionResult) {
      setPropertiesEnabled(editor, false);
    }
  }

  /**
   * @param editor {@inheritDoc}
   */
  public void propertyChanged(ElementEditor.RestrictedEditor editor, MetaProperty property) {
    // Acts only when the result flips, so edits that keep it the same touch nothing. Which
    // property changed is not used.
    if (m_lastConditionResult != evalCondition(editor)) {
      m_lastConditionResult = !m_lastConditionResult;
      setPropertiesEnabled(editor, m_lastConditionResult);
    }
  }

  private boolean evalCondition(ElementEditor.RestrictedEditor editor) {
    // Any one matching pair is enough; the scan order only decides which match returns first.
    for (int i = m_conditionProperties.length - 1; i >= 0; i--) {
      Object value = editor.getProperty(m_conditionProperties[i]);
      // The required value is the receiver, so EQUALS_NULL can match null. A null required value
      // would throw NullPointerException here.
      if (m_requiredValues[i].equals(value)) {
        return true;
      }
    }
    return false;
  }

  private void setPropertiesEnabled(ElementEditor.RestrictedEditor editor, boolean enable) {
    for (int i = m_enableProperties.length - 1; i >= 0; i--) {
      editor.setPropertyEnabled(m_enableProperties[i], enable);
    }
  }

  /**
   * Special value which when supplied as a requiredValue in the constructor
   * matches a null property value, since required values are compared with
   * their equals method.
   *
   * @return a special Object that will return true if it is the recipient of
   * an equals call using null as the parameter
   */
  public static Object getEqualsNull() {
    return EQUALS_NULL;
  }

}
