// Stand-in for the IDE host's class and package browser.
package oracle.jdeveloper.dialogs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.jdeveloper.java.JavaManager;

/**
 * A dialog to pick classes or packages of a project (its source classes and the JDK's): type a
 * name or its start, pick from the list.
 */
public class ClassPackageBrowserV2
{
  /** Browse for packages. */
  public static final int BROWSE_PACKAGES = 1;
  /** Browse for classes. */
  public static final int BROWSE_CLASSES = 2;

  private Component m_hostParent;

  public ClassPackageBrowserV2()
  {
  }

  /** The component the dialog is shown over. */
  public void setHostParent(Component parent)
  {
    m_hostParent = parent;
  }

  /**
   * Shows the browser and answers the chosen qualified names (empty when cancelled).
   *
   * @param javaManager the project's Java model
   * @param mode {@link #BROWSE_CLASSES}, {@link #BROWSE_PACKAGES} or both or'ed
   * @param multiSelect whether several may be chosen
   * @param initial the text to start with, or null
   */
  public String[] browseClassOrPackage(JavaManager javaManager, int mode, boolean multiSelect,
                                       String initial)
  {
    if (GraphicsEnvironment.isHeadless())
    {
      return new String[0];
    }
    Window owner = m_hostParent == null ? null : SwingUtilities.getWindowAncestor(m_hostParent);
    JDialog dialog = new JDialog(owner, (mode & BROWSE_CLASSES) != 0 ? "Browse Classes" : "Browse Packages",
                                 Dialog.ModalityType.APPLICATION_MODAL);
    JTextField filter = new JTextField(initial == null ? "" : initial, 30);
    DefaultListModel<String> model = new DefaultListModel<>();
    JList<String> list = new JList<>(model);
    list.setSelectionMode(multiSelect ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
                                      : ListSelectionModel.SINGLE_SELECTION);
    List<String> chosen = new ArrayList<>();
    Runnable refill = () -> {
      model.clear();
      for (String n : candidates(javaManager, mode, filter.getText().trim()))
      {
        model.addElement(n);
      }
      if (!model.isEmpty())
      {
        list.setSelectedIndex(0);
      }
    };
    filter.getDocument().addDocumentListener(new DocumentListener()
    {
      public void insertUpdate(DocumentEvent e)
      {
        refill.run();
      }

      public void removeUpdate(DocumentEvent e)
      {
        refill.run();
      }

      public void changedUpdate(DocumentEvent e)
      {
        refill.run();
      }
    });
    JButton ok = new JButton("OK");
    JButton cancel = new JButton("Cancel");
    Runnable accept = () -> {
      chosen.addAll(list.getSelectedValuesList());
      dialog.dispose();
    };
    ok.addActionListener(e -> accept.run());
    filter.addActionListener(e -> accept.run());
    cancel.addActionListener(e -> dialog.dispose());
    list.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        if (e.getClickCount() == 2)
        {
          accept.run();
        }
      }
    });
    JPanel top = new JPanel(new BorderLayout(4, 4));
    top.add(new JLabel("Name:"), BorderLayout.WEST);
    top.add(filter, BorderLayout.CENTER);
    JPanel buttons = new JPanel();
    buttons.add(ok);
    buttons.add(cancel);
    JPanel content = new JPanel(new BorderLayout(6, 6));
    content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    content.add(top, BorderLayout.NORTH);
    content.add(new JScrollPane(list), BorderLayout.CENTER);
    content.add(buttons, BorderLayout.SOUTH);
    dialog.setContentPane(content);
    dialog.getRootPane().setDefaultButton(ok);
    refill.run();
    dialog.setSize(460, 380);
    dialog.setLocationRelativeTo(owner);
    dialog.setVisible(true);
    return chosen.toArray(new String[0]);
  }

  /**
   * The names matching the text: a dotted text lists the package before its last dot, a plain
   * text the classes of the project's source packages and the JDK's java.lang starting with it.
   */
  private static List<String> candidates(JavaManager jm, int mode, String text)
  {
    TreeSet<String> names = new TreeSet<>();
    int dot = text.lastIndexOf('.');
    String pkgName = dot < 0 ? "" : text.substring(0, dot);
    String start = text.substring(dot + 1).toLowerCase();
    List<JavaPackage> packages = new ArrayList<>();
    packages.add(jm.getPackage(pkgName));
    if (dot < 0)
    {
      collectSourcePackages(jm, packages);
      packages.add(jm.getPackage("java.lang"));
    }
    for (JavaPackage p : packages)
    {
      if ((mode & BROWSE_PACKAGES) != 0 && p == packages.get(0))
      {
        for (Object o : p.getPackages())
        {
          JavaPackage sub = (JavaPackage)o;
          if (sub.getName().toLowerCase().startsWith(start))
          {
            names.add(sub.getQualifiedName());
          }
        }
      }
      if ((mode & BROWSE_CLASSES) != 0)
      {
        for (Object o : p.getDeclaredClasses())
        {
          JavaClass c = (JavaClass)o;
          if (c.getName().toLowerCase().startsWith(start) && (c.isPublic() || c.isSourceElement()))
          {
            names.add(c.getRawName());
          }
        }
      }
    }
    return new ArrayList<>(names);
  }

  /** The packages of the project's source path that hold Java files. */
  private static void collectSourcePackages(JavaManager jm, List<JavaPackage> into)
  {
    List<java.io.File> files = new ArrayList<>();
    for (java.io.File root : jm.getModel().getSourceRoots())
    {
      oracle.javatools.parser.java.v2.internal.JavaModel.collect(root, files);
    }
    TreeSet<String> pkgs = new TreeSet<>();
    for (java.io.File f : files)
    {
      String p = jm.getModel().packageOf(f.getParentFile());
      if (p != null)
      {
        pkgs.add(p);
      }
    }
    for (String p : pkgs)
    {
      into.add(jm.getPackage(p));
    }
  }
}
