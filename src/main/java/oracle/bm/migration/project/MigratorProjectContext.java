/*
 * Lets migration code that expects a modeler project context run against a bare IDE project.
 * ModelerProjectNodeMigratorHelper builds one of these for each migrated project before calling
 * migrateNewPathContent. The context holds only the project. The path, version and default
 * location are derived from the project's modeler settings each time they are requested, and the
 * default package comes from the Java project.
 */
package oracle.bm.migration.project;

import java.net.URL;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.data.project.ModelerProjectSettings;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.project.IModelersPathChangeListener;
import oracle.ide.model.Project;
import oracle.ide.net.URLPath;
import oracle.jdeveloper.model.JavaProject;

/**
 * This is a minimal project context that is wired to the IDE project passed
 * to the constructor. It only reads the modeler project settings; every
 * modifying or service operation throws an IllegalStateException.
 */
public final class MigratorProjectContext implements IModelerProjectContext
{
    private final Project m_project;

    public MigratorProjectContext(Project project)
    {
        m_project = project;
    }

    /**
     * Settings are not created here; ModelerProjectNodeMigratorHelper calls
     * ModelerProjectSettings.ensureSettings on the project before constructing this context.
     */
    @Override
    public void ensureModelerProjectSettings()
    {
        //  Nothing to do, the settings are used as they are
    }

    @Override
    public URL[] getModelersPathEntries()
    {
        // Returns the same entries as getModelersPath, so it shares that method's rebuild from the
        // settings on every call.
        return getModelersPath().getEntries();
    }

    @Override
    public URLPath getModelersPath()
    {
        // The path is built anew from the current settings on every call, so a later change to the
        // settings is seen by the next call.
        return new URLPath(getSettings().getModelersPath());
    }

    @Override
    public float getModelersVersion()
    {
        ModelerProjectSettings settings = getSettings();

        // Missing settings are reported as an exception rather than as a default version.
        if (settings == null) throw new IllegalStateException("Unable to find modelers settings");
        return settings.getModelersVersion();
    }

    @Override
    public void setModelersVersion(float ver)
    {
        throw new IllegalStateException("Cannot set the modelers version on a MigratorProjectContext");
    }

    @Override
    public void appendModelPath(URLPath newEntries)
    {
        throw new IllegalStateException("Cannot modify the model path of a MigratorProjectContext");
    }

    @Override
    public URL getDefaultLocation()
    {
        // The default location is the first model path entry; with an empty model path this index
        // throws ArrayIndexOutOfBoundsException.
        return getModelersPath().getEntries()[0];
    }

    @Override
    public String getDefaultPackageName()
    {
        String pkg = JavaProject.getInstance(getProject()).getDefaultPackage();

        // A project with no default package yields the empty string, never null.
        if (pkg == null) return "";
        return pkg;
    }

    @Override
    public IProjectCache getCache()
    {
        throw new IllegalStateException("A MigratorProjectContext cannot provide a cache");
    }

    @Override
    public Project getProject()
    {
        return m_project;
    }

    @Override
    public void addPathChangeListener(IModelersPathChangeListener l)
    {
        throw new IllegalStateException("MigratorProjectContext does not support path change listeners");
    }

    @Override
    public void removePathChangeListener(IModelersPathChangeListener l)
    {
        throw new IllegalStateException("MigratorProjectContext does not support path change listeners");
    }

    @Override
    public void addShutdownListener(IShutdownListener l)
    {
        throw new IllegalStateException("MigratorProjectContext does not support shutdown listeners");
    }

    @Override
    public void removeShutdownListener(IShutdownListener l)
    {
        throw new IllegalStateException("MigratorProjectContext does not support shutdown listeners");
    }

    @Override
    public INodeRegister getNodeRegister()
    {
        throw new IllegalStateException("MigratorProjectContext does not support a Node register");
    }

    @Override
    public Object resolve(ElementReference element) throws UnresolvedElementException
    {
        throw new IllegalStateException("MigratorProjectContext cannot resolve ElementReferences");
    }

    private ModelerProjectSettings getSettings()
    {
        return ModelerProjectSettings.getSettings(m_project);
    }

}
