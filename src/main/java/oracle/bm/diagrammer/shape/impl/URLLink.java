/*
 * Shows a link to a document or web page as a translucent rectangle with corner brackets and a
 * navigable name text. A left click resolves the first node the registered element represents.
 * URLs whose protocol starts with http open in the browser and other existing URLs open in their
 * default editor. A missing node, a missing file or a failed editor open shows a LinkNotFound
 * alert naming the link. hitTestDP marks hits on the name text as HIT_OTHER_ELEMENT, and
 * onMouseDown and onMouseUp answer those themselves instead of calling the base handlers.
 */
package oracle.bm.diagrammer.shape.impl;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.net.URL;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.shape.layout.ColumnShapeLayout;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.util.alert.CWAlert;
import oracle.bm.util.alert.CWAlertData;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.net.URLFileSystem;
import oracle.ide.webbrowser.BrowserRunner;

/**
 *  A rectangle (drawn without line) that contains a URL link. It's shown as a
 *  semi-transparent white rectangle with text. Click on the rectangle
 *  opens up the registered page, if active, otherwise, an error message pops up.
 */
public class URLLink extends BaseDiagramNode
{
    /**
     * Display-data keys for the anchor text and the absolute and relative URL strings.
     */
    public static final String s_DISPLAY_ANCHOR_TEXT = "AnchorText";
    public static final String s_DISPLAY_ABS_URL_STRING = "AbsUrlString";
    public static final String s_DISPLAY_REL_URL_STRING = "RelUrlString";
    /**
     * White at alpha 64 out of 255, so the fill only lightly covers what lies beneath it.
     */
    private static Color s_HALF_WHITE = new Color( Color.white.getRed(),
                                                   Color.white.getBlue(),
                                                   Color.white.getGreen(), 64 );

    public URLLink( ElementReference elementReference )
    {
        super( elementReference, 49 );
    }

    public URLLink( InfoMap rootNode )
    {
        super( rootNode );
    }

    protected void createIconShapes()
    {

        // No extent frame is drawn; only the translucent fill and the corner brackets mark the
        // area. The column layout is also told not to fill its header.
        setExtentShown( false );
        InfoMap t_layoutConstraints = getLayoutConstraintObject();
        ColumnShapeLayout layoutManager;
        if ( t_layoutConstraints == null )
            layoutManager = new ColumnShapeLayout( this, false, false );
        else
        {
            layoutManager = new ColumnShapeLayout( t_layoutConstraints, this, false, false );
        }
        layoutManager.setFillHeader( false );
        createShapes( new String[] {
                      "nameOfShape"
                  }, new String[]
                  {
                      "TEXT"
                  }, layoutManager );
    }

    protected void customizeIconShapes( int dispParams )
    {
        TextShape name = (TextShape)getShape( "nameOfShape" );
        // Makes the name text navigable.
        name.setIsNavigable( true );
    }

    protected void descShape( Rectangle2D.Float rextent )
    {
        // The outer and internal shapes are both the plain extent rectangle.
        setOuterShape( rextent );
        setInternalShape( rextent );
    }

    /**
     *  Does not do any validation at all.
     *
     */
    public boolean validate() throws Exception
    {
        return true;
    }

    /**
     * Reports hits outside the name text as hits in the drawing area.
     */
    public HitTest hitTestDP( MRTransform trans, Rectangle2D.Float g_dpHit, boolean hitSecondaryShapes )
    {
        // Only hits the base test already found are refined; a null result is returned as is. When
        // the name text's extent gives HIT_SHAPE for the hit rectangle, the hit is reported
        // instead as HIT_OTHER_ELEMENT with HIT_NONE.
        HitTest hitTest = super.hitTestDP( trans, g_dpHit, hitSecondaryShapes );
        if ( hitTest != null )
        {
            int where = HitTest.hitTestRectDPNoExtend(
            trans, g_dpHit, getShape( "nameOfShape" ).
                                         getExtent( new Rectangle2D.Float() ) );
            if ( where == HitTest.HIT_SHAPE )
                return new HitTest( this,
                                    HitTest.HIT_OTHER_ELEMENT,
                                    HitTest.HIT_NONE );
        }
        return hitTest;
    }

    /**
     *  Responds when mouse clicked. Find URL if it's valid, open up it.
     */
    public boolean onMouseClicked( DiagramMouseEvent dme ) throws Exception
    {
        // Any button other than the left one skips the link handling and goes straight to the base
        // handler.
        if ( dme.getButton() != MouseEvent.BUTTON1 )
        {
            return super.onMouseClicked( dme );
        }
        RegisteredElement diagramRef = getRegisteredElement();
        // Only the first represented node is used; a null there counts as a broken link.
        Element element = diagramRef.getRepresentedNodes( this )[0];
        Editor edit = null;
        boolean problem = false;
        if ( element == null )
        {
            problem = true;
        }
        else
        {
            URL url = ( (Node)element ).getURL();
            // The startsWith test matches both http and https. A browser launch never sets the
            // problem flag, so it never raises the alert.
            if ( url.getProtocol().startsWith( "http" ) )
            {
                BrowserRunner.getBrowserRunner().runBrowserOnURL( url, null, null );

            }
            else if ( !URLFileSystem.exists( url ) )
            {
                problem = true;
            }
            else
            {
                edit = EditorManager.getEditorManager().openDefaultEditorInFrame( url );
                if ( edit == null )
                    problem = true;
            }
        }

        if ( problem )
        {
            // The alert text comes from the key LinkNotFound in the oracle.bm.diagrammer package,
            // takes the link name as its one parameter, and is parented to the view's application
            // frame.
            CWAlertData data = new CWAlertData();
            data.setPackageName( "oracle.bm.diagrammer" );
            data.setKey( "LinkNotFound" );
            data.setMsgParams( new String[] {
                               getName()
                           } );

            CWAlert message = new CWAlert( data );
            message.showAlert( dme.getView().getDoc().getApplicationContext().
                                   getParentFrame() );

        }
        // The base click handling runs after the link handling whether or not the link opened.
        return super.onMouseClicked( dme );
    }

    public boolean onMouseUp( DiagramMouseEvent dme ) throws Exception
    {
        {
            HitTest h = dme.getHitTest( dme.getView().getFontReadable() );
            // A hit that hitTestDP reported as HIT_OTHER_ELEMENT ends here with false, skipping
            // the base handler.
            if ( h.getHowHit() == HitTest.HIT_OTHER_ELEMENT )
            {
                // Don't substitute to the real diagram shape.
                return false;
            }
        }
        return super.onMouseUp( dme );
    }

    public boolean onMouseDown( DiagramMouseEvent dme ) throws Exception
    {
        HitTest h = dme.getHitTest( dme.getView().getFontReadable() );
        // A hit reported as HIT_OTHER_ELEMENT returns true without calling the base handler.
        if ( h.getHowHit() == HitTest.HIT_OTHER_ELEMENT )
        {
            // Don't substitute to the real diagram shape.
            return true;
        }
        return super.onMouseDown( dme );
    }

    /**
     * Draws the urls link with the stuff before and after super draw
     * called to draw the rectangle and text
     */
    public void draw( DrawingContext ctx,
                      ViewContext vc )
    {
        // The fill goes under the base drawing and the corner brackets go over it.
        drawBefore( ctx );
        super.draw( ctx, vc );
        drawAfter( ctx );
    }

    /**
     * Draws without the rectangle and text of the super draw
     */
    public void drawAsThumbnail( DrawingContext ctx )
    {
        // A thumbnail shows only the fill and the brackets, without the base rectangle and text.
        drawBefore( ctx );
        drawAfter( ctx );
    }

    private void drawBefore( DrawingContext ctx )
    {
        // Fills the extent storage rectangle with the translucent white.
        Rectangle2D.Float rectExtent = getExtentStorage();

        ctx.setPaint( s_HALF_WHITE );
        ctx.fill( rectExtent );
    }

    private void drawAfter( DrawingContext ctx )
    {
        Rectangle2D.Float rectExtent = getExtentStorage();

        GeneralPath gp = new GeneralPath();
        // Each bracket arm is a quarter of the smaller side: an 80 by 40 extent gives min(10, 20)
        // = 10. Every corner gets an L of two arms of that length, each L started as its own
        // subpath with moveTo.
        float cornerVertSize = ( rectExtent.height / 4f );
        float cornerHorzSize = ( rectExtent.width / 4f );
        cornerVertSize = cornerHorzSize = Math.min( cornerVertSize, cornerHorzSize );
        gp.moveTo( rectExtent.x,
                   rectExtent.y + cornerVertSize );
        gp.lineTo( rectExtent.x,
                   rectExtent.y );
        gp.lineTo( rectExtent.x + cornerHorzSize,
                   rectExtent.y );
        gp.moveTo( rectExtent.x + rectExtent.width,
                   rectExtent.y + cornerVertSize );
        gp.lineTo( rectExtent.x + rectExtent.width,
                   rectExtent.y );
        gp.lineTo( rectExtent.x + rectExtent.width - cornerHorzSize,
                   rectExtent.y );

        gp.moveTo( rectExtent.x - cornerHorzSize + rectExtent.width,
                   rectExtent.y + rectExtent.height );
        gp.lineTo( rectExtent.x + rectExtent.width,
                   rectExtent.y + rectExtent.height );
        gp.lineTo( rectExtent.x + rectExtent.width,
                   rectExtent.y + ( -cornerVertSize ) + rectExtent.height );
        gp.moveTo( rectExtent.x + cornerHorzSize,
                   rectExtent.y + rectExtent.height );
        gp.lineTo( rectExtent.x,
                   rectExtent.y + rectExtent.height );
        gp.lineTo( rectExtent.x,
                   rectExtent.y + ( -cornerVertSize ) + rectExtent.height );

        // The brackets are drawn in the node's line color.
        ctx.setLineColor( getLineColor() );
        ctx.draw( gp );
    }

    /**
     * return the Name of the urls link diagram shape
     * @return icon name string
     */
    public String getName()
    {
        // The name is the object of the InfoTuple stored under textShape on the name sub-shape;
        // the LinkNotFound alert uses the same value.
        DiagramShape name = getShape( "nameOfShape" );
        InfoTuple nameInfo = (InfoTuple)name.getDisplayProperty( "textShape" );
        return (String)nameInfo.getObject();
    }
}
