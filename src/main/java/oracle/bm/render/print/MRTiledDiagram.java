/*
 * Splits a diagram into a grid of page-sized tiles and prints each tile as its own page. The
 * caller supplies the diagram origin, the grid size, the tile size in diagram units, one page
 * format and a Renderer. The page count is the number of grid cells, and every page index gets
 * this same object as its printable. For each page, print works out the tile's column and row and
 * builds a viewport transform from that tile onto the page's imageable area. It wraps the AWT
 * graphics in PrintGraphics, which makes colours set through it opaque, lets the Renderer draw,
 * then adds corner marks and a page number; drawing happens only after setPrintJob has supplied a
 * job.
 */
package oracle.bm.render.print;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.awt.print.PageFormat;
import java.text.AttributedCharacterIterator;
import java.util.Map;

import oracle.bm.render.BaseDrawingContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRDrawingContextPreferences;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRViewportTransform;

/**
 * Holds the paging layout given at construction and the print job; the layout fields are never
 * reassigned after construction, while the job changes only through setPrintJob.
 */
public class MRTiledDiagram implements MRPageable, MRPrintable
{
	public interface Renderer
	{
		/**
		 * Called by print once for each tile it actually draws, with a context already mapped to
		 * that tile; bleedRect is the same object print later uses for the corner marks and page
		 * number, so any change the renderer makes to it moves them too.
		 */
		void print(DrawingContext dc, Rectangle2D.Float bleedRect) throws MRPrinterException;
	}

	/**
	 * Keeps the passed objects by reference, so if the caller later changes the origin, grid or
	 * tile size, that changes which area each page shows and how many pages there are.
	 */
	public MRTiledDiagram(Point2D.Float diagramOrigin, Dimension tileGrid, MRDimension printablePageSize, MRPageFormat pageFormat, Renderer renderer)
	{
		m_diagramOrigin = diagramOrigin;
		m_tileGrid = tileGrid;
		m_tileArea = printablePageSize;
		m_pageFormat = pageFormat;
		m_renderer = renderer;
	}

	private Point2D.Float m_diagramOrigin;
	private Dimension m_tileGrid;
	/**
	 * Size of one tile in diagram units; the tile at (column, row) starts at the origin plus
	 * column times width and row times height.
	 */
	private MRDimension m_tileArea;
	private MRPageFormat m_pageFormat;
	private Renderer m_renderer;
	/**
	 * Stays null until setPrintJob is called; while it is null, print draws nothing but still
	 * returns 1 for pages inside the grid.
	 */
	private MRPrinterJob m_printerJob = null;

	/**
	 * Counts the grid cells, so a 3 by 2 grid gives 6 pages, with indices 0 to 5.
	 */
	public int getNumberOfPages()
	{
		return m_tileGrid.width * m_tileGrid.height;
	}

	/**
	 * The index is ignored; every tile uses the one format given at construction.
	 */
	public MRPageFormat getPageFormat(int pageIndex)
	{
		return m_pageFormat;
	}

	/**
	 * The index is ignored because print itself picks the tile from the page index it receives.
	 */
	public MRPrintable getPrintable(int i)
	{
		return this;
	}

	public int print(Graphics g, PageFormat awtPageFormat, int pageIndex) throws MRPrinterException
	{
		// Tiles are numbered row by row: in a grid 3 wide, page 4 gives column 1 and row 1, and
		// page 6 gives row 2.
		int tileX = pageIndex % m_tileGrid.width;
		int tileY = pageIndex / m_tileGrid.width;

		// The negative test is needed because Java division truncates toward zero: page -1 in a
		// 3-wide grid gives row 0 and column -1, which the row test alone would let through. In a
		// 3 by 2 grid, page 6 has row 2 and returns 0.
		if(pageIndex < 0 || tileY >= m_tileGrid.height)
			return 0;

		// With no graphics or no print job, the page still counts as present, but nothing is drawn
		// on it.
		if(g != null && m_printerJob != null)
		{
			// Example: origin (10, 20), tile 500 by 700, column 1 and row 1 give the area x 510, y
			// 720, width 500, height 700.
			Rectangle2D.Float diagramArea = new Rectangle2D.Float(m_diagramOrigin.x + tileX * m_tileArea.width,
																	m_diagramOrigin.y + tileY * m_tileArea.height,
																	m_tileArea.width,
																	m_tileArea.height);
			// bleedRect starts equal to the tile area; the renderer and the marks below use it,
			// while diagramArea only sets up the transform.
			Rectangle2D.Float bleedRect = new Rectangle2D.Float(diagramArea.x, diagramArea.y, diagramArea.width, diagramArea.height);

			// The page's imageable area, in the units of the AWT page format, is where the tile is
			// placed.
			Rectangle2D.Float viewport = new Rectangle2D.Float((float)awtPageFormat.getImageableX(),
																(float)awtPageFormat.getImageableY(),
																(float)awtPageFormat.getImageableWidth(),
																(float)awtPageFormat.getImageableHeight());
			// The tile's rectangle becomes the window and the imageable area the viewport, which
			// lets the renderer and the marks below work in diagram coordinates.
			MRViewportTransform newTransform = new MRViewportTransform();
			newTransform.setWindowOrg(diagramArea.x, diagramArea.y);
			newTransform.setWindowExt(diagramArea.width, diagramArea.height);
			newTransform.setViewportOrg(viewport.x, viewport.y);
			newTransform.setViewportExt(viewport.width, viewport.height);

			MRDrawingContextPreferences prefs = new MRDrawingContextPreferences(4, 4, Color.black, true, false);
			Graphics2D graphics2D = (Graphics2D)g;

			// The AWT graphics is wrapped in PrintGraphics, so colours that reach it through
			// setColor, setXORMode, setBackground or image background colours are made opaque.
			BaseDrawingContext newDC = new BaseDrawingContext(prefs, m_printerJob, new PrintGraphics(graphics2D), newTransform);
			newDC.getClip(new Rectangle2D.Float());

			// The renderer draws first so that the marks and page number below are painted on top
			// of the diagram.
			m_renderer.print(newDC, bleedRect);

			// Draw corner markers
			// TL
			newDC.draw(new Line2D.Float(bleedRect.x, bleedRect.y, bleedRect.x + 5, bleedRect.y));
			// Each corner gets two 5-unit strokes in diagram coordinates running inward along the
			// tile's edges, so the marks stay inside the tile; at the top left they run right and
			// down.
			newDC.draw(new Line2D.Float(bleedRect.x, bleedRect.y, bleedRect.x, bleedRect.y + 5));
			// TR
			newDC.draw(new Line2D.Float(bleedRect.x + bleedRect.width, bleedRect.y, bleedRect.x + bleedRect.width - 5, bleedRect.y));
			// At the top right both strokes start from x plus width and run left and down.
			newDC.draw(new Line2D.Float(bleedRect.x + bleedRect.width, bleedRect.y, bleedRect.x + bleedRect.width, bleedRect.y + 5));
			// BL
			newDC.draw(new Line2D.Float(bleedRect.x, bleedRect.y + bleedRect.height, bleedRect.x + 5, bleedRect.y + bleedRect.height));
			// At the bottom left the vertical stroke runs up from y plus height.
			newDC.draw(new Line2D.Float(bleedRect.x, bleedRect.y + bleedRect.height, bleedRect.x, bleedRect.y + bleedRect.height - 5));
			// BR
			newDC.draw(new Line2D.Float(bleedRect.x + bleedRect.width, bleedRect.y + bleedRect.height, bleedRect.x + bleedRect.width - 5, bleedRect.y + bleedRect.height));
			// At the bottom right both strokes run inward from the far corner, left and up.
			newDC.draw(new Line2D.Float(bleedRect.x + bleedRect.width, bleedRect.y + bleedRect.height, bleedRect.x + bleedRect.width, bleedRect.y + bleedRect.height - 5));

			// Pages are shown 1-based, so page index 0 prints as 1.
			String pageNumber = Integer.toString(pageIndex + 1);
			float strWdth = newDC.getFont().getFontMetrics().stringWidth(pageNumber);
			float strHght = newDC.getFont().getFontMetrics().getHeight(pageNumber);
			// Centres the label across the tile and starts its rectangle 10 units above the bottom
			// edge; a tile 500 wide and a label 12 wide put the label 244 units in from the left.
			Rectangle2D.Float pageRect = new Rectangle2D.Float(bleedRect.x + (bleedRect.width - strWdth) / 2, bleedRect.y + bleedRect.height - 10, strWdth, strHght);
			// Clipping to the label's rectangle keeps the text from spilling outside it.
			newDC.setClip(pageRect);
			// Light grey with alpha 128 out of 255.
			newDC.setPaint(new Color(Color.LIGHT_GRAY.getRed(), Color.LIGHT_GRAY.getGreen(), Color.LIGHT_GRAY.getBlue(), 128));
			newDC.drawText(pageNumber, pageRect, 32);
		}

		// Returns 1 for every page inside the grid, whether or not anything was drawn.
		return 1;
	}

	/**
	 * Must be called with a non-null job before printing, or no pages are drawn; the job is also
	 * handed to each page's drawing context.
	 */
	public void setPrintJob(MRPrinterJob job)
	{
		m_printerJob = job;
	}

	/**
	 * This class wraps our Java 2D graphics and ensures that
	 * we always paint in opaque colours.
	 */
	public class PrintGraphics extends Graphics2D
	{
		/**
		 * Drawing calls are forwarded to g, and several colour setters first pass their colour
		 * through stripAlpha.
		 */
		public PrintGraphics(Graphics2D g)
		{
			this.g = g;
		}

		/**
		 * Takes in a colour and returns a new opaque colour with the
		 * same red, green and blue components, or null for null.
		 */
		private Color stripAlpha(Color input)
		{
			// Example: (200, 100, 50, 128) becomes (200, 100, 50, 255).
			if(input != null)
				return new Color(input.getRed(), input.getGreen(), input.getBlue());
			return null;
		}

		/**
		 * Copies are wrapped too, so graphics created from this one also strip alpha from colours.
		 */
		public final Graphics create() { return new PrintGraphics((Graphics2D)g.create()); }
		public final Graphics create(int x, int y, int width, int height) { return new PrintGraphics((Graphics2D)g.create(x, y, width, height)); }
		public final void translate(int x, int y) { g.translate(x, y); }

		public final Color getColor() { return g.getColor(); }
		/**
		 * getColor returns what the wrapped graphics holds, so after a translucent colour is set
		 * it reads back the opaque one.
		 */
		public final void setColor(Color color) { g.setColor(stripAlpha(color)); }
		public final void setPaintMode() { g.setPaintMode(); }
		/**
		 * The XOR alternation colour is made opaque as well.
		 */
		public final void setXORMode(Color color) { g.setXORMode(stripAlpha(color)); }

		public final Font getFont() { return g.getFont(); }
		public final void setFont(Font font) { g.setFont(font); }
		public final FontMetrics getFontMetrics() { return g.getFontMetrics(); }
		public final FontMetrics getFontMetrics(Font font) { return g.getFontMetrics(font); }

		public final Rectangle getClipBounds() { return g.getClipBounds(); }
		public final void clipRect(int x, int y, int width, int height) { g.clipRect(x, y, width, height); }
		public final void setClip(int x, int y, int width, int height) { g.setClip(x, y, width, height); }
		public final Shape getClip() { return g.getClip(); }
		public final void setClip(Shape clip) { g.setClip(clip); }

		public final void copyArea(int x, int y, int width, int height, int dx, int dy) { g.copyArea(x, y, width, height, dx, dy); }
		public final void drawLine(int x1, int y1, int x2, int y2) { g.drawLine(x1, y1, x2, y2); }
		public final void fillRect(int x, int y, int width, int height) { g.fillRect(x, y, width, height); }
		public final void drawRect(int x, int y, int width, int height) { g.drawRect(x, y, width, height); }
		public final void clearRect(int x, int y, int width, int height) { g.clearRect(x, y, width, height); }

		public final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) { g.drawRoundRect(x, y, width, height, arcWidth, arcHeight); }
		public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) { g.fillRoundRect(x, y, width, height, arcWidth, arcHeight); }
		public final void draw3DRect(int x, int y, int width, int height, boolean raised) { g.draw3DRect(x, y, width, height, raised); }
		public final void fill3DRect(int x, int y, int width, int height, boolean raised) { g.fill3DRect(x, y, width, height, raised); }
		public final void drawOval(int x, int y, int width, int height) { g.drawOval(x, y, width, height); }
		public final void fillOval(int x, int y, int width, int height) { g.fillOval(x, y, width, height); }
		public final void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) { g.drawArc(x, y, width, height, startAngle, arcAngle); }
		public final void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) { g.fillArc(x, y, width, height, startAngle, arcAngle); }

		public final void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) { g.drawPolyline(xPoints, yPoints, nPoints); }
		public final void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) { g.drawPolygon(xPoints, yPoints, nPoints); }
		public final void drawPolygon(Polygon polygon) { g.drawPolygon(polygon); }
		public final void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) { g.fillPolygon(xPoints, yPoints, nPoints); }
		public final void fillPolygon(Polygon polygon) { g.fillPolygon(polygon); }

		public final void drawString(String str, int x, int y) { g.drawString(str, x, y); }
		public final void drawChars(char[] data, int offset, int length, int x, int y) { g.drawChars(data, offset, length, x, y); }
		public final void drawBytes(byte[] data, int offset, int length, int x, int y) { g.drawBytes(data, offset, length, x, y); }
		public final boolean drawImage(Image image, int x, int y, ImageObserver observer) { return g.drawImage(image, x, y, observer); }
		public final boolean drawImage(Image image, int x, int y, int width, int height, ImageObserver observer) { return g.drawImage(image, x, y, width, height, observer); }
		/**
		 * Only the background colour used behind transparent pixels is made opaque; the image
		 * itself is drawn as it is.
		 */
		public final boolean drawImage(Image image, int x, int y, Color bgcolor, ImageObserver observer) { return g.drawImage(image, x, y, stripAlpha(bgcolor), observer); }
		public final boolean drawImage(Image image, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) { return g.drawImage(image, x, y, width, height, stripAlpha(bgcolor), observer); }
		public final boolean drawImage(Image image, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer) { return g.drawImage(image, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer); }
		public final boolean drawImage(Image image, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer) { return g.drawImage(image, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, stripAlpha(bgcolor), observer); }

		public final void dispose() { g.dispose(); }
		public final void finalize() { g.finalize(); }
		public final String toString() { return g.toString(); }

		/**
		 * Answers the older getClipRect call with the current clip bounds.
		 */
		public final Rectangle getClipRect() { return g.getClipBounds(); }
		
		public final void addRenderingHints(Map hints) { g.addRenderingHints(hints); }
		public final void clip(Shape s) { g.clip(s); }
		public final void draw(Shape s) { g.draw(s); }
		public final void drawGlyphVector(GlyphVector glyphVector, float x, float y) { g.drawGlyphVector(glyphVector, x, y); }
		public final boolean drawImage(Image image,AffineTransform xform,ImageObserver observer) { return g.drawImage(image, xform, observer); }
		public final void drawImage(BufferedImage image, BufferedImageOp op, int x, int y) { g.drawImage(image, op, x, y); }
		public final void drawRenderableImage(RenderableImage image, AffineTransform xform) { g.drawRenderableImage(image, xform); }
		public final void drawRenderedImage(RenderedImage image, AffineTransform xform) { g.drawRenderedImage(image, xform); }
		public final void drawString(String str,float x,float y) { g.drawString(str, x, y); }
		public final void drawString(AttributedCharacterIterator iterator,float x,float y) { g.drawString(iterator, x, y); }
		public final void drawString(AttributedCharacterIterator iterator,int x,int y) { g.drawString(iterator, x, y); }
		public final void fill(Shape s) { g.fill(s); }

		public final Color getBackground() { return g.getBackground(); }
		public final java.awt.Composite getComposite() { return g.getComposite(); }
		public final GraphicsConfiguration getDeviceConfiguration() { return g.getDeviceConfiguration(); }
		public final FontRenderContext getFontRenderContext() { return g.getFontRenderContext(); }
		public final Paint getPaint() { return g.getPaint(); }
		public final Object getRenderingHint(RenderingHints.Key hintKey) { return g.getRenderingHint(hintKey); }
		public final RenderingHints getRenderingHints() { return g.getRenderingHints(); }
		public final Stroke getStroke() { return g.getStroke(); }
		public final AffineTransform getTransform() { return g.getTransform(); }
		public final boolean hit(Rectangle rect, Shape s, boolean onStroke) { return g.hit(rect, s, onStroke); }
		public final void rotate(double theta) { g.rotate(theta); }
		public final void rotate(double theta, double x, double y) { g.rotate(theta, x, y); }
		public final void scale(double sx, double sy) { g.scale(sx, sy); }
		/**
		 * The background that clearRect uses is made opaque too.
		 */
		public final void setBackground(Color color) { g.setBackground(stripAlpha(color)); }
		public final void setComposite(java.awt.Composite comp) { g.setComposite(comp); }
		/**
		 * Paint values, including a Color passed as a Paint, reach the wrapped graphics unchanged,
		 * as composites do; only the Color-typed setters strip alpha.
		 */
		public final void setPaint(Paint paint) { g.setPaint(paint); }
		public final void setRenderingHint(RenderingHints.Key hintKey, Object hintValue) { g.setRenderingHint(hintKey, hintValue); }
		public final void setRenderingHints(Map hints) { g.setRenderingHints(hints); }
		public final void setStroke(Stroke s) { g.setStroke(s); }
		public final void setTransform(AffineTransform xform) { g.setTransform(xform); }
		public final void shear(double shx, double shy) { g.shear(shx, shy); }
		public final void transform(AffineTransform xform) { g.transform(xform); }
		public final void translate(double tx, double ty) { g.translate(tx, ty); }

		/**
		 * The wrapped graphics; every public method forwards to it, so the wrapper keeps no
		 * drawing state of its own.
		 */
		private Graphics2D g = null;
	};
}
