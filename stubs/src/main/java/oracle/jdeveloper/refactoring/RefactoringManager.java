// Stand-in for the IDE host's refactoring manager.
package oracle.jdeveloper.refactoring;

import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.log.LogManager;
import oracle.ide.model.Project;
import oracle.ide.view.View;
import oracle.javatools.parser.java.v2.internal.JavaModel;
import oracle.javatools.parser.java.v2.internal.JpSourceFile;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.java.legacy.JotNames;
import oracle.jdeveloper.refactoring.criteria.MoveClassesCriteria;
import oracle.jdeveloper.refactoring.model.ProgressIndicator;
import oracle.jdeveloper.refactoring.model.SearchOperation;
import oracle.jdeveloper.refactoring.model.URLRefactoringHandler;
import oracle.jdeveloper.refactoring.model.UsageModel;

/**
 * Refactorings of Java source. Moving and renaming classes and packages, and safe delete of
 * fields, methods and classes, are done on the source files of the project; the registered URL
 * handlers take part in moves. The other refactorings are not available here and say so.
 */
public final class RefactoringManager
{
  public static final int MOVE_CMD_ID = action("Refactor.Move", "Move...");
  public static final int RENAME_CMD_ID = action("Refactor.Rename", "Rename...");
  public static final int SAFE_DELETE_CMD_ID = action("Refactor.SafeDelete", "Safe Delete...");
  public static final int EXTRACT_INTERFACE_CMD_ID = action("Refactor.ExtractInterface", "Extract Interface...");
  public static final int EXTRACT_SUPERCLASS_CMD_ID = action("Refactor.ExtractSuperclass", "Extract Superclass...");
  public static final int DUPLICATE_CLASS_CMD_ID = action("Refactor.DuplicateClass", "Duplicate Class...");
  public static final int PULL_UP_CMD_ID = action("Refactor.PullUp", "Pull Members Up...");
  public static final int PUSH_DOWN_CMD_ID = action("Refactor.PushDown", "Push Members Down...");
  public static final int MAKE_STATIC_CMD_ID = action("Refactor.MakeStatic", "Make Static...");
  public static final int CHANGE_METHOD_CMD_ID = action("Refactor.ChangeMethod", "Change Method...");

  static
  {
    ContextMenu.addHostContextMenuListener(new ContextMenuListener()
    {
      /** Adds the refactorings that the controller of the menu's view handles there. */
      public void menuWillShow(ContextMenu menu)
      {
        Context context = menu.getContext();
        View view = context == null ? null : context.getView();
        Controller c = view == null ? null : view.getController();
        if (c == null)
        {
          return;
        }
        for (int id : new int[] { MOVE_CMD_ID, RENAME_CMD_ID, SAFE_DELETE_CMD_ID, EXTRACT_INTERFACE_CMD_ID,
                                  EXTRACT_SUPERCLASS_CMD_ID, DUPLICATE_CLASS_CMD_ID, PULL_UP_CMD_ID,
                                  PUSH_DOWN_CMD_ID, MAKE_STATIC_CMD_ID, CHANGE_METHOD_CMD_ID })
        {
          IdeAction a = IdeAction.find(id);
          if (c.update(a, context))
          {
            menu.add(menu.createMenuItem(a), 6.0F);
          }
        }
      }

      public void menuWillHide(ContextMenu menu)
      {
      }

      public boolean handleDefaultAction(Context context)
      {
        return false;
      }
    });
  }

  private static RefactoringManager s_instance;

  private final List<URLRefactoringHandler> m_handlers = new ArrayList<>();
  private final List<Double> m_priorities = new ArrayList<>();

  private RefactoringManager()
  {
  }

  /** A command id with its action (category "Refactor"). */
  private static int action(String cmd, String label)
  {
    int id = Ide.findOrCreateCmdID(cmd);
    IdeAction.get(id, null, label, "Refactor", null, null, null, true);
    return id;
  }

  public static synchronized RefactoringManager getRefactoringManager()
  {
    if (s_instance == null)
    {
      s_instance = new RefactoringManager();
    }
    return s_instance;
  }

  /** Registers a handler that takes part in moves; handlers of lower priority run first. */
  public synchronized void registerUrlHandler(URLRefactoringHandler handler, double priority)
  {
    int i = 0;
    while (i < m_priorities.size() && m_priorities.get(i) <= priority)
    {
      i++;
    }
    m_handlers.add(i, handler);
    m_priorities.add(i, priority);
  }

  public synchronized void unregisterUrlHandler(URLRefactoringHandler handler)
  {
    int i = m_handlers.indexOf(handler);
    if (i >= 0)
    {
      m_handlers.remove(i);
      m_priorities.remove(i);
    }
  }

  //--------------------------------------------------------------------------------------------
  // Reporting
  //--------------------------------------------------------------------------------------------

  /** Tells the user, in the log, without waiting. */
  static void report(String message)
  {
    try
    {
      LogManager.getLogManager().getMsgPage().logln(message);
    }
    catch (RuntimeException | Error e)
    {
      System.err.println(message);
    }
  }

  private static void notAvailable(String what)
  {
    report(what + ": this refactoring is not available here.");
  }

  private static String ask(String prompt, String initial)
  {
    if (GraphicsEnvironment.isHeadless())
    {
      report(prompt + " (no display to ask on)");
      return null;
    }
    Object answer = JOptionPane.showInputDialog(
      KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(), prompt, "Refactor",
      JOptionPane.QUESTION_MESSAGE, null, null, initial);
    return answer == null ? null : answer.toString().trim();
  }

  private static Project projectOf(Context context, SourceFile file)
  {
    Project p = context == null ? null : context.getProject();
    return p != null ? p : Ide.getActiveProject();
  }

  /** The model the file belongs to. */
  private static JavaModel modelOf(Context context, SourceFile file)
  {
    if (file instanceof JpSourceFile)
    {
      return ((JpSourceFile)file).getModel();
    }
    return JavaManager.getJavaManager(projectOf(context, file)).getModel();
  }

  //--------------------------------------------------------------------------------------------
  // Move and rename
  //--------------------------------------------------------------------------------------------

  /**
   * Moves (renames) the classes and package folders of the criteria in the project's source, with
   * the registered handlers choosing their URLs and finding usages before, and making their
   * changes after. Returns whether everything was done.
   */
  public boolean moveClasses(Context context, MoveClassesCriteria criteria, boolean interactive)
  {
    JavaManager jm = criteria.getJavaManager();
    Project project = criteria.getProject();
    if (jm == null)
    {
      project = projectOf(context, null);
      jm = JavaManager.getJavaManager(project);
    }
    JavaRefactorer refactorer = new JavaRefactorer(jm.getModel());
    String[] oldNames = criteria.getFqOldClassesNames();
    String[] newNames = criteria.getFqNewClassesNames();
    for (int i = 0; i < oldNames.length; i++)
    {
      refactorer.addClassMove(oldNames[i], newNames[i]);
    }
    for (URL[] dirs : criteria.getMovedDirectories())
    {
      refactorer.addDirectoryMove(dirs[0], dirs[1]);
    }
    // a move that cannot be made in full changes nothing: no source and no handler's references
    if (!refactorer.check())
    {
      refactorer.getProblems().forEach(p -> report("Move: " + p));
      return false;
    }

    SearchOperation op = new SearchOperation(criteria, project);
    ProgressIndicator progress = new ProgressIndicator()
    {
      public void setMessage(String message)
      {
      }

      public boolean isCancelled()
      {
        return false;
      }
    };
    List<URLRefactoringHandler> handlers;
    List<Double> priorities;
    synchronized (this)
    {
      handlers = new ArrayList<>(m_handlers);
      priorities = new ArrayList<>(m_priorities);
    }
    List<Object[]> taking = new ArrayList<>();
    for (URLRefactoringHandler h : handlers)
    {
      Set urls = h.chooseURLs(op, project, progress);
      if (urls != null)
      {
        Set<URL> set = new HashSet<>();
        for (Object u : urls)
        {
          if (u instanceof URL)
          {
            set.add((URL)u);
          }
        }
        UsageModel usages = h.findUsages(op, project, set.toArray(new URL[0]), progress);
        taking.add(new Object[] { h, usages, priorities.get(handlers.indexOf(h)) });
      }
    }

    // The Java source changes take part as a handler of priority 1: handlers of lower priority
    // make their changes before the source is changed, the others after.
    boolean ok = true;
    boolean sourceDone = false;
    for (Object[] t : taking)
    {
      if (!sourceDone && (Double)t[2] >= s_SOURCE_PRIORITY)
      {
        ok &= runSource(refactorer);
        sourceDone = true;
      }
      ok &= ((URLRefactoringHandler)t[0]).doChanges(op, (UsageModel)t[1], project);
    }
    if (!sourceDone)
    {
      ok &= runSource(refactorer);
    }
    return ok;
  }

  /** The priority at which the Java source changes of a move are made. */
  private static final double s_SOURCE_PRIORITY = 1.0;

  /** Makes the source changes of a move and reports its problems; answers whether there were none. */
  private static boolean runSource(JavaRefactorer refactorer)
  {
    refactorer.run();
    for (String p : refactorer.getProblems())
    {
      report("Move: " + p);
    }
    return refactorer.getProblems().isEmpty();
  }

  /** Asks for a package and moves the classes there. */
  public void initiateMoveClasses(Context context, SourceClass[] classes)
  {
    if (classes == null || classes.length == 0 || classes[0] == null)
    {
      return;
    }
    String pkg = ask("Move " + classes.length + " class(es) to package:",
                     classes[0].getPackageName());
    if (pkg == null)
    {
      return;
    }
    if (!JotNames.isValidPackageName(pkg))
    {
      report("Move: \"" + pkg + "\" is not a package name.");
      return;
    }
    JavaManager jm = JavaManager.getJavaManager(projectOf(context, null));
    MoveClassesCriteria c = new MoveClassesCriteria(true, false, null, null);
    for (SourceClass cls : classes)
    {
      if (cls != null && cls.getOwningClass() == null)
      {
        c.addClassMove(jm, cls.getPackageName(), cls.getName(), pkg, cls.getName());
      }
    }
    moveClasses(context, c, true);
  }

  /** Asks for a new name and renames the class. */
  public void initiateRenameClass(Context context, SourceClass cls)
  {
    if (cls == null)
    {
      return;
    }
    String name = ask("Rename " + cls.getRawName() + " to:", cls.getName());
    if (name == null || name.equals(cls.getName()))
    {
      return;
    }
    if (!JotNames.isValidClassName(name) || name.indexOf('.') >= 0)
    {
      report("Rename: \"" + name + "\" is not a class name.");
      return;
    }
    JavaManager jm = JavaManager.getJavaManager(projectOf(context, null));
    MoveClassesCriteria c = new MoveClassesCriteria(true, false, null, null);
    String owner = cls.getOwningClass() != null ? cls.getOwningClass().getRawName() : cls.getPackageName();
    c.addClassMove(jm, cls.getPackageName(), cls.getName(), owner, name);
    moveClasses(context, c, true);
  }

  //--------------------------------------------------------------------------------------------
  // Safe delete
  //--------------------------------------------------------------------------------------------

  private static boolean clear(String what, List<String> usages)
  {
    if (usages.isEmpty())
    {
      return true;
    }
    report("Safe Delete: " + what + " is still used, not deleted. Used at " + String.join(", ", usages));
    return false;
  }

  /** Deletes the field from source if nothing uses it. */
  public void safeDeleteField(Context context, SourceFieldVariable field)
  {
    if (field == null)
    {
      return;
    }
    JavaModel model = modelOf(context, field.getOwningSourceFile());
    if (clear(field.getName(), SafeDelete.usages(model, field)))
    {
      SafeDelete.remove(field);
    }
  }

  /** Deletes the method from source if nothing calls it. */
  public void safeDeleteMethod(Context context, SourceMethod method)
  {
    if (method == null)
    {
      return;
    }
    JavaModel model = modelOf(context, method.getOwningSourceFile());
    if (clear(method.getName(), SafeDelete.usages(model, method)))
    {
      SafeDelete.remove(method);
    }
  }

  /** Deletes the classes from source (a class alone in its file with the file) if nothing uses them. */
  public void safeDeleteClasses(Context context, SourceClass[] classes)
  {
    if (classes == null)
    {
      return;
    }
    for (SourceClass cls : classes)
    {
      if (cls == null)
      {
        continue;
      }
      JavaModel model = modelOf(context, cls.getOwningSourceFile());
      if (clear(cls.getRawName(), SafeDelete.usages(model, cls)))
      {
        SafeDelete.deleteClass(model, cls);
      }
    }
  }

  //--------------------------------------------------------------------------------------------
  // Not available here
  //--------------------------------------------------------------------------------------------

  public void initiateRenameField(Context context, SourceFieldVariable field)
  {
    // In this stub, this method and every initiate method below it only log that the refactoring
    // is not available and leave the source unchanged, whereas the IDE host's own refactoring
    // manager carries out the named refactoring.
    notAvailable("Rename Field");
  }

  public void initiateRenameMethod(Context context, SourceMethod method)
  {
    notAvailable("Rename Method");
  }

  public void initiateMoveMember(Context context, SourceMember member)
  {
    notAvailable("Move Member");
  }

  public void initiatePullUp(Context context, SourceClass cls, SourceMember member)
  {
    notAvailable("Pull Members Up");
  }

  public void initiatePushDown(Context context, SourceClass cls, SourceMember member)
  {
    notAvailable("Push Members Down");
  }

  public void initiateMakeStatic(Context context, SourceMember member)
  {
    notAvailable("Make Static");
  }

  public void initiateChangeMethod(Context context, SourceMethod method)
  {
    notAvailable("Change Method");
  }

  public void initiateExtractInterface(Context context, SourceClass cls)
  {
    notAvailable("Extract Interface");
  }

  public void initiateExtractSuperclass(Context context, SourceClass cls)
  {
    notAvailable("Extract Superclass");
  }

  public void initiateDuplicate(Context context, SourceClass cls)
  {
    notAvailable("Duplicate Class");
  }
}
