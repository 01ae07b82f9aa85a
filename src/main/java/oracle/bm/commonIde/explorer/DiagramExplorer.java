package oracle.bm.commonIde.explorer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import oracle.bm.commonIde.node.DiagramNode;
import oracle.bm.data.CID;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.event.DiagramChangeListener;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.util.BaseShapeMap;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.persist.diagram.impl.DiagramStructureReader;
import oracle.bm.util.ResourcePicker;
import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.Controller;
import oracle.ide.editor.EditorManager;
import oracle.ide.explorer.ExplorerManager;
import oracle.ide.model.DefaultFolder;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.AccessibleUtils;
import oracle.ide.util.Assert;
import oracle.ideimpl.explorer.BaseTreeExplorer;
import oracle.javatools.util.BundleLoader;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

/**  This class provides the content of the Explorer view.
 */
public class DiagramExplorer extends BaseTreeExplorer implements DiagramChangeListener, ActionListener {

	//to help with the loading of string resources
    private ResourcePicker m_rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.commonIde.explorer.res.ExplorerResources"));

    //timer delays regeneration so that a burst of diagram changes causes a single rebuild
    private  Timer m_timer = new Timer(500,new ActionListener()
	{
		// Runs only after the timer has been quiet for 500 ms. docChangePerformed restarts it on
		// each change, so a burst of changes 100 ms apart causes one rebuild, 500 ms after the
		// last change.
		public void actionPerformed(ActionEvent ev)
	    {
	        rebuildExplorer();
	    }
	}
	);

	// The cached information from the Context object.
	private Project		m_project	= null;
	private Node		m_document	= null;

	// This is the element that is eventually passed to the DocModel for processing.
	// Some implementations may use the cached Project and Node, depending upon how
	// they expect their ExplorerElement(s) to behave.
	private Element		m_root		= null;

	//m_app is the application context created by the diagrammer.
	private AppContext m_app = null;

	//m_diag is the diagram created by the diagrammer
	private Diagram m_diag = null;

	//m_rd is the registered diagram created by the diagrammer
	private RegisteredDiagram m_rd = null;

	//m_bReloadRequired is true if the explorer content must be rebuilt on the next annotate,
	//e.g. because the diagram file could not be found
	private boolean m_bReloadRequired = false;

    //constants to define the order of the shapes in the explorer
    public final static int TYPE_COMPARITOR = 0;
    public final static int NAME_COMPARITOR = 1;
    public final static int VIS_COMPARITOR = 2;

    private static Comparator  s_typeComparator = new TypeComparator();
    private static Comparator  s_nameComparator = new NameComparator();
    private static Comparator  s_visComparator = new VisibilityComparator();

    private Comparator  m_comparator = s_typeComparator;

    private boolean m_isDeferredCenterOnElement;  // Controls if centerOnElement is invoked after the explorer builds itself in annotate().
    private boolean m_centerOnElementDealtWith; // Used to make sure centerOnElement gets run only once

	public DiagramExplorer() 
    {
	    // The timer fires once per restart rather than every 500 ms.
	    m_timer.setRepeats(false);
     }

	/** Updates the cached state for a new context
	 */
    public void setContext (Context context) {
        if (context != null) {
            Node document = context.getNode();
	        // A non-empty selection on a dirty DiagramNode drops all cached state so the next
	        // annotate rebuilds. Any other context keeps the cached state and any pending reload.
	        if (context.getSelection().length > 0 && context.getElement() instanceof DiagramNode && document.isDirty()) 
            {
	            cleanupState();
	        }

            if (document != null) {
                // The suffix comes back with its leading dot, which is dropped before the registry
                // lookup: "file.abc" gives "abc".
                String type = URLFileSystem.getSuffix(document.getURL()).substring(1);
                m_rd = DiagramRoot.getRegisteredDiagram(type);
            } else {
				m_rd = null;
            }

        } else {
	        cleanupState();

            m_rd = null;
	    }

	    super.setContext(context);

        // Update accessible/tooltip name with document name
        if (context != null) {

            // Reads the node from the context the superclass now holds.
            Node document = getContext().getNode();

            if (document != null) {
                String name = document.getShortLabel();
                String title = m_rp.getString("DiagramExplorerADAName.text", new Object[] {name});
                // The tree may not exist yet, in which case only the lookup happens.
                if (tree != null)
                    AccessibleUtils.updateAccessibleName(tree, title, true);
            }
        }

	}
 
    // Builds and returns the view Element used to by BaseTreeExplorer

    protected Element annotate (Context context)
    {
		// If context is null, use the default behavior.
        if (context == null) 
        {
	        cleanupState();
			return super.annotate(context);
		} 
        else
        {
		
			boolean bRebuild = false;
		    // An empty editor list is treated as null so the reuse test below only has to tell "no
		    // editor" from "some editor".
		    List eList = EditorManager.getEditorManager().findEditors(context);
		    if (eList != null && eList.size() == 0) {
		        eList = null;
		    }
			// Reuse applies only for the same project and document with no reload pending, and
			// only if a diagram is held exactly when an editor is open. Opening or closing the
			// editor therefore forces a rebuild from the live diagram or from the file.
			if (!m_bReloadRequired && context.getProject() == m_project && context.getNode() == m_document && ((eList == null && m_diag == null) || (eList != null && m_diag != null))) 
            {
				// Nothing changed, reuse the existing root if there is one
				if (m_root != null) {
					return m_root;
				}
			}
			else
            {
				cleanupState();
				m_project = context.getProject();
				m_document = context.getNode();

                if (m_document != null) {
                    String type = URLFileSystem.getSuffix(m_document.getURL()).substring(1);
	                m_rd = DiagramRoot.getRegisteredDiagram(type);
	            }
                
				if (m_diag != null) {
					m_diag.removeDiagramChangeListener(this);
				}
                if (eList == null) {
					m_diag = null;
                } else {
					AppContext appContext = null;
					// The first AppContext among the editors supplies the current diagram.
					for (int i = 0; i < eList.size() && appContext == null; i++) {
						if (eList.get(i) instanceof AppContext) {
							appContext = (AppContext)eList.get(i);
						}
					}
					m_app = appContext;
					if (m_app != null) {
						m_diag = m_app.getCurrentDiagram();
	
		                if (m_diag != null) {
	                         // This listener is what lets docChangePerformed schedule rebuilds.
	                         // cleanupState removes it again.
	                         m_diag.addDiagramChangeListener(this);
						}
					}
				}
			} 

			try 
            {
				// Start from a fresh root folder rather than reusing the previous one
				m_root = new DefaultFolder();

				build();
				// A centre request deferred by handleDefaultAction is carried out here once the
				// tree is built. The request flag is cleared only when a selected element and a
				// diagram exist, so it is retried on later passes.
				if (m_isDeferredCenterOnElement && m_centerOnElementDealtWith == false) {
					// Guard so that centerOnElement is run only once per pass
					m_centerOnElementDealtWith = true;
					ExplorerDiagramElement currentElt = getCurrentElement(context);

					if (currentElt != null && m_diag != null) {
						m_app.centerOnElement(currentElt.getElementReference());
						m_isDeferredCenterOnElement = false;  // Reset the boolean flag
					}
					// The guard covers only this block. It is reset so that the next annotate can
					// try again.
					m_centerOnElementDealtWith = false;
				}

			} catch (Exception e) {
				// On any failure the cached project and document are cleared so the next annotate
				// does a full rebuild. This call returns a null root.
				Assert.printStackTrace(e);
				m_project = null;
				m_document = null;
				m_root = null;
				if (m_diag != null) {
					m_diag.removeDiagramChangeListener(this);
				}
				m_diag = null;
				m_app = null;
			}

			return m_root;
		
		}
	}

	/**
	 * Refills m_root in place. The source is the open diagram if there is one, otherwise the
	 * diagram file.
	 */
	private void build()
   	{
	    if (m_root == null) {
	        m_root = new DefaultFolder();
	    }
	    
	    if (((DefaultFolder)m_root).size() > 0) {
	        ((DefaultFolder)m_root).removeAll();
	    }

		if (m_diag == null) {

		    // No open diagram, read the shapes from the diagram file instead.
			buildElementFromFile(m_root);

		} else {

	        BaseShapeMap shapes = (BaseShapeMap) m_diag.getContentMap();

			// Read all shapes from Diagram and add visual elements and edges

			Iterator it = shapes.shapes();
			List sList = new ArrayList();
			DiagramShape shape;
			DiagramElement elem;
			while (it.hasNext()) {
				elem = (DiagramElement)it.next();
		        if (elem.isDiagramShape()) {
				    shape = (DiagramShape)elem;

					RegisteredShape regShape = (RegisteredShape)shape.getRegisteredElement();
		            // Only shapes whose registered shape is explorable appear in the tree.
		            if (regShape != null && regShape.isExplorable()) {

						String type = shape.getPrimaryElement().getType();
						Object obj = shape.getPrimaryElement().getReferenceID();
						ElementReference secRef = shape.getPrimaryElement().getSecondary();
						CID id;
				        CID secId;
				        if (obj instanceof CID) {
				             id = (CID)obj;
				        } else {
				             id = null;
				        }
						if (secRef != null && secRef.getReferenceID() instanceof CID) {
							secId = (CID)secRef.getReferenceID();
						} else {
				             secId = null;
				        }
						String name = shape.getName();
	                    boolean vis = shape.isVisible();
	                    // A null name becomes "" so sorting compares names. For the secondary id,
	                    // a CID gives its getID(), any other reference id is passed as is, and no
	                    // secondary reference gives null.
	                    IntermNodeInfo nInfo = new IntermNodeInfo(name == null ? "" : name, obj, type, secId == null ? secRef == null ? null : secRef.getReferenceID() : secId.getID(), secRef == null ? null : secRef.getType(), vis);
						sList.add(nInfo);

		            }

				} 
            }

            addElementsToTree((DefaultFolder)m_root, sList);
  
        }
	}

    public void docChangePerformed(DiagramChangeEvent evt) {
		int evtActn = evt.getAction();
		// Only these three action codes schedule a rebuild. All other diagram changes are ignored.
		if (evtActn != ShapeChangeEvent.DELETE && evtActn != ShapeChangeEvent.ADD && evtActn != ShapeChangeEvent.PRESENTATION_DATA_UPDATE) {
				return;
		}
        // restart, not start, so each change pushes the rebuild back by the full delay.
        m_timer.restart();
	}

	/**
	 * Stops any pending timer so a direct rebuild is not followed by a second one. The root is set
	 * later on the event thread.
	 */
	private void rebuildExplorer() {
		m_timer.stop();
		build();
		SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    setRoot(m_root);
                }
            });
	}

	private void buildElementFromFile(Element root) {
		URL path = m_document.getURL();
		// A missing file shows a single placeholder entry. The reload flag makes the next annotate
		// rebuild instead of reusing this root.
		if (!URLFileSystem.exists(path)) {
			String text = m_rp.getStringResource("DiagramFileNotFound", "text");
			Element el = new ArtifactExplorer.ArtifactElement(text, null, null);
			((DefaultFolder)root).add(el);
			m_bReloadRequired = true;
		} else {
		    ReadDiagramFile rdf = null;
			try {
			    rdf = new ReadDiagramFile(path);
	            if (rdf != null) {
	                rdf.read(root);
	            }
			} catch (Exception exc) {
				Assert.printStackTrace(exc);
			}
		}
	}

	/**
	 * Stopping the timer keeps a pending rebuild from running against cleared state. The listener
	 * is removed before the diagram reference is dropped. The comparator and the deferred-centre
	 * flag are kept.
	 */
	protected void cleanupState() {
		m_timer.stop();
		if (m_project != null) {
			m_project = null;
		}

		if (m_document != null) {
			m_document = null;
		}

		if (m_root != null) {
			m_root = null;
		}

		if (m_app != null) {
			m_app = null;
		}

		if (m_diag != null) {
			m_diag.removeDiagramChangeListener(this);
			m_diag = null;
		}

		if (m_rd != null) {
			m_rd = null;
		}

		m_bReloadRequired = false;
	}

	/**
	 * Collects shapes from the diagram file through the parse callbacks, then adds them to the
	 * tree in one sorted batch.
	 */
	private class ReadDiagramFile extends DiagramStructureReader {
	    List m_shapes = new LinkedList();

	    public ReadDiagramFile(URL url) {
			super(url);
		}

		public void read(Element root) {
			// Cleared first so that reading again does not duplicate entries.
			m_shapes.clear();
		    try {
		        parse();
		        addElementsToTree((DefaultFolder)root, m_shapes);
		    } catch (Exception exc) {
		        exc.printStackTrace();
		    }
		}

		protected void readShape(XMLElement el) throws Exception {
		    NodeList nLst = el.getElementsByTagName("elemRef");
		    // A shape without exactly one elemRef child is skipped.
		    if (nLst.getLength() != 1) {
				return;
		    }
		    XMLElement shape = (XMLElement)nLst.item(0);
		    String clazz = shape.getAttribute("class");
		    CID shapeCid = null;
		    // Only an "o:b:CID" value is parsed into a CID. If parsing fails, the raw string value
		    // is used as the id.
		    if (clazz.equals("o:b:CID")) {
		        try {
					shapeCid = CID.createFromString(shape.getAttribute("value"));
		        } catch (Exception ex) {}
		    }
		    // Needs m_rd to be set. A type with no registered shape, or one that is not
		    // explorable, is skipped.
		    RegisteredShape rs = m_rd.getRegisteredShape(shape.getAttribute("type"));

		    if (rs != null && rs.isExplorable()) {
		        Object id = shapeCid != null ? shapeCid : shape.getAttribute("value");
		        // The file holds no visibility here, so every shape read from it is listed as
		        // visible.
		        IntermNodeInfo intermInfo = new IntermNodeInfo(el.getAttribute("name"), id, shape.getAttribute("type"), shape.getAttribute("sValue"), shape.getAttribute("sType"), true);
		        m_shapes.add(intermInfo);
		    }
		}
	}

	/**
	 * Sorts with the current comparator, then adds an explorer element per entry. If the sort
	 * throws IllegalArgumentException, entries are added in whatever order the list then holds.
	 */
	private void addElementsToTree(DefaultFolder root, List sList) 
    {
	    // sort the list of shapes
	    try 
	    {
	        Comparator compar = getComp();
	        if (compar != null) 
            {
	            Collections.sort(sList, compar);
	        }
	    } catch (IllegalArgumentException iaex) 
        {
		 // Intentionally empty
	    }

        Iterator sIte = sList.iterator();
        while (sIte.hasNext()) {

            IntermNodeInfo nInfo = (IntermNodeInfo)sIte.next();
            RegisteredShape rShape = nInfo.getRegisteredShape();
            
            // An entry without a registered shape is skipped, and later entries are still
            // added.
            if (rShape == null) {
				continue;
            }

            root.add(rShape.createExplorerElement(nInfo.getName(), nInfo.getEltReference(),nInfo.getVisibility()));
 
        }

	}

    /**
     * An unknown code keeps the current order but still rebuilds immediately.
     */
    public void setComparitor(int comp)
    {
        switch(comp)
        {
        case TYPE_COMPARITOR :
            setComp(s_typeComparator);
            break;
        case NAME_COMPARITOR :
            setComp(s_nameComparator);
            break;
        case VIS_COMPARITOR :
            setComp(s_visComparator);
        }
        rebuildExplorer();
    }

    public int getComparitor()
    {
        Comparator c = getComp();
        // Maps back by identity with the shared comparator instances.
        if (c == s_typeComparator)
            return TYPE_COMPARITOR;
        else if (c == s_nameComparator)
            return NAME_COMPARITOR;
        else if (c == s_visComparator)
            return VIS_COMPARITOR;
        else
            throw new IllegalStateException("Invalid Comparator");
    }

	/**
	* Sets a boolean to control if centerOnElement is to be invoked automatically after the explorer re-builds itself.
    * This includes initial selection or re-selection of current diagram element.  See annotate() for details.
	*/
    public void setDeferredCenterOnElement() {
		this.m_isDeferredCenterOnElement = true;
	}


 
	/**
	 * Returns the current ExplorerDiagramElement from the context
	 */
    public ExplorerDiagramElement getCurrentElement(Context context) {
        Element[] selectedElts = context.getSelection();
        // Returns an element only for a single selected ExplorerDiagramElement.
        if(selectedElts.length == 1 && selectedElts[0] instanceof ExplorerDiagramElement)
           return (ExplorerDiagramElement)selectedElts[0];
        else
           return null;
    }

    public Diagram getDiagram()
    {
        return m_diag;
    }


	private void setComp(Comparator comp)
   	{
        this.m_comparator = comp;
    }

  	private Comparator getComp()
   {
        return m_comparator;
    }

    private static class NameComparator implements Comparator {
		// Over-rides Comparator's method
		public int compare(Object o1,
						   Object o2) {
		  // Plain String.compareTo, so the order is case-sensitive: "Zeta" sorts before "alpha".
		  if (o1 instanceof IntermNodeInfo && o2 instanceof IntermNodeInfo) {
			  // check to make sure neither is null
			  if (((IntermNodeInfo)o1).getName() != null &&
				  ((IntermNodeInfo)o2).getName() != null)
			  return((IntermNodeInfo)o1).getName().compareTo(((IntermNodeInfo)o2).getName());
			  else return -1;
		  } else throw new ClassCastException("Wrong Type for Comparison");
		 }
	}

    private static class TypeComparator implements Comparator {
		// Over-rides Comparator's method
		public int compare(Object o1,
						   Object o2) {

		  if (o1 instanceof IntermNodeInfo && o2 instanceof IntermNodeInfo) {

            // Orders by the registered shape's presentation name, then by name within the same
            // presentation name.
            String o1Name = ((IntermNodeInfo)o1).getRegisteredShape().getPresentationName();
            String o2Name = ((IntermNodeInfo)o2).getRegisteredShape().getPresentationName();

            int retVal = (o1Name).compareTo(o2Name);
            if (retVal == 0) {
  			  // check to make sure neither is null
    			if (((IntermNodeInfo)o1).getName() != null &&
    				((IntermNodeInfo)o2).getName() != null)
               	retVal = ((IntermNodeInfo)o1).getName().compareTo(((IntermNodeInfo)o2).getName());
               	else retVal = -1;
               }
			return retVal;
            } else throw new ClassCastException("Wrong Type for Comparison");
    }
	}

    private static class VisibilityComparator implements Comparator {
		// Over-rides Comparator's method
		public int compare(Object o1,
						   Object o2) {

		  if (o1 instanceof IntermNodeInfo && o2 instanceof IntermNodeInfo) {

            // "FALSE" sorts before "TRUE", so hidden shapes come first, each group ordered by
            // name.
            String o1Vis = ((IntermNodeInfo)o1).getVisibility() ? "TRUE" : "FALSE";
            String o2Vis = ((IntermNodeInfo)o2).getVisibility() ? "TRUE" : "FALSE";

            int retVal = (o1Vis).compareTo(o2Vis);
            if (retVal == 0) {
  			  // check to make sure neither is null
    			if (((IntermNodeInfo)o1).getName() != null &&
    				((IntermNodeInfo)o2).getName() != null)
               	retVal = ((IntermNodeInfo)o1).getName().compareTo(((IntermNodeInfo)o2).getName());
               	else retVal = -1;
               }
			return retVal;
            } else throw new ClassCastException("Wrong Type for Comparison");
    }
	}


    /**
     * Resolves its registered shape from m_rd when constructed, so m_rd must be set before any
     * instance is made.
     */
    private class IntermNodeInfo implements Comparable {
        private String  m_name;
        private String  m_type;
        private Object  m_id;
        private Object  m_secId;
        private String  m_secType;

        private RegisteredShape m_rShape;

        private boolean m_vis;

        IntermNodeInfo(String name, Object id, String type, Object secId, String secType, boolean  vis) {
			m_name = name;
			m_type = type;
			m_id = id;
			m_secId = secId;
			m_secType = secType;
			m_vis = vis;

			m_rShape = m_rd.getRegisteredShape(m_type);
		}

	    String getName() { return m_name; }

	    String getType() { return m_type; }

	    RegisteredShape getRegisteredShape() { return m_rShape; }

        boolean getVisibility(){ return m_vis; }

        ElementReference getEltReference(){

            ElementReference theEltRef = null;

            // With a secondary id the reference carries both parts. Otherwise it carries only the
            // primary id and type.
            if (m_secId != null)
               theEltRef = ElementReference.createElementReference(m_id, m_type,m_secId,m_secType);
               else theEltRef = ElementReference.createElementReference(m_id, m_type);

            return theEltRef;
        }


        MetaElement getME() {
			MetaElement me = null;
			try {
				me = MetaElementFetcher.fetchMetaElement(m_type);
			} catch (Throwable t) {
				return null;
			}
	    	return me;
	 	}

	    // Comparable ...
		public int compareTo(Object obj) {
			if (!(obj instanceof IntermNodeInfo)) {
				throw new ClassCastException("Wrong type for comparison");
			}
			return m_name.compareTo(((IntermNodeInfo)obj).getName());
		}
		
    }

    /**
     * Every selected element must be an ExplorerDiagramElement, and m_app must be set, which
     * requires an open diagram. The tree is rebuilt right away to show the new visibility.
     */
    public void setShapeVisibility(Context context,boolean vis)
    {
		Element[] selectedElts = context.getSelection();
		ElementReference refs[] = new ElementReference[selectedElts.length];
        for (int i = 0; i < selectedElts.length; i++) {
                    refs[i] = ((ExplorerDiagramElement)selectedElts[i]).getElementReference();
        }
        m_app.setShapeVisibility(refs,vis);
        rebuildExplorer();

    }


    
    /**
     * Returns the Controller used by this Explorer
     * @return  <code>Controller</code> instance for this Explorer
     */
    public Controller getController()
	{
			return ExplorerManager.getExplorerManager();
	}


    /**
     * Returns the context menu for this Explorer
     * @return the context menu for this Explorer
     */
    public ContextMenu getContextMenu()
	{
			return ExplorerManager.getExplorerManager().getContextMenu();
	}



}
