/*
 * Contract for providers that supply localized strings, objects and a resource bundle, and that
 * create a Service bound to a frame, an output device, a progress callback and the selected
 * elements. The string constants are keys passed to getString. s_DUMMY is a built-in instance
 * whose lookups return fixed text and whose service only waits.
 */
package oracle.bm.common.service;

import java.awt.Frame;
import java.util.ResourceBundle;

import oracle.bm.data.ElementReference;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.messageWindow.ExtendedOutputDevice;

public interface ServiceProvider
{
    public static final ServiceProvider s_DUMMY = new Dummy();

  @SuppressWarnings("nls")
  public static final String s_NLS_NAME = "Name.text";
  @SuppressWarnings("nls")
  public static final String s_TAB_NAME = "TabName.text";
  @SuppressWarnings("nls")
  public static final String s_TAB_RESOURCE = "TabResource.class";
  @SuppressWarnings("nls")
  public static final String s_HELP_TOPIC = ".help";

    public String getString(String key);
    public Object getObject(String key);
    public ResourceBundle getResourceBundle();
    public Service createNewService(Frame frameContext, ExtendedOutputDevice outputContext, ProgressInterface pi, ElementReference[] selectionContext) throws CWException;


    static class Dummy implements ServiceProvider {
        public String getString(String key) {
            return "Pants";
        }

        public Object getObject(String key) {
            return "Pants";
        }

        @Override
        public ResourceBundle getResourceBundle() {
          return null;
        }

        public Service createNewService(Frame frameContext, ExtendedOutputDevice outputContext, ProgressInterface pi, ElementReference[] selectionContext) {
            return new Service() {
                public void executeService() {
                  // Ten half-second sleeps make the dummy service run about five seconds.
                  // Interruptions are ignored, so all ten passes always run.
                  for (int counter=0; counter<10; counter ++ ) {
                    try {
                      Thread.sleep(500);
                    }
                    catch (Exception ex) {
                      // ignore
                    }
                  }
                }

                // Abort does nothing, so the waiting loop runs to its end.
                public void abortService() {
                }
            };
        };

    }

}
