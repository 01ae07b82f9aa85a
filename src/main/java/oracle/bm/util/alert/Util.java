package oracle.bm.util.alert;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;

import oracle.bm.util.ResourcePicker;
import oracle.javatools.util.BundleLoader;

/**
 * Turns any throwable into a {@link CWException} that can be shown to the user.
 */
public final class Util
{
  /** The bundle of the alerts for throwables that are not CWExceptions. */
  private static final String s_ERROR_BUNDLE = "oracle.bm.message.res.ErrorResource";
  private static final String s_ERROR_PACKAGE = "oracle.bm.message";

  private Util()
  {
  }

  /**
   * The throwable as a CWException: a CWException itself; the target of an
   * InvocationTargetException, converted; any other throwable wrapped with the alert for its
   * kind (IOException, NullPointerException, ...), whose cause shows the stack trace.
   */
  public static CWException returnException(Throwable th)
  {
    while (th instanceof InvocationTargetException &&
           ((InvocationTargetException) th).getTargetException() != null)
    {
      th = ((InvocationTargetException) th).getTargetException();
    }
    if (th instanceof CWException)
    {
      return (CWException) th;
    }
    CWAlertData data = new CWAlertData();
    data.setPackageName(s_ERROR_PACKAGE);
    data.setRP(new ResourcePicker(BundleLoader.getBundle(s_ERROR_BUNDLE)));
    data.setKey(keyFor(th));
    data.setCauseParams(new String[] { stackTrace(th) });
    CWException cwe = new CWException(data);
    cwe.initCause(th);
    return cwe;
  }

  /**
   * Throws the throwable as a CWException, see {@link #returnException}.
   */
  public static void throwException(Throwable th)
    throws CWException
  {
    throw returnException(th);
  }

  /**
   * Throws a CWException with the alert of the key in the package's message bundle.
   */
  public static void throwException(String packageName, String key)
    throws CWException
  {
    throw new CWException(packageName, key);
  }

  /**
   * The ErrorResource key for the kind of throwable.
   */
  static String keyFor(Throwable th)
  {
    if (th instanceof java.io.IOException)
    {
      return "IOException";
    }
    if (th instanceof NullPointerException)
    {
      return "NullPointerException";
    }
    if (th instanceof RuntimeException)
    {
      return "RuntimeException";
    }
    if (th instanceof ClassNotFoundException || th instanceof NoClassDefFoundError)
    {
      return "ClassNotFoundException";
    }
    if (th instanceof NoSuchMethodError || th instanceof NoSuchMethodException)
    {
      return "NoSuchMethod";
    }
    if (th instanceof IncompatibleClassChangeError)
    {
      return "IncompatibleClassChangeError";
    }
    if (th instanceof LinkageError)
    {
      return "LinkageError";
    }
    if (th instanceof VirtualMachineError)
    {
      return "VirtualMachineError";
    }
    return "GenericUnspecifiedError";
  }

  private static String stackTrace(Throwable th)
  {
    StringWriter text = new StringWriter();
    th.printStackTrace(new PrintWriter(text));
    return text.toString();
  }
}
