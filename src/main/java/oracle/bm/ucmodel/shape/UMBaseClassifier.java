/*
 * Serves as the common base for use-case diagram nodes. It checks generalization connections when
 * a node is first added and again when it is loaded, centres multi-line names, and reruns the
 * default layout before any invalidation. For the icon shape, the image comes from the element's
 * image property, resolved first against the diagram's own location and otherwise as a URL on its
 * own. Without that property, a bundled use-case or actor template is used instead. The overlay
 * image is shown only when the node is not iconic.
 */
package oracle.bm.ucmodel.shape;

import java.net.URL;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.shape.CDiagramNode;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.ImageShape;
import oracle.bm.diagrammer.shape.MutliLineTextShape;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRImage;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUseCase;
import oracle.ide.ExtensionRegistry;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

public class UMBaseClassifier extends CDiagramNode {

	public UMBaseClassifier(ElementReference ref) {
		super(ref);
	}

	public UMBaseClassifier(InfoMap rootNode) {
		super(rootNode);
	}

	/**
	 * The check is skipped when the primary element cannot be resolved. Here the supertype
	 * reference is passed before the subtype reference, the reverse of loadConnections, and the
	 * last flag is false.
	 */
	public void notifyChangeFirstAdd() throws Exception {
		super.notifyChangeFirstAdd();

		CmnAppContext app = (CmnAppContext)getDiagram().getApplicationContext();
		IProjectCache bmc = app.getModelerProjectContext().getCache();
		
		DataElement de = (DataElement)getPrimaryElement().getElementReferenced(app);

		if (de != null) {
			verifyConnectionsUsage(bmc, de, MMClassifierGeneralization.TYPE$,
										   MMClassifierGeneralization.SUPERTYPE_REFERENCE, 
										   MMClassifierGeneralization.SUBTYPE_REFERENCE, false);
		}
	}

	protected void loadConnections(IProjectCache bmc, DataElement de, boolean first) throws Exception {
		super.loadConnections(bmc, de, first);

		verifyConnectionsUsage(bmc, de, MMClassifierGeneralization.TYPE$, MMClassifierGeneralization.SUBTYPE_REFERENCE, 
											   MMClassifierGeneralization.SUPERTYPE_REFERENCE, true);
	}


	// using simple highlight for use cases as they have formatted shapes as labels
	public void drawSimpleHighlight(DrawingContext dc) {
		super.drawSimpleHighlight(dc);
	}
	
	
	public boolean isOverlayImageShown() {
		return !isIconic();
	}

	/**
	 * Only a name label of type MutliLineTextShape is centred; any other label kind keeps the base
	 * formatting.
	 */
	protected void customizeInternalShapes(int shapeMask) {
		super.customizeInternalShapes(shapeMask);
		DiagramShape ds = getShape("nameOfShape");
		if(ds instanceof MutliLineTextShape) { 
			MutliLineTextShape mts = (MutliLineTextShape) ds;
			if(mts != null) {
				mts.setCentered(true);
			}
		}
	}

	/**
	 * The default layout runs before the base invalidation, and only when a layout manager exists.
	 */
	public void invalidateLayout(boolean notify) {
		if (getLayoutManager() != null) {
			getLayoutManager().defaultLayout();
		}
		super.invalidateLayout(notify);
	}

	/**
	 * Does nothing when the node has no "iconOfShape" label. Otherwise the element's own image is
	 * used, falling back to the template icon.
	 */
	protected void loadIconicData(IProjectCache rcu, DataElement de) {
			        // icon refresh
        ImageShape iconShape = (ImageShape) getShape("iconOfShape");
        if (iconShape != null) {
        	ElementReference iconRef = getIconForElement(de);
        	if (iconRef == null) {
        		iconRef = getDefaultIcon();
        	}

			iconShape.setDisplayProperty("image", new InfoTuple(iconRef, null));
        }
	}

	protected ElementReference getIconForElement(DataElement de){
		// Returns null when the element has no image property; callers treat that as "no custom
		// icon".
		String imagePath = (String)de.getProperty(MMModelElement.IMAGE);
		ElementReference iconRef = null;
		if (imagePath != null) {
			// Takes the first represented URL, so an empty array throws. Example: for the image
			// "pics/a.png", the candidate is "pics/a.png" in the folder of that URL. If no such
			// file exists, the path is parsed as a URL by itself.
			URL myURL = getRegisteredElement().getRepresentedURLs(this)[0];
			URL relativeURL = URLFactory.newURL(URLFileSystem.getParent(myURL), imagePath);

			URL pathToActor;
			
			if (URLFileSystem.exists(relativeURL)) {
				pathToActor = relativeURL;
			} else {
				pathToActor = URLFactory.newURL(imagePath);
			}

			iconRef = ElementReference.createElementReference(pathToActor.toString(), "_URLIMG");
		}

		return iconRef;
	}

	protected ElementReference getDefaultIcon() {
		// Picks UseCase.svg when the primary element's type name matches the use-case metaclass,
		// and Actor.svg otherwise.
		boolean isUsecase = getPrimaryElement().getType().equals(MMUseCase.ME$.getName());
		ExtensionRegistry er = ExtensionRegistry.getExtensionRegistry();
		URL extensionUserHome = er.getSystemDirectory("oracle.bm");
		URL pathToActor = URLFactory.newURL(extensionUserHome,
											"/templates/usecase/" + (isUsecase ? "UseCase.svg" : "Actor.svg"));
		return ElementReference.createElementReference(pathToActor.toString(), "_URLIMG");
	}

	/**
	 * When a data element exists but has no image property, this returns null without consulting
	 * the superclass. Only a missing data element falls back to super.
	 */
	public MRImage getOverlayImage() {
    	DataElement de = getDataElement();
    	if (de != null) {
	    	ElementReference imageRef = getIconForElement(de); 
	    	
	    	if (imageRef != null) {
	    		return (MRImage)imageRef.getElementReferenced();
	    	} else {
	    		return null;
	    	}
    	} else {
    		return super.getOverlayImage();
    	}
	}
}
