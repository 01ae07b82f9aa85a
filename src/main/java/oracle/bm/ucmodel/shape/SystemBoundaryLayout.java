/*
 * Lays out the header of a container node: an optional path label at the top and an optional name
 * label beneath it, both inset 20 units from the left and right edges. After that it sets a 2-unit
 * container border and insets so that children are placed below the header. addShape and
 * removeShape register or clear labels by name, and layoutContents places only the labels that are
 * present. calcMinimumSize keeps the extent tall enough to hold both labels.
 */
package oracle.bm.ucmodel.shape;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.FormattedShape;
import oracle.bm.diagrammer.shape.layout.BaseContainerShapeLayout;
import oracle.bm.diagrammer.shape.layout.BaseNodeLayoutManager;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRInsets;

public class SystemBoundaryLayout extends BaseContainerShapeLayout  {
	static final MRDimension s_TABSIZE = new MRDimension(35f, 15f);

	/**
	 * The label fields are set by addShape and are null until then or after removeShape.
	 * m_stereotype is stored but is not placed by layoutContents.
	 */
	private FormattedShape m_name;
	private FormattedShape m_stereotype;
	private FormattedShape m_path;
	private boolean m_iconic = false;

	/**
	 * The horizontal margin for both labels, also used for the left, right and bottom container
	 * insets.
	 */
	private static final int BORDER_INSETS = 20;
    
	public SystemBoundaryLayout(DiagramNode owner, boolean iconic) {
		super(owner);
		m_iconic = iconic;
	}

	public SystemBoundaryLayout(InfoMap saved,
								DiagramNode owner,
								boolean iconic) {
		this(owner, iconic);
	}

	/**
	 * Throws for a shape that is not a FormattedShape and for any name other than the three known
	 * ones. A second shape under the same name replaces the first.
	 */
	public synchronized void addShape(DiagramShape shape, String name) {
		if ( !(shape instanceof FormattedShape) ) {
			throw new IllegalStateException("Can only deal with FormattedShape classes at the mo");
		}
		if (name.equals("nameOfShape")) {
			m_name = (FormattedShape)shape;
		} else if (name.equals("stereotypeOfClass")){
			m_stereotype = (FormattedShape)shape;
		} else if (name.equals("pathOfClass")){
			m_path = (FormattedShape)shape;
		} else {
			throw new IllegalStateException("You're not on my list, you cannot come in");
		}
	}

    /**
     * Unknown names are ignored rather than rejected, unlike in addShape.
     */
    public synchronized void removeShape(String name){
		if (name.equals("nameOfShape")) {
			m_name = null;
		} else if (name.equals("stereotypeOfClass")){
			m_stereotype = null;
		} else if (name.equals("pathOfClass")){
			m_path = null;
		}
    }

	/**
	 * Uses the owner's internal shape directly when it is already a Rectangle2D.Float, and
	 * otherwise falls back to the owner's extent.
	 */
	public void layoutContents() {
		Rectangle2D.Float extentLP;
		Shape tempShape = getOwner().getInternalShape();
		if (tempShape instanceof Rectangle2D.Float) {
			extentLP = (Rectangle2D.Float) tempShape;
		} else {
			extentLP = getOwner().getExtent(new Rectangle2D.Float());
		}
		layoutContents(extentLP);
	}

	public void layoutContents(Rectangle2D.Float extentLP) {
		// by default get the size of the name area
		MRDimension dName = new MRDimension(extentLP.width - 2*BORDER_INSETS, 0);
		if (m_name != null) {
			m_name.calcNaturalSize(dName);
		}
		MRDimension dPath = new MRDimension();
		if (m_path != null) {
			m_path.calcNaturalSize(dPath);
		}

		float topHeight = Math.max(dName.height, dPath.height);
		// calculate the width of the tab
		float topWidth = Math.max(dName.width, dPath.width) * 130 / 100;
		topWidth = Math.min(topWidth, extentLP.width);

		// do not allow the height to be bigger than half the container
		topHeight = Math.min(topHeight, extentLP.height / 2f);
		if (m_path != null) {
			m_path.setExtent(new Rectangle2D.Float(extentLP.x + BORDER_INSETS, extentLP.y, extentLP.width - 2*BORDER_INSETS, topHeight));
		}
		if (m_name != null) {
			// The name is placed below the path's natural height, not below the capped topHeight.
			// In the example it starts 16 below the top.
			m_name.setExtent(new Rectangle2D.Float(extentLP.x + BORDER_INSETS, extentLP.y + dPath.getHeight(),
				extentLP.width -2*BORDER_INSETS, topHeight));
		}

		// The top inset is the sum of the natural path and name heights, 16 + 30 = 46 in the
		// example, so children start below both labels.
		MRInsets insets = new MRInsets(dPath.getHeight() + dName.getHeight(), BORDER_INSETS, BORDER_INSETS, BORDER_INSETS);
		getOwner().setContainerBorder((float)2. , (float)2., (float)2., (float)2. );
		getOwner().setContainerInsets(insets);		
	}

	/**
	 * Counts the path only when it is visible, raises the height only and never lowers it, and
	 * leaves the width unchanged. It changes the passed rectangle and returns it.
	 */
	public Rectangle2D.Float calcMinimumSize(Rectangle2D.Float rectExtent) {
		// override the super class - we don't want a zero sized class
		MRDimension dName = new MRDimension();
		if (m_name != null) {
			m_name.calcNaturalSize(dName);
		}
		MRDimension dPath = new MRDimension();
		if (m_path != null && m_path.isVisible()) {
			m_path.calcNaturalSize(dPath);
		}

		if (rectExtent.height < (dName.getHeight() + dPath.getHeight())) {
			rectExtent.height = dName.getHeight() + dPath.getHeight();
		}

		return rectExtent;
	}

	/**
	 * A resize is carried out as a base node layout step that is bound to the owner and to this
	 * layout.
	 */
	public ActionStep getResizeActionStep(){
		return new BaseNodeLayoutManager.BaseNodeLayoutActionStep(getOwner(), this);
	}

}
