/*
 * Represents a Java package as a diagram node: it builds its text and list slots in one of three
 * modes, draws a folder outline with a tab, and fills the labels from the JID held as the primary
 * element's reference id. The JID is the shared state here: name, package, qualified name and
 * validity are all read from it, and setQualifiedName swaps it for a new one. On each change,
 * notifyChange first creates the package directory on disk if the shape is on a diagram, then
 * refreshes the labels. Drill-down opens the package's own diagram file, or builds one listing the
 * package's classes and subpackages.
 */
package oracle.bm.jcm.shape;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.addinUtil.DiagramAddInUtil;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.ModelNode;
import oracle.bm.commonIde.data.project.ModelerProjectSettings;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.layout.ColumnShapeLayout;
import oracle.bm.diagrammer.shape.layout.ShapeLayoutManager;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.bm.jcm.resolve.JID;
import oracle.bm.render.geom.MRDimension;
import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.EditorUtil;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.model.PathsConfiguration;

public class JCMPackage extends BaseDiagramNode implements IJCMShape {
    public static final String s_SHAPE_STEREOTYPE = "stereotypeOfClass";
    public static final String s_SHAPE_PATH = "pathOfClass";
    /**
     * Key of the list slot; only createSymbolicShapes creates it, so the other two modes have no
     * contents list.
     */
    public static final String s_SHAPE_CONTENTS = "o.p.s.p.c";
    /**
     * Tab size in diagram units; descShape caps the width and reserves the height as extra minimum
     * size.
     */
    static final MRDimension s_TABSIZE = new MRDimension(35.0f, 15.0f);
    /**
     * Divisor for the shape width when bounding the tab width in descShape.
     */
    private static final int s_CONTENTS_COLUMNS = 3;
    private static final boolean s_RENDER3D = false;

    public JCMPackage(ElementReference ref) {
        super(ref);
    }

    public JCMPackage(InfoMap iMap) {
        super(iMap);
    }

    /**
     * Full symbolic mode: stereotype, name and contents list stacked in one column. Saved layout
     * constraints are reused when present, so a restored shape keeps its earlier layout; otherwise
     * a fresh column layout is built.
     */
    protected final void createSymbolicShapes() {
        // Extent shown, yes
        setExtentShown(true);
        // Symbolic
        InfoMap t_layoutConstraints = getLayoutConstraintObject();
        ShapeLayoutManager layoutManager;
        if (t_layoutConstraints == null)
            layoutManager = new ColumnShapeLayout(this, false, false);
        else
            layoutManager =
                    new ColumnShapeLayout(t_layoutConstraints, this, false, false);
        createShapes(new String[] { s_SHAPE_STEREOTYPE, "nameOfShape", s_SHAPE_CONTENTS },
                     new String[] { "TEXT", "TEXT", "LIST" }, layoutManager);
    }

    /**
     * Same layout choice as createSymbolicShapes, but with only the stereotype and name slots.
     */
    protected void createExpandedSymbolicShapes() {
        InfoMap t_layoutConstraints = getLayoutConstraintObject();
        ShapeLayoutManager layoutManager;
        if (t_layoutConstraints == null)
            layoutManager = new ColumnShapeLayout(this, false, false);
        else
            layoutManager =
                    new ColumnShapeLayout(t_layoutConstraints, this, false, false);
        createShapes(new String[] { s_SHAPE_STEREOTYPE, "nameOfShape" },
                     new String[] { "TEXT", "TEXT" }, layoutManager);

    }

    /**
     * Icon mode adds the path slot between stereotype and name; notifyChangeFirstAdd fills it with
     * the package from the JID.
     */
    protected void createIconShapes() {
        // Icon
        InfoMap t_layoutConstraints = getLayoutConstraintObject();
        ShapeLayoutManager layoutManager;
        if (t_layoutConstraints == null)
            layoutManager = new ColumnShapeLayout(this, false, false);
        else
            layoutManager =
                    new ColumnShapeLayout(t_layoutConstraints, this, false, false);
        createShapes(new String[] { s_SHAPE_STEREOTYPE, s_SHAPE_PATH, "nameOfShape" },
                     new String[] { "TEXT", "TEXT", "TEXT" }, layoutManager);
    }

    protected void descShape(Rectangle2D.Float rectExtent) {
        // The tab is a third of the width, capped at 35: a width of 60 gives a tab of 20, and a
        // width of 150 gives 50, which is capped to 35.
        float tabWidth = Math.min(1.0f * rectExtent.width / s_CONTENTS_COLUMNS, s_TABSIZE.width);
        GeneralPath outline = new GeneralPath();
        // The path starts where the tab meets the left end of the body top. It runs along the tab,
        // round its two top corners, down the left side, across the bottom and up the right side.
        // Each corner except the start is rounded with a radius of 4 by a quadTo.
        outline.moveTo(rectExtent.x, rectExtent.y + s_TABSIZE.height);
        outline.lineTo(rectExtent.x + tabWidth, rectExtent.y + s_TABSIZE.height);
        outline.lineTo(rectExtent.x + tabWidth, rectExtent.y + 4.0f);
        outline.quadTo(rectExtent.x + tabWidth, rectExtent.y, rectExtent.x + tabWidth - 4.0f,
                       rectExtent.y);
        outline.lineTo(rectExtent.x + 4.0f, rectExtent.y);
        outline.quadTo(rectExtent.x, rectExtent.y, rectExtent.x, rectExtent.y + 4.0f);
        outline.lineTo(rectExtent.x, rectExtent.y + rectExtent.height - 4.0f);
        outline.quadTo(rectExtent.x, rectExtent.y + rectExtent.height, rectExtent.x + 4.0f,
                       rectExtent.y + rectExtent.height);
        outline.lineTo(rectExtent.x + rectExtent.width - 4.0f,
                       rectExtent.y + rectExtent.height);
        outline.quadTo(rectExtent.x + rectExtent.width, rectExtent.y + rectExtent.height,
                       rectExtent.x + rectExtent.width, rectExtent.y + rectExtent.height - 4.0f);
        // The right side stops 4 short of the body top so the next curve rounds that corner;
        // closePath then draws the body's top edge back to the start.
        outline.lineTo(rectExtent.x + rectExtent.width, rectExtent.y + s_TABSIZE.height + 4.0f);
        outline.quadTo(rectExtent.x + rectExtent.width, rectExtent.y + s_TABSIZE.height,
                       rectExtent.x + rectExtent.width - 4.0f, rectExtent.y + s_TABSIZE.height);
        outline.closePath();
        setOuterShape(outline);
        // The inner area is the body below the tab strip, so slot content is not laid out inside
        // the tab.
        Rectangle2D.Float innerPath =
            new Rectangle2D.Float(rectExtent.x, rectExtent.y + s_TABSIZE.height, rectExtent.width,
                                  rectExtent.height - s_TABSIZE.height);
        setInternalShape(innerPath);
        // Adds the tab height to the minimum size, so the body can never be shrunk into the tab.
        setMinSizeFixedExtraDim(new MRDimension(0, s_TABSIZE.height));
    }

    /**
     * Each slot is checked for null because the current mode may not have created it; the path
     * slot, for example, exists only in icon mode. The stereotype is always the fixed text "Java
     * Package".
     */
    public void notifyChangeFirstAdd() throws Exception {
        // Update the name shape
        DiagramShape slotShape = getShape("nameOfShape");
        if (slotShape != null)
            slotShape.setDisplayProperty("textShape",
                                         new InfoTuple(getPrimaryElement(), getJID().getName()));
        // Update the path shape
        slotShape = getShape(s_SHAPE_PATH);
        if (slotShape != null)
                slotShape.setDisplayProperty("textShape",
                                             new InfoTuple(DataSlot.s_LABEL, getJID().getPackage()));
        // Update the stereotype shape
        slotShape = getShape(s_SHAPE_STEREOTYPE);
        if (slotShape != null)
            slotShape.setDisplayProperty("textShape",
                                         new InfoTuple(DataSlot.s_LABEL, "Java Package"));
    }

    @Override
    public void notifyChange() throws Exception {
        // Order: the package directory is created first, then the labels are refreshed from the
        // JID, then the base class runs its own change handling. The directory is made only while
        // the shape sits on a diagram.
        if (getDiagram() != null)
            ensureDataModel();
        notifyChangeFirstAdd();
        super.notifyChange();
    }

    /**
     * Needs a diagram, which notifyChange checks before calling. The directory URL is resolved
     * from the qualified name first.
     */
    protected void ensureDataModel() throws Exception {
        // Make sure the package exists....
        Project project = getDiagram().getApplicationContext().getProject();
        URL dirURL =
            JCMResolveUtil.getURLFromName(getDiagram().getApplicationContext(), getQualifiedName(),
                                          true);
        // If it can't be resolved, the URL is built by plain string concatenation of the first
        // source path entry, the raw package, "/" and the name. No separator is added after the
        // entry, and an empty source path makes the [0] index throw.
        if (dirURL == null) {
            // Not resolved, derive the directory URL from the first source path entry
            String path =
                PathsConfiguration.getInstance(project).getProjectSourcePath().getEntries()[0].toString();
            String url =
                path + getJID().getRawPackage() + "/" + getJID().getName();
            dirURL = new URL(url);
        }

        // The directory is made only for a valid JID whose URL is neither an existing file nor a
        // directory, so existing content is left alone.
        if (getJID().isValid() && !URLFileSystem.exists(dirURL) &&
            !URLFileSystem.isDirectory(dirURL))
            URLFileSystem.mkdirs(dirURL);

    }

    public String getName() {
        return getJID().getName();
    }

    /**
     * Returns false and changes nothing when the name is the same and the JID is already valid.
     * Otherwise it splits at the last dot: "a.b.c" gives package "a.b" and name "c", while "c"
     * gives package "" and name "c". A new valid JID replaces the primary element, keeping its
     * type.
     */
    public boolean setQualifiedName(String fqName) {
        String oldName = getQualifiedName();
        if (fqName.equals(oldName) && getJID().isValid())
            return false;

        String name = "";
        String pkg = "";
        int pos = fqName.lastIndexOf('.');
        if (pos > -1) {
            name = fqName.substring(pos + 1);
            pkg = fqName.substring(0, pos);
        } else
            name = fqName;

        JID jid = new JID(pkg, name);
        jid.setValid(true);
        String type = getPrimaryElement().getType();
        internalSetPrimaryElement(JCMResolveUtil.makeER(jid, type));

        return true;
    }

    public String getQualifiedName() {
        return getJID().getQualifiedName();
    }

    public String getPackage() {
        return getJID().getPackage();
    }

    /**
     * Assumes the reference id is a JID; any other type throws ClassCastException here.
     */
    public JID getJID() {
        return (JID)getPrimaryElement().getReferenceID();
    }

    /**
     * A package is never an inner class, so there is also no owning file name.
     */
    public boolean isInnerClass() {
        return false;
    }

    public String getInnerClassOwningFileName() {
        return null;
    }

    /**
     * With checkOut set, it tries to clear the read-only flag and then reads the flag again, so
     * the result shows whether clearing worked. Needs a diagram to resolve the URL.
     */
    public boolean isWriteable(boolean checkOut) {
        URL dirURL =
            JCMResolveUtil.getURLFromName(getDiagram().getApplicationContext(), getQualifiedName(),
                                          true);

        boolean isReadOnly = URLFileSystem.isReadOnly(dirURL);
        if (checkOut && isReadOnly) {
            URLFileSystem.setReadOnly(dirURL, false);
            isReadOnly = URLFileSystem.isReadOnly(dirURL);
        }
        return !isReadOnly;
    }

    /**
     * The package diagram lives under the first modelers path entry at
     * /rawPackage/name/name.oxd_java; with no settings, modelRoot stays null. An existing node is
     * reused, and a node is created up front only when the file already exists on disk.
     */
    public void doDrillDown() throws Exception {
        AppContext context = getDiagram().getApplicationContext();
        Project project = context.getProject();
        ModelerProjectSettings settings = ModelerProjectSettings.ensureSettings(project);
        URL modelRoot = null;
        if (settings != null) {
            modelRoot = settings.getModelersPath().getFirstEntry();
        }
        URL diagramURL =
            URLFactory.newURL(modelRoot, "/" + getJID().getRawPackage() + "/" + getName() + "/" +
                              getName() + "." + "oxd_java");
        ModelNode foundNode = (ModelNode)NodeFactory.find(diagramURL);
        if (foundNode == null && URLFileSystem.exists(diagramURL))
            foundNode = (ModelNode)NodeFactory.findOrCreate(diagramURL);

        if (foundNode != null) {
            Editor editor = EditorUtil.openDefaultEditorInFrame(foundNode);
            if (editor != null) {
                //Make the opened editor explicit.
                EditorManager.getEditorManager().setExplicit(editor, true);
            }
        } else {
            JavaManager javaManager = JavaManager.getJavaManager(project);
            JavaPackage jPackage = javaManager.getPackage(getQualifiedName());
            JCMResolveUtil.getURLFromName(getDiagram().getApplicationContext(),
                                          getQualifiedName(), true);
            List<ElementReference> refList = new ArrayList<ElementReference>();
            // Classes are added first, then subpackages; each subpackage reference is built from
            // its owning package's qualified name plus its simple name.
            for (Iterator classes = jPackage.getDeclaredClasses().iterator(); classes.hasNext(); ) {
                JavaClass jClass = (JavaClass)classes.next();
                refList.add(JCMResolveUtil.makeER(jClass));
            }
            for (Iterator packages = jPackage.getPackages().iterator(); packages.hasNext(); ) {
                JavaPackage jpkg = (JavaPackage)packages.next();
                refList.add(JCMResolveUtil.makeERForPackage(jpkg.getOwningPackage().getQualifiedName(),
                                                            jpkg.getName()));
            }
            ElementReference[] refs =
                refList.toArray(new ElementReference[refList.size()]);
            // Create a diagram of the package contents
            try {
                IModelerProjectContext ctx = IDEModelerProjectContext.getContextFor(project);

                //Make sure the ModelNode exists before the diagram is created.
                ModelNode newNode = (ModelNode)NodeFactory.findOrCreate(diagramURL);
                newNode.markDirty(true);

                DiagramAddInUtil.createNewDiagramWithProgressUI(ctx,
                                                                diagramURL,
                                                                refs);

                Editor editor =
                    EditorManager.getEditorManager().openDefaultEditorInFrame(Context.newIdeContext(newNode));
                //Make the opened editor explicit.
                EditorManager.getEditorManager().setExplicit(editor, true);

            }
            catch (ExceptionInInitializerError e) {
                e.printStackTrace();
                e.getException().printStackTrace();
            }
            catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
