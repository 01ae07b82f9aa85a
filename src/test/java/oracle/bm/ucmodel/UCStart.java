package oracle.bm.ucmodel;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import oracle.bm.addinUtil.IdeTestStart;
import oracle.ide.Context;
import oracle.ide.Ide;

/**
 * Starts the add-ins from the manifest once, as the start does, and opens a fresh project; clicks
 * the buttons of the modal dialogs that a job shows.
 */
final class UCStart
{
  private static boolean s_started;

  private UCStart()
  {
  }

  /** Starts the add-ins (once) and answers the context of a new, active project. */
  static synchronized Context project() throws Exception
  {
    if (!s_started)
    {
      // A system folder of the test's own, so the templates copied into it are this build's.
      System.setProperty("ide.system.dir", Files.createTempDirectory("usecase-system").toString());
      if (!GraphicsEnvironment.isHeadless() && Ide.getMainWindow() == null)
      {
        // The editors show in the main window, as in the start: the palette serves only the
        // editor that shows.
        IdeTestStart.showMainWindow("UseCaseDiagramTest");
      }
      IdeTestStart.startAddins(true, null);
      s_started = true;
    }
    return IdeTestStart.projectContext("usecase");
  }

  /**
   * Clicks, in the next modal dialog that shows, the button named or labelled {@code button};
   * answers the dialog's text (the labels' texts) through {@code seen}.
   */
  static Thread clickWhenShown(String button, AtomicReference<String> seen)
  {
    return IdeTestStart.clickWhenShown(button, seen);
  }

  /**
   * Clicks OK in each modal dialog that shows until the answer is interrupted; a dialog is clicked
   * once, while it shows (a click posted twice would answer it again).
   */
  static Thread okToAll()
  {
    Thread t = new Thread(() ->
    {
      while (!Thread.currentThread().isInterrupted())
      {
        try
        {
          Thread.sleep(100);
        }
        catch (InterruptedException e)
        {
          return;
        }
        for (Window w : Window.getWindows())
        {
          if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal())
          {
            AbstractButton b = IdeTestStart.button(w, "OK", true, true);
            if (b != null)
            {
              SwingUtilities.invokeLater(() ->
              {
                if (w.isShowing() && b.isEnabled())
                {
                  b.doClick();
                }
              });
            }
          }
        }
      }
    });
    t.setDaemon(true);
    t.start();
    return t;
  }

  /** The first showing component of the type in a showing window, or null. */
  static <T extends Component> T find(Class<T> type)
  {
    for (Window w : Window.getWindows())
    {
      T c = w.isShowing() ? IdeTestStart.component(w, type, true) : null;
      if (c != null)
      {
        return c;
      }
    }
    return null;
  }
}
