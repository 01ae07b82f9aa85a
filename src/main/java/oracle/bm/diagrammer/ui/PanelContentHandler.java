package oracle.bm.diagrammer.ui;

import javax.swing.JComponent;

import oracle.ide.util.Namespace;

/**
 * Interface representing a panel and its contents.
 */
public interface PanelContentHandler
{
  /**
   * Creates the panel component.
   *
   * @return the panel component
   * @throws Exception on error
   */
  JComponent createUI() throws Exception;
  
  /**
   * Gets the display name of the panel.
   * @return the display name
   */
  String getPresentationName();
  
  /**
   * Gets the namespace for this panel.
   * @return the namespace of this panel's content
   */
  String getNamespace();
  
  /**
   * @return <code>true</code> if this panel represents the initial selection
   */
  boolean isInitialSelection();

  /**
   * Returns the set of subhandlers directly under this handler.
   * @return the subsidiary children of this handler
   */
  PanelContentHandler[] getSubHandlers();

  /**
  * Load information from storage into the panel UI.
  * @param ns the namespace that the UI is currently controlling
  * @param affectedNamespaces list of namespaces influenced by this loading operation
  * @param customized whether the values represented are the full set of customized values
  */
  void loadFromStorage(Namespace ns, String[] affectedNamespaces, boolean customized);

  /**
  * Apply changes from the panel UI to storage.
  * @param ns the namespace that the UI is currently controlling
  * @param affectedNamespaces list of namespaces influenced by this saving operation
  * @param customized whether the values represented are the full set of customized values
  */
  void saveToStorage(Namespace ns, String[] affectedNamespaces, boolean customized);

  /**
  * Indicate to this panel that it has been activated.
  */
  void onActivate();

  /**
  * Indicate to this panel that it has been deactivated.
  */
  void onDeactivate();
}
