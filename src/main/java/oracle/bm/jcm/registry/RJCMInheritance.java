/*
 * Shared base for the extends and implements edges, providing three source-editing helpers. Each
 * helper creates its own JCMJotUpdater on the given class, calls prepare, applies exactly one
 * change (add interface, remove interface or set supertype) and returns the result of commit.
 * Because every call commits on its own, a remove followed by an add is two independent edits.
 */
package oracle.bm.jcm.registry;

import oracle.bm.jcm.jot.JCMJotUpdater;
import oracle.javatools.parser.java.v2.model.SourceClass;

@SuppressWarnings("serial")
public abstract class RJCMInheritance extends RJCMEdge {
    public RJCMInheritance(Class clazz, String type, String clause) {
        super(clazz, type, clause);
    }

    protected boolean addInterface(SourceClass srcClass,
    String interfaceName) {
        JCMJotUpdater updater = new JCMJotUpdater(srcClass);
        updater.prepare();
        updater.addInterface(interfaceName);
        return updater.commit();
    }

    protected boolean removeInterface(SourceClass srcClass,
    String interfaceName) {
        JCMJotUpdater updater = new JCMJotUpdater(srcClass);
        updater.prepare();
        updater.removeInterface(interfaceName);
        return updater.commit();
    }

    protected boolean setSuperType(SourceClass srcClass, String superType) {
        JCMJotUpdater updater = new JCMJotUpdater(srcClass);
        updater.prepare();
        updater.setSuperType(superType);
        return updater.commit();
    }
}
