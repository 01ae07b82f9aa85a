/*
 * Draws a diagram note as a rectangle with rounded corners and a folded top-right corner, holding
 * one multi-line text sub-shape. The note's text and content type live in its display data.
 * notifyChange copies them into the text sub-shape's display properties, seeding them once from a
 * UMLNoteHolder if one was given at construction. validate rebuilds the outline through descShape.
 * descShape also stores the fold triangle, which draw paints white before the base drawing, and
 * narrows the inner area by the fold width that getWidthOffset reports.
 */
package oracle.bm.diagrammer.shape.impl;

import java.awt.Color;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.ResourceBundle;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.MutliLineTextShape;
import oracle.bm.diagrammer.shape.layout.ColumnShapeLayout;
import oracle.bm.diagrammer.shape.layout.ShapeLayoutManager;
import oracle.bm.diagrammer.ui.UMLNoteHolder;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.javatools.util.BundleLoader;

/**
 *  A rounded box containing a {@link UMLNoteText}.
 */
public class UMLNoteShape extends BaseDiagramNode
                          implements UMLNoteHolder
{
    /**
     * Simple mutable carrier of a note's name, text and content type, which can be passed to the
     * constructor that takes a holder; the content type starts as text/plain.
     */
    public static class UMLNoteText implements UMLNoteHolder
    {
        String m_name;
        String m_text;
        String m_content = "text/plain";

        public String getName()
        {
            return m_name;
        }

        public void setName( String name )
        {
            m_name = name;
        }

        public String getText()
        {
            return m_text;
        }

        public void setText( String text )
        {
            m_text = text;
        }

        public String getContentType()
        {
            return m_content;
        }

        public void setContentType( String type )
        {
            m_content = type;
        }

    }
    // The UMLNoteText, if not null, will be used to get data.
    private transient UMLNoteHolder m_holder = null;

    /**
     * Both the element-reference constructor and the InfoMap constructor turn on extent display,
     * so every note shows its extent.
     */
    public UMLNoteShape( ElementReference elementReference )
    {
        super( elementReference );
        setExtentShown( true );
    }

    /**
     * Created manually by a holder.
     * @param holder supplies the note data on the next change notification.
     */
    public UMLNoteShape( ElementReference elementReference, UMLNoteHolder holder )
    {
        this( elementReference );
        m_holder = holder;
    }

    public UMLNoteShape( InfoMap rootNode )
    {
        super( rootNode );
        setExtentShown( true );
    }

    public void notifyChange() throws Exception
    {
        // Holder data is applied only once, because the reference is cleared right after, so later
        // notifications use the display data alone. setName does nothing here, so only the text
        // and content type are taken from the holder.
        if ( m_holder != null )
        {
            setName( m_holder.getName() );
            setText( m_holder.getText() );
            setContentType( m_holder.getContentType() );
        }
        m_holder = null;
        // Null text becomes an empty string and a null content type becomes text/plain. Both are
        // then set on the text sub-shape, each paired with the primary element.
        String str = getText();
        str = ( str != null ) ? str : "";
        String contentType = getContentType();
        contentType = ( contentType != null )
                          ? contentType
                          : "text/plain";
        getShape( s_SHAPE_TEXT ).setDisplayProperty( "text",
                                                     new InfoTuple( getPrimaryElement(),
                                                                    str ) );
        getShape( s_SHAPE_TEXT ).setDisplayProperty( "contentType",
                                        new InfoTuple( getPrimaryElement(), contentType ) );

        // The base notification runs last, after the text sub-shape already holds the new
        // properties.
        super.notifyChange();
    }

    public boolean validate() throws Exception
    {
        // Rebuilds the outline, the fold triangle and the inner area from the current extent;
        // validation itself never fails.
        descShape( getExtent( new Rectangle2D.Float() ) );
        return true;
    }

    protected void createSymbolicShapes()
    {
        // The symbolic view uses a FORMATTED text shape and the icon view below uses a TEXT one.
        // Both lay out in a column built from the stored constraints when there are any.
        InfoMap t_layoutConstraints = getLayoutConstraintObject();
        ShapeLayoutManager layoutManager;
        if ( t_layoutConstraints == null )
            layoutManager = new ColumnShapeLayout( this, false, false );
        else
        {
            layoutManager = new ColumnShapeLayout( t_layoutConstraints, this, false, false );
        }
        createShapes( new String[] {
                      s_SHAPE_TEXT
                  }, new String[]
                  {
                      "FORMATTED"
                  }, layoutManager );
    }

    protected void createIconShapes()
    {
        InfoMap t_layoutConstraints = getLayoutConstraintObject();
        ShapeLayoutManager layoutManager;
        if ( t_layoutConstraints == null )
            layoutManager = new ColumnShapeLayout( this, false, false );
        else
        {
            layoutManager = new ColumnShapeLayout( t_layoutConstraints, this, false, false );
        }

        createShapes( new String[] {
                      s_SHAPE_TEXT
                  }, new String[]
                  {
                      "TEXT"
                  }, layoutManager );
    }

    protected final void customizeSymbolicShapes( int shapeMask )
    {
        // Assumes the text sub-shape is a MutliLineTextShape, gives it a border of 4, then
        // restores its saved graphical data.
        MutliLineTextShape text = (MutliLineTextShape)getShape( s_SHAPE_TEXT );
        text.setBorder( 4 );
        text.restoreGraphicalData();
    }

    public void setName( String name )
    { /* not implemented */}

    public void setText( String text )
    {
        // Stored under the same display-data keys that notifyChange later reads and passes to the
        // text sub-shape.
        getDisplayData().put( "text", text );
    }

    public void setContentType( String content )
    {
        getDisplayData().put( "contentType", content );
    }

    public String getName()
    {
        if ( getShape( s_SHAPE_TEXT ) != null )
        {
            // A note's name is the tool tip text of its text sub-shape. An empty tool tip, or no
            // text sub-shape, yields the localized Note.Empty.text string from the DiagramResource
            // bundle.
            String name = ( ( MutliLineTextShape )getShape( s_SHAPE_TEXT ) ).
                              getToolTipText( null, false ).
                                  toString();
            if ( name.length() == 0 )
            {
                ResourceBundle res = BundleLoader.getBundle(
                                         "oracle.bm.diagrammer.res.DiagramResource" );
                return res.getString( "Note.Empty.text" );
            }
            return name;

        }
        else
        {
            ResourceBundle res = BundleLoader.getBundle(
                                     "oracle.bm.diagrammer.res.DiagramResource" );
            return res.getString( "Note.Empty.text" );
        }
    }

    public String getText()
    {
        return (String)getDisplayData().get( "text" );
    }

    public String getContentType()
    {
        return (String)getDisplayData().get( "contentType" );
    }

    public String toString()
    {
        return "UMLNoteShape \"" + getName() + "\"";
    }

    /** Fills the folded corner white before drawing the note. */
    public void draw( DrawingContext con,
                      ViewContext vc )
    {
        // Relies on descShape having built m_triangle. The fold is filled white first so the base
        // drawing is painted on top of it.
        vc.getSelection();
        con.setPaint( Color.WHITE );
        con.fill( m_triangle );
        super.draw( con, vc );
    }

    /**
     * Key of the single text sub-shape, shared by shape creation, customization, name lookup and
     * the text property updates.
     */
    public static final String s_SHAPE_TEXT = "nameOfShape";
    /**
     * Upper bound on the fold size; descShape and getWidthOffset also cap the fold at half the
     * smaller side.
     */
    private static final float s_CORNER_THINGY_SIZE = 15;
    private GeneralPath m_triangle;

    // Override super to create g_path with little corner
    public void descShape( Rectangle2D.Float rextent )
    {
        // The fold size is half the smaller side, capped at 15: a 100 by 60 extent gives min(30,
        // 15) = 15, and a 20 by 10 extent gives min(5, 15) = 5. w and h are the right and bottom
        // edges; w1 and h1 are the fold's left and bottom lines.
        float m_size = Math.min( Math.min( rextent.width, rextent.height ) / 2f,
                                 s_CORNER_THINGY_SIZE );
        GeneralPath path = new GeneralPath();
        float x = rextent.x;
        float y = rextent.y;
        float w = rextent.x + rextent.width;
        float w1 = w - m_size;
        float h = rextent.y + rextent.height;
        float h1 = rextent.y + m_size;

        final int s_ROUND_SIZE = 4;
        // Starting at the fold's top-left point, the path runs left along the top, down the left
        // side, along the bottom and up the right side, rounding those three corners with radius
        // 4. At the fold bottom it goes back left with a rounded inner corner and up to the top. A
        // final diagonal to (w, h1) draws the crease before the path closes.
        path.moveTo( w1, y );
        path.lineTo( x + s_ROUND_SIZE, y );
        path.quadTo( x, y, x, y + s_ROUND_SIZE );
        path.lineTo( x, h - s_ROUND_SIZE );
        path.quadTo( x, h, x + s_ROUND_SIZE, h );
        path.lineTo( w - s_ROUND_SIZE, h );
        path.quadTo( w, h, w, h - s_ROUND_SIZE );
        path.lineTo( w, h1 );
        // the corner cut off
        path.lineTo( w1 + s_ROUND_SIZE, h1 );
        path.quadTo( w1, h1, w1, h1 - s_ROUND_SIZE );
        path.lineTo( w1, y );

        path.lineTo( w, h1 );
        path.closePath();
        setOuterShape( path );

        // Fix text inset rect.
        ColumnShapeLayout cLayout = (ColumnShapeLayout)getLayoutManager();
        if ( cLayout != null )
            cLayout.setOuterShape( path );

        // Repeats the fold segment of the outline as a closed region that draw fills white.
        m_triangle = new GeneralPath();
        m_triangle.moveTo( w, h1 );
        m_triangle.lineTo( w1 + s_ROUND_SIZE, h1 );
        m_triangle.quadTo( w1, h1, w1, h1 - s_ROUND_SIZE );
        m_triangle.lineTo( w1, y );
        m_triangle.lineTo( w, h1 );
        m_triangle.closePath();

        // The inner area is the extent minus a strip of fold width on the right, so the 100 by 60
        // example leaves 85 by 60 for the text.
        Rectangle2D.Float inner_path = new Rectangle2D.Float( rextent.x, rextent.y, rextent.width - m_size,
                                      rextent.height );
        setInternalShape( inner_path );
    }

    @Override
    public float getWidthOffset( Rectangle2D.Float rextent )
    {
        // Uses the same fold-size formula as descShape, so the reported offset matches the strip
        // cut from the inner area.
        float m_size = Math.min( Math.min( rextent.width, rextent.height ) / 2f,
                                 s_CORNER_THINGY_SIZE );
        return m_size;
    }

    @Override
    public boolean isOverlayImageShown()
    {
        return false;
    }
}
