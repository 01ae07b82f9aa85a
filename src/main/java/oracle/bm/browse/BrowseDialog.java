/*
 * Shows a modal element picker and returns the nodes chosen. The constructor builds one
 * ElementPicker over the recognizer trees from createTreeModels, all keyed on the CID flavor in
 * s_FLAVORS. show moves the work onto the event thread and returns what showNow stores on OK;
 * callers turn those nodes into ids with toCIDs. With creatable types, an extra button uses
 * creatorOf and createUnderSelection to add an element under the selected node while the dialog
 * stays open.
 */
package oracle.bm.browse;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

import oracle.bm.data.CID;
import oracle.bm.javatools.util.HashTransferable;
import oracle.bm.meta.MetaElement;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.util.Assert;
import oracle.ide.util.Flavors;

/**
 * The modal dialog of the select and include dialogs: an {@link ElementPicker} over the trees
 * of the registered recognizers, with OK and Cancel and, when creation is allowed, a button that
 * creates an element under the selected node.
 */
final class BrowseDialog
{
  /**
   * The one flavor a tree node must support to be picked and to yield an id in toCIDs.
   */
  private static final DataFlavor[] s_FLAVORS = { CID.CID_FLAVOR };

  private final Component m_parent;
  private final String m_title;
  private final boolean m_multiple;
  private final MetaElement[] m_creatableTypes;
  private final String m_newText;
  private final ElementPicker m_picker;

  /**
   * @param creatableTypes the types a new element may have; null for no creation
   * @param newText the text of the creation button
   */
  BrowseDialog(Component parent, Project project, Object[] types, String title,
               boolean multiple, MetaElement[] creatableTypes, String newText)
  {
    m_parent = parent;
    m_title = title;
    m_multiple = multiple;
    m_creatableTypes = creatableTypes;
    m_newText = newText;
    // Passing true for singleTree joins all trees into one; the same picker, and its selection,
    // serves every show call.
    m_picker = new ElementPicker(createTreeModels(project, types), true, true, s_FLAVORS);
  }

  /**
   * The trees of the registered recognizers for the types, in the context of the project.
   */
  static TreeModel[] createTreeModels(Project project, Object[] types)
  {
    HashTransferable context = new HashTransferable();
    // Only the project is set in the IDE context that the registry receives.
    context.addData(Flavors.CONTEXT_FLAVOR, new Context(null, null, project, null));
    return SelectableTypeRecognizerRegistry.getInstance().createTreeModels(context, types,
                                                                           s_FLAVORS);
  }

  /**
   * The ids of the picked elements, read from the picked nodes in the CID flavor.
   */
  static CID[] toCIDs(Transferable[] items)
  {
    List<CID> cids = new ArrayList<CID>();
    for (int i = 0; i < items.length; i++)
    {
      // Each item is read on its own, so of three items where the second throws, two ids come
      // back; data that is not a CID is skipped silently.
      try
      {
        Object data = items[i].getTransferData(CID.CID_FLAVOR);
        if (data instanceof CID)
        {
          cids.add((CID) data);
        }
      }
      catch (Exception e)
      {
        // A node that cannot give its id is not picked.
        Assert.printStackTrace(e);
      }
    }
    return cids.toArray(new CID[cids.size()]);
  }

  /**
   * Shows the dialog and waits until it is closed.
   * @return the picked nodes on OK; none on Cancel or without a display
   */
  Transferable[] show()
  {
    // Without a display no dialog can open, and the empty result is the same one Cancel gives.
    if (GraphicsEnvironment.isHeadless())
    {
      return new Transferable[0];
    }
    // invokeAndWait throws if called from the event thread, so that case runs the dialog directly.
    if (SwingUtilities.isEventDispatchThread())
    {
      return showNow();
    }
    final Transferable[][] result = new Transferable[1][];
    try
    {
      SwingUtilities.invokeAndWait(new Runnable()
      {
        public void run()
        {
          result[0] = showNow();
        }
      });
    }
    catch (InterruptedException ie)
    {
      // Restores the interrupt flag the wait cleared and answers as Cancel would.
      Thread.currentThread().interrupt();
      return new Transferable[0];
    }
    catch (InvocationTargetException ite)
    {
      Throwable cause = ite.getCause();
      // A runtime failure inside the dialog reaches the caller unchanged; any other cause, an
      // Error included, is wrapped in IllegalStateException.
      if (cause instanceof RuntimeException)
      {
        throw (RuntimeException) cause;
      }
      throw new IllegalStateException(cause);
    }
    return result[0];
  }

  private Transferable[] showNow()
  {
    // The parent itself when it is a window, otherwise its window ancestor; a null parent leaves
    // the dialog without owner.
    Window owner = m_parent instanceof Window ? (Window) m_parent :
      (m_parent == null ? null : SwingUtilities.getWindowAncestor(m_parent));
    // Default modality blocks setVisible below until the dialog is disposed.
    final JDialog dialog = new JDialog(owner, m_title, JDialog.DEFAULT_MODALITY_TYPE);
    // Starts empty so that Cancel, Escape or closing the window all return no items.
    final Transferable[][] result = { new Transferable[0] };

    final JButton ok = new JButton(new AbstractAction(uiText("OK", "OptionPane.okButtonText"))
    {
      public void actionPerformed(ActionEvent e)
      {
        Transferable[] items = m_picker.getSelectedItems();
        // With nothing pickable selected the click is ignored and the dialog stays open.
        if (items.length == 0)
        {
          return;
        }
        // In single mode only the first picked node is kept: three selected nodes give a
        // one-element result.
        result[0] = m_multiple ? items : new Transferable[] { items[0] };
        dialog.dispose();
      }
    });
    AbstractAction cancel = new AbstractAction(uiText("Cancel", "OptionPane.cancelButtonText"))
    {
      public void actionPerformed(ActionEvent e)
      {
        dialog.dispose();
      }
    };
    // OK starts disabled and then follows each picker property change.
    ok.setEnabled(false);
    m_picker.addPropertyChangeListener(new PropertyChangeListener()
    {
      public void propertyChange(PropertyChangeEvent evt)
      {
        ok.setEnabled(m_picker.isItemSelected());
      }
    });
    m_picker.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // A double click on a pickable node goes through the OK action, with its checks.
        ok.doClick();
      }
    });

    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    if (m_creatableTypes != null && m_creatableTypes.length > 0)
    {
      final JButton create = new JButton(m_newText);
      create.setEnabled(false);
      create.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          createUnderSelection(dialog);
        }
      });
      m_picker.addPropertyChangeListener(new PropertyChangeListener()
      {
        public void propertyChange(PropertyChangeEvent evt)
        {
          // Enabled by the selected node being a creator, whether or not it is pickable.
          create.setEnabled(creatorOf(m_picker.getSelectedNode()) != null);
        }
      });
      buttons.add(create);
    }
    buttons.add(ok);
    buttons.add(new JButton(cancel));

    JPanel content = new JPanel(new BorderLayout());
    content.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
    Component trees = m_picker.getComponent();
    trees.setPreferredSize(new Dimension(360, 420));
    content.add(trees, BorderLayout.CENTER);
    JPanel all = new JPanel(new BorderLayout());
    all.add(content, BorderLayout.CENTER);
    all.add(buttons, BorderLayout.SOUTH);
    dialog.setContentPane(all);
    // Enter presses OK through the default button, and Escape anywhere in the window runs the
    // cancel action.
    dialog.getRootPane().setDefaultButton(ok);
    dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
      .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
    dialog.getRootPane().getActionMap().put("cancel", cancel);
    dialog.pack();
    dialog.setLocationRelativeTo(owner);
    dialog.setVisible(true);
    return result[0];
  }

  /**
   * The creator behind a tree node: the node itself or its user object.
   */
  static CompositeCreator creatorOf(Object node)
  {
    // The node itself is checked before the user object of a DefaultMutableTreeNode; anything else
    // gives null.
    if (node instanceof CompositeCreator)
    {
      return (CompositeCreator) node;
    }
    if (node instanceof DefaultMutableTreeNode &&
        ((DefaultMutableTreeNode) node).getUserObject() instanceof CompositeCreator)
    {
      return (CompositeCreator) ((DefaultMutableTreeNode) node).getUserObject();
    }
    return null;
  }

  /**
   * Asks for the type (when there is a choice) and the name of a new element and creates it
   * under the selected node. A failure is reported in a message box.
   */
  private void createUnderSelection(Component dialog)
  {
    CompositeCreator creator = creatorOf(m_picker.getSelectedNode());
    if (creator == null)
    {
      return;
    }
    MetaElement type = m_creatableTypes[0];
    if (m_creatableTypes.length > 1)
    {
      String[] names = new String[m_creatableTypes.length];
      for (int i = 0; i < names.length; i++)
      {
        names[i] = m_creatableTypes[i].getNlsName();
      }
      Object chosen = JOptionPane.showInputDialog(dialog, null, m_newText,
                                                  JOptionPane.QUESTION_MESSAGE, null, names,
                                                  names[0]);
      if (chosen == null)
      {
        return;
      }
      // The loop does not stop at a match, so of two same-named types the later wins.
      for (int i = 0; i < names.length; i++)
      {
        if (names[i].equals(chosen))
        {
          type = m_creatableTypes[i];
        }
      }
    }
    // The prompt shows the type's name, and the default prefix is the starting text; cancel or a
    // blank name creates nothing.
    String name = JOptionPane.showInputDialog(dialog, type.getNlsName(), type.getNlsDefaultPrefix());
    if (name == null || name.trim().length() == 0)
    {
      return;
    }
    try
    {
      creator.createComposite(type, name.trim());
    }
    catch (CompositeCreator.CreationFailureException cfe)
    {
      // Only this exception is shown, in an error box titled with the button text; the dialog
      // stays open after it.
      JOptionPane.showMessageDialog(dialog, cfe.getMessage(), m_newText,
                                    JOptionPane.ERROR_MESSAGE);
    }
  }

  private static String uiText(String fallback, String key)
  {
    // The look and feel's localized button text, or the English fallback when it has none.
    String text = UIManager.getString(key);
    return text != null ? text : fallback;
  }
}
