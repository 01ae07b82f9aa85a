/*
 * Turns Java nodes dropped on a diagram into element references for each file's primary class,
 * doing the work while a progress dialog is shown. processObjects sets up the dialog and the
 * shared result and error holders, and hands a Runnable to the dialog that calls
 * processObjectHelper. The helper records each object's failure in a list instead of stopping.
 * After the dialog call returns, collected CWExceptions are shown as alerts, any other collected
 * exception is rethrown, and a failure of the whole run is rethrown last.
 */
package oracle.bm.jcm.dropHandler;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.BaseDropHandler;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.bm.util.alert.CWException;
import oracle.ide.controls.progress.DetailedProgressWatcher;
import oracle.ide.controls.progress.ProgressFactory;
import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.JavaFile;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.model.JavaNode;

/**
 * JCMDropHandler describes the drop behavior that should occur when objects are 
 * dropped on diagrams in the Java Class Modeler.  
 */
public class JCMDropHandler extends BaseDropHandler {
    /**
     * Determine if a drop handler is interested in the dropped objects.
     * @param view the view that the objects are being dropped on
     * @param object the object being dropped
     * @return true if the JCMDropHandler is interested; otherwise false
     */
    @Override
    public boolean interested(DiagramView view, Object object) {
        return object instanceof JavaNode;
    }

    @Override
    public List processObjects(final DiagramView view, final Object[] object) throws Exception {
        final AppContext context = view.getDoc().getApplicationContext();
        final DetailedProgressWatcher dpw = ProgressFactory.getDetailedProgressWatcher();
        dpw.setStoppable(false);
        dpw.setMaximum((object.length * 100) / 90);
        dpw.setProgress(0);
        final List retval = new ArrayList();
        // One-element array so the anonymous Runnable can hand a failure back through a final
        // local; it is checked only after the dialog call returns.
        final Exception[] exceptions = new Exception[1];
        // Collects per-object failures so one bad node does not stop the others from being
        // processed.
        final List notificationExceptions = new ArrayList();
        final Runnable dropThread = new Runnable() {
            public void run() {
                try {
                    processObjectHelper(view, object, retval, notificationExceptions);
                    dpw.displayMessage((String) context.getRegisteredDiagram().getProperty("CommitingChangesToModel.text"));
                    dpw.setProgress(dpw.getMaximum());
                } catch (Exception e) {
                    // Only failures outside the per-object loop land here, such as the message
                    // lookup below, because processObjectHelper catches each object's exception
                    // itself.
                    exceptions[0] = e;
                } finally {
                    // Runs in finally so the progress watcher is finished even when the work
                    // throws.
                    dpw.finish();
                }
            }
        };

        dpw.showDialog(context.getParentFrame(), (String) context.getRegisteredDiagram().getProperty("JavaReverseEngineeringProgress.text"), dropThread);

        // CWExceptions become alerts and the loop goes on, but the first other exception is
        // rethrown, skipping any later entries and the collected references.
        for (Iterator iter = notificationExceptions.iterator(); iter.hasNext();) {
            Exception e = (Exception) iter.next();
            if (e instanceof CWException) {
                ((CWException) e).showAlert(context.getParentFrame());
            } else {
                throw e;
            }
        }

        if (exceptions[0] != null) {
            throw exceptions[0];
        }
        return retval;
    }

    protected void processObjectHelper(final DiagramView view, final Object[] object, List droppedRefs, List exceptionsRaised) {
        for (int i = 0; i < object.length; i++) {
            try {
                // A non-JavaNode element fails this cast, and the exception is recorded in
                // exceptionsRaised like any other.
                JavaNode jNode = (JavaNode) object[i];
                java.net.URL url = jNode.getURL();
                Project project = view.getDoc().getApplicationContext().getProject();
                JavaFile javaFile = JavaManager.getJavaManager(project).getFile(url);
                // makeJid runs on the primary class before makeER builds the reference from it;
                // its return value is not used.
                JCMResolveUtil.makeJid(javaFile.getPrimaryClass());
                // create an element reference for this
                ElementReference er = JCMResolveUtil.makeER(javaFile.getPrimaryClass());
                // A null reference is skipped without an error, so the returned list can be
                // shorter than the dropped array.
                if (er != null) {
                    droppedRefs.add(er);
                }
            } catch (Exception e) {
                exceptionsRaised.add(e);
            }
        }
    }
}
