// Stand-in for the IDE host's debugger (a whole program, not available here).
package oracle.ide.runner;

import java.awt.GraphicsEnvironment;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.sun.jdi.Bootstrap;
import com.sun.jdi.Method;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.connect.Connector;
import com.sun.jdi.connect.LaunchingConnector;
import com.sun.jdi.event.Event;
import com.sun.jdi.event.EventSet;
import com.sun.jdi.event.LocatableEvent;
import com.sun.jdi.event.MethodEntryEvent;
import com.sun.jdi.event.MethodExitEvent;
import com.sun.jdi.event.VMDeathEvent;
import com.sun.jdi.event.VMDisconnectEvent;
import com.sun.jdi.event.VMStartEvent;
import com.sun.jdi.request.EventRequest;
import com.sun.jdi.request.MethodEntryRequest;
import com.sun.jdi.request.MethodExitRequest;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.log.LogManager;
import oracle.ide.runner.DebuggerEventSource.StackFrame;
import oracle.ide.model.Project;

/**
 * The debugger's entry point: its menu and its listeners. A session runs the context project's
 * program ({@link #s_MAIN_CLASS}, {@link #s_CLASS_PATH}) in a new virtual machine through the
 * JDK's debug interface and stops at each entry into and exit from one of the program's methods:
 * the listeners hear the stop with the thread's stack ({@link #fireDebuggerEvent}), then the
 * resume; they hear the start and the finish of the session too. Listeners are told on the event
 * thread.
 */
public final class Debugger
{
  private static final Debugger s_instance = new Debugger();

  private final JMenu m_menu = new JMenu("Debug");
  private final List<DebuggerListener> m_listeners = new ArrayList<>();

  private Debugger()
  {
    m_menu.setName("Debug");
    Ide.getMenubar().add(m_menu);
  }

  public static Debugger getDebugger()
  {
    return s_instance;
  }

  /** The Debug menu, a top-level menu of the main menubar. */
  public JMenu getDebugMenu()
  {
    return m_menu;
  }

  public synchronized void addDebuggerListener(DebuggerListener l)
  {
    if (!m_listeners.contains(l))
    {
      m_listeners.add(l);
    }
  }

  public synchronized void removeDebuggerListener(DebuggerListener l)
  {
    m_listeners.remove(l);
  }

  /**
   * Asks the start hook whether to start a session for the context; when it is ready and the
   * context's project names a program ({@link #s_MAIN_CLASS}; with a display, a project that names
   * none is asked for it first), runs it ({@link #debug}) on a
   * thread of its own; a program that could not be run is forgotten, so the next start asks again.
   * Answers whether the hook was ready.
   */
  public boolean startDebugger(Context context, DebugStartAdapter hook)
  {
    Project project = context == null ? null : context.getProject();
    if (project != null && project.getProperty(s_MAIN_CLASS) == null && !GraphicsEnvironment.isHeadless())
    {
      // As the host does when a project has no run target yet: it asks for the main class.
      String chosen = JOptionPane.showInputDialog(Ide.getMainWindow(), "Main class of the program to debug:",
                                                  "Debug " + project.getShortLabel(), JOptionPane.QUESTION_MESSAGE);
      if (chosen == null || chosen.trim().length() == 0)
      {
        return false;
      }
      project.setProperty(s_MAIN_CLASS, chosen.trim());
    }
    if (hook != null && !hook.readyToStart())
    {
      return false;
    }
    final String main = project == null ? null : project.getProperty(s_MAIN_CLASS);
    if (main != null)
    {
      String cp = project.getProperty(s_CLASS_PATH);
      final String classPath = cp != null ? cp
        : new File(new File(project.getURL().getPath()), "classes").getPath();
      Thread t = new Thread(() ->
      {
        if (debug(main, classPath) == -1)
        {
          project.setProperty(s_MAIN_CLASS, null);
        }
      }, "Debugger " + main);
      t.setDaemon(true);
      t.start();
    }
    return true;
  }

  /** Tells the listeners of a debugger event (for a debugger that runs a session). */
  public void fireDebuggerEvent(int kind, DebuggerEvent e)
  {
    List<DebuggerListener> ls;
    synchronized (this)
    {
      ls = new ArrayList<>(m_listeners);
    }
    for (DebuggerListener l : ls)
    {
      switch (kind)
      {
        case 0: l.debuggerStarted(e); break;
        case 1: l.debuggerStopping(e); break;
        case 2: l.debuggerResuming(e); break;
        default: l.debuggerFinished(e); break;
      }
    }
  }

  /** The project setting naming the main class of the program that a session runs. */
  public static final String s_MAIN_CLASS = "debugger.mainClass";

  /** The project setting of the program's class path; by default the project's "classes" folder. */
  public static final String s_CLASS_PATH = "debugger.classPath";

  /**
   * Runs the program's main class in a new virtual machine and reports it to the listeners until
   * it ends: the start (state {@link DebuggerEventSource#STATE_RUNNING}), a stop (state
   * {@link DebuggerEventSource#STATE_STEPPED}, with the stack as it stands) and a resume at each
   * entry into and exit from a method of a class outside the JDK, and the finish. Answers the
   * program's exit code, or -1 when it could not be run (no method of the program was entered),
   * which is reported in the log.
   */
  public int debug(String mainClass, String classPath)
  {
    VirtualMachine vm;
    try
    {
      LaunchingConnector c = Bootstrap.virtualMachineManager().defaultConnector();
      Map<String, Connector.Argument> args = c.defaultArguments();
      args.get("main").setValue(mainClass);
      args.get("options").setValue("-cp \"" + classPath + "\"");
      vm = c.launch(args);
    }
    catch (Exception e)
    {
      LogManager.getLogManager().getMsgPage().logln("Debug: could not launch " + mainClass + ": " + e);
      return -1;
    }
    drain(vm.process().getInputStream(), null);
    // the virtual machine's own reason for not running the program comes on its error stream
    ByteArrayOutputStream reason = new ByteArrayOutputStream();
    Thread errors = drain(vm.process().getErrorStream(), reason);
    MethodEntryRequest entries = vm.eventRequestManager().createMethodEntryRequest();
    MethodExitRequest exits = vm.eventRequestManager().createMethodExitRequest();
    for (String jdk : new String[] { "java.*", "javax.*", "jdk.*", "sun.*", "com.sun.*" })
    {
      entries.addClassExclusionFilter(jdk);
      exits.addClassExclusionFilter(jdk);
    }
    entries.setSuspendPolicy(EventRequest.SUSPEND_EVENT_THREAD);
    entries.enable();
    exits.setSuspendPolicy(EventRequest.SUSPEND_EVENT_THREAD);
    exits.enable();
    boolean ran = false;
    int depth = 0;
    ThreadReference traced = null;
    try
    {
      boolean running = true;
      while (running)
      {
        EventSet set = vm.eventQueue().remove();
        for (Event e : set)
        {
          if (e instanceof VMStartEvent)
          {
            tell(0, new Session(DebuggerEventSource.STATE_RUNNING, new StackFrame[0]));
          }
          else if ((e instanceof MethodEntryEvent || e instanceof MethodExitEvent)
                   && (traced == null || traced.equals(((LocatableEvent) e).thread()))
                   && own(((LocatableEvent) e).location().method()))
          {
            // one thread is traced, the first to enter the program (main's); the others' stacks would mix with it
            traced = ((LocatableEvent) e).thread();
            ran = true;
            StackFrame[] frames = frames(((LocatableEvent) e).thread());
            if (e instanceof MethodEntryEvent && depth >= frames.length)
            {
              // methods left through an exception have no exit: the caller's stack is told first, as their exit would
              tell(1, new Session(DebuggerEventSource.STATE_STEPPED, Arrays.copyOfRange(frames, 1, frames.length)));
              tell(2, new Session(DebuggerEventSource.STATE_RUNNING, Arrays.copyOfRange(frames, 1, frames.length)));
            }
            // at an exit the returning method is still the innermost frame; the stack is the caller's
            Session stop = new Session(DebuggerEventSource.STATE_STEPPED, e instanceof MethodExitEvent
                                       ? Arrays.copyOfRange(frames, 1, frames.length) : frames);
            tell(1, stop);
            tell(2, new Session(DebuggerEventSource.STATE_RUNNING, stop.getStackFrames()));
            depth = stop.getStackFrames().length;
          }
          else if (e instanceof VMDeathEvent || e instanceof VMDisconnectEvent)
          {
            running = false;
          }
        }
        set.resume();
      }
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    tell(3, new Session(DebuggerEventSource.STATE_RUNNING, new StackFrame[0]));
    try
    {
      int exit = vm.process().waitFor();
      if (!ran)
      {
        errors.join();
        LogManager.getLogManager().getMsgPage().logln("Debug: could not run " + mainClass + " (exit code " + exit
                                                      + ", class path " + classPath + ")\n" + reason.toString().trim());
        return -1;
      }
      return exit;
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      return -1;
    }
  }

  /**
   * Whether the method is the program's own: not made by the compiler (a lambda's body) nor in a
   * class made at run time (a lambda's class, the JDK's method handles), whose name has a '/'.
   */
  private static boolean own(Method m)
  {
    return !m.isSynthetic() && m.declaringType().name().indexOf('/') < 0;
  }

  /** The thread's stack of the program's own methods, innermost frame first. */
  private static StackFrame[] frames(ThreadReference thread) throws Exception
  {
    List<StackFrame> frames = new ArrayList<>();
    for (com.sun.jdi.StackFrame f : thread.frames())
    {
      Method m = f.location().method();
      if (!own(m))
      {
        continue;
      }
      ObjectReference self = f.thisObject();
      StackFrame sf = new StackFrame();
      sf.methodName = m.name();
      sf.thisID = self == null ? 0 : self.uniqueID();
      sf.thisClassName = self == null ? null : self.referenceType().name();
      sf.prettyThisClassName = sf.thisClassName;
      sf.prettyClassName = m.declaringType().name();
      sf.prettyMethodName = m.isConstructor() ? simpleName(sf.prettyClassName) : m.name();
      sf.prettyMethodSignature = "(" + String.join(", ", m.argumentTypeNames()) + ")";
      sf.language = StackFrame.LANGUAGE_JAVA;
      try
      {
        sf.filename = f.location().sourceName();
      }
      catch (Exception e)
      {
        sf.filename = null;
      }
      frames.add(sf);
    }
    return frames.toArray(new StackFrame[0]);
  }

  private static String simpleName(String className)
  {
    return className.substring(className.lastIndexOf('.') + 1);
  }

  /** Tells the listeners on the event thread, waiting until they are done. */
  private void tell(final int kind, final Session session)
  {
    Runnable r = () -> fireDebuggerEvent(kind, new DebuggerEvent(session));
    try
    {
      if (SwingUtilities.isEventDispatchThread())
      {
        r.run();
      }
      else
      {
        SwingUtilities.invokeAndWait(r);
      }
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
    }
    catch (InvocationTargetException e)
    {
      e.getCause().printStackTrace();
    }
  }

  /**
   * Copies the program's output to this program's standard error, and its first bytes to the copy
   * when one is given; answers the thread that copies, which ends with the output.
   */
  private static Thread drain(final InputStream in, final ByteArrayOutputStream copy)
  {
    Thread t = new Thread(() ->
    {
      try (InputStream i = in)
      {
        byte[] b = new byte[4096];
        for (int n; (n = i.read(b)) >= 0; )
        {
          System.err.write(b, 0, n);
          if (copy != null && copy.size() < 8192)
          {
            copy.write(b, 0, n);
          }
        }
      }
      catch (Exception e)
      {
      }
    });
    t.setDaemon(true);
    t.start();
    return t;
  }

  /** The state and stack of a session at one event. */
  private static final class Session implements DebuggerEventSource
  {
    private final int m_state;
    private final StackFrame[] m_frames;

    Session(int state, StackFrame[] frames)
    {
      m_state = state;
      m_frames = frames;
    }

    public int getState()
    {
      return m_state;
    }

    public StackFrame[] getStackFrames()
    {
      return m_frames.clone();
    }

    public String toString()
    {
      return "Debugger state " + m_state + ", " + m_frames.length + " frames";
    }
  }
}
