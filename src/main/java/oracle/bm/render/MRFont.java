/*
 * Represents a font by face name, AWT style and a float point size, and builds a base
 * java.awt.Font at that size. encode and decode turn it into and out of a "name-style-size"
 * string. getScreenFont scales it to device size through an MRTransform, and derriveFont makes
 * sized or styled variants. Both keep a one-entry cache per instance. The inner Metrics class
 * measures text with the base font, using a render context cached in a static field shared by
 * every MRFont.
 */
package oracle.bm.render;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.font.TextMeasurer;
import java.awt.geom.AffineTransform;
import java.text.AttributedString;
import java.util.HashMap;
import java.util.Map;

import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRTransform;
import oracle.ide.Ide;

public class MRFont
{
  public static final boolean USE_FRACTIONAL_METRICS = true;
  /**
   * Shared identity transform for the fallback render context in Metrics.getDefaultFRC.
   */
  private static AffineTransform IDENTITY = new AffineTransform();

  private String m_name;

  private int m_style;

  private float m_size;

  /**
   * Created lazily by getFontMetrics and then reused.
   */
  private Metrics m_metrics;

  private Font m_baseFont;

  public MRFont(String name, int style, float size)
  {
    m_name = name;
    m_style = style;
    m_size = size;
    String altName = m_name;
    // The Font constructor takes only an int size, so the font is made at size 1 and derived to
    // the float size; fractional sizes such as 10.5 are kept.
    Font newFont = new Font(altName, m_style, 1);
    m_baseFont = newFont.deriveFont(m_size);
  }

  /**
   * One-entry cache shared by both derriveFont overloads; it is replaced whenever the requested
   * size or style differs.
   */
  private MRFont m_lastMRDerived = null;

  /**
   * Holds only the font for the most recent device size, so alternating zoom levels rebuild it
   * each time.
   */
  private Font m_lastDerived = null;

  final static int REF_SIZE = 500;

  /**
   * Static, so all MRFont instances share it; it is set only once a main window's graphics has
   * been read.
   */
  private static FontRenderContext m_fontRenderContext;

  /**
   * Return the font face name of this Font.
   */
  public String getName()
  {
    return m_name;
  }

  /**
   * Return the style of this Font.
   */
  public int getStyle()
  {
    return m_style;
  }

  /**
   * Return the point size of this Font.
   */
  public float getSize()
  {
    return m_size;
  }

  /**
   * Encode this MRFont as a String.
   */
  public String encode()
  {
    // Example: "Dialog", BOLD, 12 gives "Dialog-bold-12.0"; PLAIN adds no style word and gives
    // "Dialog-12.0". A name must not contain '-' to decode back unchanged, because decode ends the
    // name at the first '-'.
    StringBuffer buf = new StringBuffer();
    buf.append(m_name);
    switch (m_style)
    {
      case Font.BOLD:
        buf.append("-bold");
        break;
      case Font.ITALIC:
        buf.append("-italic");
        break;
      case Font.BOLD | Font.ITALIC:
        buf.append("-bolditalic");
        break;
    }
    buf.append('-');
    buf.append(m_size);
    return buf.toString();
  }

  /**
   * Decode the given encoded String into a MRFont.
   */
  public static MRFont decode(String str)
  {
    // Missing parts fall back to plain style and size 12.
    int style = Font.PLAIN;
    float size = 12;
    String name;
    int i;

    int sepIdx = str.indexOf('-');
    if (sepIdx < 0)
    {
      name = str;
    }
    else
    {
      name = str.substring(0, sepIdx);
      int len = str.length();
      i = sepIdx + 1;
      // A style word is read only if a letter follows the dash, so "Dialog-14" goes straight to
      // the size and decodes as plain 14.
      if (i < len && Character.isLetter(str.charAt(i)))
      {
        // "bolditalic" is tested before "bold", which would also match its prefix. Matching is
        // case-sensitive, and an unknown word gives PLAIN.
        if (str.regionMatches(false, i, "bolditalic", 0, 10))
          style = Font.ITALIC | Font.BOLD;
        else if (str.regionMatches(false, i, "bold", 0, 4))
          style = Font.BOLD;
        else if (str.regionMatches(false, i, "italic", 0, 6))
          style = Font.ITALIC;
        else
          style = Font.PLAIN;
        // The size follows the next '-'; with none, i becomes len and the size stays 12, as in
        // "Dialog-bold".
        sepIdx = str.indexOf('-', i);
        if (sepIdx > 0)
          i = sepIdx + 1;
        else
          i = len;
      }
      if (i < len)
      {
        try
        {
          // A size that does not parse, such as "Dialog-bold-x", leaves the default 12.
          size = Float.valueOf(str.substring(i));
        }
        catch (NumberFormatException e)
        {
          // ignore this.
        }
      }
    }
    return new MRFont(name, style, size);
  }

  public String toString()
  {
    return getClass().getName() + "[" + encode() + "]";
  }

  public Font getScreenFont(MRTransform t)
  {
    // The logical size is put in the height and mapped to device units; at 2x zoom a 10 pt font
    // gives 20. A null transform keeps the logical size.
    MRDimension d = new MRDimension(0, m_size);
    if (t != null)
      t.LPtoDP(d);
    if (m_lastDerived == null || d.getHeight() != m_lastDerived.getSize2D())
    {
      Map attributes = new HashMap();
      attributes.put(TextAttribute.SIZE, new Float(d.height));
      Font screenFont = m_baseFont.deriveFont(attributes);
      // The style is reapplied after deriving from the attribute map.
      m_lastDerived = screenFont.deriveFont(m_style);
    }
    return m_lastDerived;
  }

  public MRFontMetrics getFontMetrics()
  {
    if (m_metrics == null)
    {
      m_metrics = new Metrics();
    }
    return m_metrics;
  }

  public MRFont derriveFont(float size)
  {
    if (size == getSize())
    {
      return this;
    }
    // The style is compared because the two-argument overload may have cached a variant with
    // another style.
    if ((m_lastMRDerived == null) || (size != m_lastMRDerived.getSize()) || (getStyle() != m_lastMRDerived.getStyle()))
    {
      m_lastMRDerived = new MRFont(this.getName(), this.getStyle(), size);
    }
    return m_lastMRDerived;
  }

  public MRFont derriveFont(float size, int style)
  {
    if (size == getSize() && style == getStyle())
    {
      return this;
    }
    if ((m_lastMRDerived == null) || (size != m_lastMRDerived.getSize()) || (style != m_lastMRDerived.getStyle()))
    {
      m_lastMRDerived = new MRFont(this.getName(), style, size);
    }
    return m_lastMRDerived;
  }

  public boolean equals(Object o)
  {
    if (o == null)
      return false;
    if (!(o instanceof MRFont))
      return false;
    MRFont comp = (MRFont) o;
    return m_name.equals(comp.m_name) && m_style == comp.m_style && m_size == comp.m_size;
  }

  public int hashCode()
  {
    // Adding 0.0f turns -0.0f into 0.0f, matching the == comparison in equals.
    return (m_name.hashCode() * 31 + m_style) * 31 + Float.floatToIntBits(m_size + 0.0f);
  }

  /**
   * Measures with m_baseFont, so results are in logical units at m_size, whatever the screen zoom.
   */
  class Metrics implements MRFontMetrics
  {

    public float stringWidth(String str)
    {
      // Null or empty text gives width 0 rather than the width of the sample string used by
      // getTextLayout.
      if (str != null && str.length() != 0)
      {
        TextLayout tm = getTextLayout(str, null);
        return tm.getAdvance();
      }
      return 0;
    }

    public float getAscent(String str)
    {
      // Null or empty text is measured as the sample string, so ascent, descent and leading stay
      // nonzero.
      return getTextLayout(str, null).getAscent();
    }

    public float getDescent(String str)
    {
      return getTextLayout(str, null).getDescent();
    }

    public float getLeading(String str)
    {
      return getTextLayout(str, null).getLeading();
    }

    public float getHeight(String str)
    {
      TextLayout tl = getTextLayout(str, null);
      return tl.getAscent() + tl.getLeading() + tl.getDescent();
    }

    public TextLayout getTextLayout(String str, FontRenderContext frc)
    {
      // A TextLayout cannot be built over empty text; "Agy1" has capital, descender and digit
      // glyphs for typical vertical metrics.
      if (str == null || str.length() == 0)
        str = "Agy1";
      return getTextMeasurer(str, frc).getLayout(0, str.length());
    }

    /**
     * Measure the given text with the base font of this MRFont.
     */
    public TextMeasurer getTextMeasurer(String str, FontRenderContext frc)
    {
      AttributedString messageAS = new AttributedString(str);
      messageAS.addAttribute(TextAttribute.FONT, m_baseFont);
      return new TextMeasurer(messageAS.getIterator(), frc != null ? frc : getDefaultFRC());
    }

    public FontRenderContext getDefaultFRC()
    {
      // The context is cached only when window graphics are available; until then each call
      // returns a fresh identity context with antialiasing and fractional metrics, and the next
      // call tries again.
      if (m_fontRenderContext == null)
      {
        Graphics g = null;
        if (Ide.getMainWindow() == null || (g = Ide.getMainWindow().getGraphics()) == null)
        {
          return new FontRenderContext(IDENTITY, true, true);
        }

        Graphics2D g2 = (Graphics2D) g;
        // The hint is set before reading the context so that the context reports antialiased text.
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        m_fontRenderContext = g2.getFontRenderContext();
        g.dispose();
      }
      return m_fontRenderContext;
    }
  }

}
