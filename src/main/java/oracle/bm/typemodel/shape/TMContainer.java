/*
 * Draws a business model container as a folder with a tab and lets a user drill from it into a
 * class diagram of its contents. descShape builds the tabbed outline and hands it to both the node
 * and its column layout. The create*Shapes methods choose which text and list shapes appear in the
 * symbolic, expanded and icon states. loadNameFrom and loadPathFrom fill the name and path shapes
 * from the model element. doDrillDown collects the package's elements and derives a diagram file
 * name from the package's location and name. It then opens a matching diagram or creates one
 * seeded with those elements.
 */
package oracle.bm.typemodel.shape;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import oracle.bm.addinUtil.DiagramAddInUtil;
import oracle.bm.common.CmnAppContext;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.Util;
import oracle.bm.common.shape.CDiagramNode;
import oracle.bm.common.util.FileHelper;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.PackEltsFetcherManager;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.layout.ColumnShapeLayout;
import oracle.bm.diagrammer.shape.layout.ShapeLayoutManager;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.EditorUtil;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

/**
 * Container is the superclass for a node that represents numerous named elements
 * of the business model considered as a whole. Packages are good examples.
 */
public class TMContainer extends CDiagramNode
{
    // The size of the selector tab at the top of the Container rectangle.
    static final MRDimension s_TABSIZE = new MRDimension(35,15);
    /**
     * This is the key of the contents list shape, which only createSymbolicShapes creates.
     */
    public static final String s_SHAPE_CONTENTS = "o.p.s.p.c";
    /**
     * descShape divides the node width by this value to cap the tab width.
     */
    private static final int s_CONTENTS_COLUMNS = 3;
    
    private static final boolean s_RENDER3D = false;

    /**
     * Creates a Container based on the specified business model element
     * @param ref an ElementReference to the business model element represented by the node 
     */
    public TMContainer(ElementReference ref)
    {
        super(ref);
    }

    /**
     * Creates a Container based on the information in the specified InfoMap.
     * Typically used to accelerate the initialization of a node when given
     * preloaded information.
     * @param iMap InfoMap containing metamodel data
     */
    public TMContainer(InfoMap iMap)
    {
        super(iMap);
    }

    /**
     * Performs operations required to load data from the business model.
     * Does nothing here; sub-classes may override it to load specialized data.
     * @param rcu
     * @param de
     * @throws Exception
     */
    protected void loadOtherData(IProjectCache rcu,
                                 DataElement   de  ) throws Exception
    {
        
    }
    
    protected final void createSymbolicShapes()
    {
        setExtentShown(true); // always
        InfoMap t_layoutConstraints = getLayoutConstraintObject();
        ShapeLayoutManager layoutManager;
        if(t_layoutConstraints == null)
            layoutManager = new ColumnShapeLayout(this, false, false);
        else
            layoutManager = new ColumnShapeLayout(t_layoutConstraints, this, false, false);
        
        // Only the symbolic form gets the contents list. The expanded form from
        // createExpandedSymbolicShapes shows just the stereotype and the name.
        createShapes(new String[] { "stereotypeOfClass" , "nameOfShape" , s_SHAPE_CONTENTS},
                     new String[] { "TEXT" ,"TEXT"  ,"LIST"},
                     layoutManager );
    }

    protected void createExpandedSymbolicShapes()
    {
        InfoMap t_layoutConstraints = getLayoutConstraintObject();
        ShapeLayoutManager layoutManager;
        if(t_layoutConstraints == null)
            layoutManager = new ColumnShapeLayout(this, false, false);
        else
            layoutManager = new ColumnShapeLayout(t_layoutConstraints, this, false, false);
        
        createShapes(new String[] { "stereotypeOfClass", "nameOfShape" },
                     new String[] { "TEXT"             ,"TEXT"  },
                     layoutManager );        
    }
    
    protected void createIconShapes()
    {
        InfoMap t_layoutConstraints = getLayoutConstraintObject();
        ShapeLayoutManager layoutManager;
        if(t_layoutConstraints == null)
            layoutManager = new ColumnShapeLayout(this, false, false);
        else
            layoutManager = new ColumnShapeLayout(t_layoutConstraints, this, false, false);
        
        // The icon form is the only one here with a path shape, which loadPathFrom fills.
        createShapes(new String[] { "stereotypeOfClass", "pathOfClass", "nameOfShape" },
                     new String[] { "TEXT"             ,"TEXT"  ,"TEXT"},
                     layoutManager );        
    }

    protected void descShape(Rectangle2D.Float rectExtent)
    {
        // extent describes the rectangular extent of the node; "outline"
        // is the new GeneralPath that describes the shape.
        MRDimension size = s_TABSIZE;
        
        // The tab is capped at a third of the width and at s_TABSIZE's width. A 90-wide node gives
        // min(30, 35) = 30, and a 200-wide node gives min(66.7, 35) = 35.
        float tabWidth = Math.min( 1f*rectExtent.width/s_CONTENTS_COLUMNS, size.width);
        GeneralPath outline = new GeneralPath();
            // The outline starts on the left edge at the tab's bottom, goes right to the tab's
            // edge, and goes up and back along the tab's top. It then goes down the left side and
            // across the bottom, with each corner rounded by 4.
            outline.moveTo(rectExtent.x, rectExtent.y + size.height);
            outline.lineTo(rectExtent.x + tabWidth, rectExtent.y + size.height);
            outline.lineTo(rectExtent.x + tabWidth, rectExtent.y + 4);
            outline.quadTo(rectExtent.x + tabWidth, rectExtent.y, 
                    rectExtent.x + tabWidth-4, rectExtent.y);
            outline.lineTo(rectExtent.x + 4, rectExtent.y);
            outline.quadTo(rectExtent.x, rectExtent.y, rectExtent.x, rectExtent.y + 4);
            outline.lineTo(rectExtent.x, rectExtent.y + rectExtent.height-4);
            outline.quadTo(rectExtent.x, rectExtent.y + rectExtent.height, 
                    rectExtent.x + 4, rectExtent.y + rectExtent.height);
            outline.lineTo(rectExtent.x + rectExtent.width-4, rectExtent.y + rectExtent.height);
            outline.quadTo(rectExtent.x + rectExtent.width, rectExtent.y + rectExtent.height, 
                    rectExtent.x + rectExtent.width, rectExtent.y + rectExtent.height - 4);
            // The right side stops 4 below the tab line so the quad can round into the body's top
            // edge. closePath then runs along that line back to the start, drawing the line under
            // the tab.
            outline.lineTo(rectExtent.x + rectExtent.width,  rectExtent.y + size.height+4);
            outline.quadTo(rectExtent.x + rectExtent.width, rectExtent.y + size.height, 
                    rectExtent.x + rectExtent.width - 4, rectExtent.y + size.height);
            outline.closePath();
        setOuterShape(outline);

       
        // When a layout manager exists, it is given the same outline as the node.
        ColumnShapeLayout cLayout = (ColumnShapeLayout)getLayoutManager();
        if( cLayout != null )
            cLayout.setOuterShape(outline);


        // The internal area leaves out the tab band. For an extent with y = 10 and height 100, it
        // starts at y = 25 and has height 85.
        Rectangle2D.Float innerPath = new Rectangle2D.Float(rectExtent.x, rectExtent.y+size.height, 
                                                            rectExtent.width, rectExtent.height - size.height);
        setInternalShape(innerPath);
        // The tab height is reserved as a fixed extra in the minimum size.
        setMinSizeFixedExtraDim(new MRDimension(0, size.height));
    }

    protected void loadNameFrom(IProjectCache bcu, DataElement de)  throws Exception
    {
        DiagramShape nameShape = getShape( "nameOfShape" );
        if (nameShape != null)
        {
            String name = (String) de.getProperty(MMModelElement.NAME);
            // During a deferred transaction the name is paired with the primary element; otherwise
            // it is shown under the fixed DataSlot label key.
            if(bcu.hasDeferredTransaction())                    
                nameShape.setDisplayProperty("textShape", 
                                             new InfoTuple(getPrimaryElement(), name));
            else
                nameShape.setDisplayProperty("textShape",
                        new InfoTuple(DataSlot.s_LABEL, name));
        }
    }
    
    public void doDrillDown() throws Exception
    {
        CmnAppContext app = (CmnAppContext)getDiagram().getApplicationContext();
        IModelerProjectContext context = app.getModelerProjectContext();
        context.getCache();
        // If the package element does not resolve, the drill-down does nothing.
        DataElement pkg_el = (DataElement)getPrimaryElement().getElementReferenced(app);
        if(pkg_el != null)
        {
            // Each fetched element becomes an ElementReference, in fetch order. These references
            // seed a new diagram if no existing one is found.
            List allElts = PackEltsFetcherManager.getInstance().fetchElements(context,pkg_el);
            ElementReference refs[] = new ElementReference[allElts.size()];
            Iterator i = allElts.iterator();
            int j = 0;
            while(i.hasNext())
            {
                DataElement child  = (DataElement)i.next();
                ElementReference ref = oracle.bm.common.Util.makeER(child);
                refs[j++] = ref;
            }

            URL packageUrl = FileHelper.getURLFromDE(context,pkg_el);

            // The package's file URL is turned into a path relative to the modelers path, so that
            // it can be re-resolved against each path entry below.
            String relName = context.getModelersPath().toRelativePath(packageUrl);

            // Everything from the first '.' in the last path segment onward is dropped. For example,
            // "model/pkg.x" becomes "model/pkg".
            int index = relName.indexOf('.', relName.lastIndexOf('/') + 1);
            if(index != -1)
                relName = relName.substring(0,index);

            // With the existing example, "model/pkg" and a package named Orders give
            // "model/pkg/Class Diagram Orders.oxd_otd".
            relName = relName +'/' + "Class Diagram ";

            relName = relName + ((String)pkg_el.getProperty(MMUMLPackage.NAME));
            relName = relName + '.';
            relName = relName + "oxd_otd";

           Node foundNode = null;
           URL defaultURL = null;
           // Each modelers path entry is tried in order. The first entry that has the diagram
           // open, or has its file on disk, wins.
           URL entries[] = context.getModelersPath().getEntries();
           for(int i1 = 0; i1<entries.length; i1++)
           {
                URL diagramURL = URLFactory.newURL(entries[i1],relName);
                // The first entry's URL is where a new diagram is created if no entry has one.
                // With no entries it stays null and nothing is created.
                if( i1 == 0 )
                    defaultURL = diagramURL;
                // An already loaded node is preferred. A node is only created from a file that
                // exists.
                foundNode = NodeFactory.find(diagramURL);
                if(foundNode != null)
                    break;
                else if (URLFileSystem.exists(diagramURL))
                {
                    foundNode = NodeFactory.findOrCreate(diagramURL);
                    break;
                }
           }
            // A found diagram is opened in its default editor and marked explicit; otherwise a new
            // diagram is created at defaultURL with refs.
            if(foundNode != null )
            {                          
                Editor editor = EditorUtil.openDefaultEditorInFrame(foundNode);
                if(editor != null)
                    EditorManager.getEditorManager().setExplicit(editor,true);
            }
            else if( defaultURL != null )
                DiagramAddInUtil.createNewDiagram(context,defaultURL,refs);
        }
    }

    protected void loadPathFrom(IProjectCache rcu, DataElement de)  throws Exception
    {
        DiagramShape pathShape = getShape("pathOfClass");
        if(pathShape != null)
        {
            String path = null;
            try
            {
                // Any Throwable from the path lookup is printed and swallowed. That leaves path
                // null, so the fixed fallback text below is shown.
                path = PackageUtil.getPackagePath(rcu, de, PackageUtil.s_UML_SEPARATORS_RENDER);
            }
            catch(Throwable ex){ex.printStackTrace();}
            if (path == null)
                path = "!NLS naming service";
            // The path is always shown under the fixed label key, never paired with the primary
            // element.
            pathShape.setDisplayProperty("textShape", new InfoTuple(DataSlot.s_LABEL, path));
        }
    }

}
