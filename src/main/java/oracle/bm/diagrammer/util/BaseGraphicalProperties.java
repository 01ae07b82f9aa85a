package oracle.bm.diagrammer.util;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import oracle.bm.diagrammer.event.GPChangeListener;
import oracle.bm.render.MRFont;

/**
 * This class is used for GraphicalProperties implementations that are expanded
 * by the user. Each property is identified by a single bit of the mask and
 * stored at the position of that bit in the properties array.
 */
public class BaseGraphicalProperties implements GraphicalProperties
{
  /**
   * no-arg constructor
   * */
  public BaseGraphicalProperties()
  {
  }

  /**
   * Copy constructor
   * @param original the property map to copy into this object
   * */
  public BaseGraphicalProperties( GraphicalProperties original )
  {
    // Only objects whose bit is in the source mask are copied. Every other slot stays null.
    mask = original.getPropertyMask();
    int currentTest = 1;
    for( int i = 0; i < maxProp; i++ )
    {
      if( ( mask & currentTest ) > 0 )
      {
        properties[ i ] = original.getPropertyObject( currentTest );
      }
      currentTest = currentTest << 1;
    }
  }


  /**
   * The string will consist of a string consisting of values separated by "|"
   * delimiters. Those values will depend on the Texture Objects being used.
   * @param propString the String property representation to instantiate
   */
  public BaseGraphicalProperties( String propString )
  {
    setString( propString );
  }

  /**
   * This method is used to set the graphical properties string. The string will
   * consist of a string consisting of values separated by "|" delimiters. Those
   * values will depend on the Texture Objects being used.
   * 
   * @see #getString()
   * @param propString the String property representation to instantiate
   */
  public void setString( String propString )
  {
    // Only the mask is cleared. Slots keep earlier objects, and getPropertyObject hides them
    // through the mask test.
    mask = 0;
    // Delimiters are returned as tokens so that empty fields can be counted.
    StringTokenizer st = new StringTokenizer( propString, "|", true );
    int currentTest = 1;
    String prevToken = null;
    int i = 0;
    // Parsing stops after maxProp slots, and any extra fields are ignored.
    while( i < maxProp && st.hasMoreTokens() )
    {
      String nextToken = st.nextToken();
      if( nextToken.equals( "|" ))
      {
        // A leading "|" or a second "|" in a row marks an empty field and skips its slot. For example,
        // "0xff0000||1" puts the color in slot 0, leaves slot 1 unset, and decodes "1" for slot 2
        // (bit 4).
        if( prevToken == null || prevToken.equals( "|" ))
        {
          ++i;
          currentTest = currentTest << 1;
        }
        prevToken = nextToken;
        continue;
      }

      Object tempO = decodeProperty( nextToken, currentTest );
      // A value that decodes to null still uses up its slot but leaves its bit clear.
      if( tempO != null )
      {
        mask = mask | currentTest;
        properties[ i ] = tempO;
      }
      ++i;
      currentTest = currentTest << 1;
      prevToken = nextToken;
    }
  }

  /**
   * This method is used to get the string representation of the graphical
   * properties. The string will consist of a string consisting of values
   * separated by "|" delimiters. Those values will depend on the Texture
   * Objects being used.
   * 
   * @see #setString(String)
   * @return a String property representation
   */
  public String getString()
  {
    return toString();
  }

  /**
   * This method decodes the string to an object based on the property 
   * @param encoded encoded representation of the property
   * @param property determined property to decode
   * @return decoded representation of the property
   * */
  protected Object decodeProperty( String encoded, int property )
  {
    // Empty fields decode to null, which keeps the property's bit out of the mask.
    if( encoded.length() == 0 )
    {
      return null;
    }

    Object returnObject = null;
    switch( property )
    {
      // colors
      case LINE_COLOR:
      case FILL_COLOR:
      case FONT_COLOR:
      case SECONDARY_COLOR:
        try
        {
          // Color.decode accepts the "0x" hex form that toString writes. Unparseable text falls
          // back to DEFAULT_COLOR instead of failing the whole string.
          Color returnColor = Color.decode( encoded );
          returnObject = returnColor;
        }
        catch( NumberFormatException nfe )
        {
          returnObject = DEFAULT_COLOR;
        }
        break;

      // font
      case FONT_TYPE:
        try
        {
          returnObject = MRFont.decode( encoded );
        }
        catch( NumberFormatException nfe )
        {
          returnObject = DEFAULT_FONT;
        }
        break;

      // Property 2 is a Float, and bad text falls back to 1.0.
      case LINE_WIDTH:
        try
        {
          returnObject = Float.valueOf( encoded );
        }
        catch( NumberFormatException nfe )
        {
          returnObject = new Float( 1.0f );
        }
        break;

      // Property 64 is never read from the string, and toString writes nothing for it, so it does
      // not survive a round trip.
      case RESERVED1:
        return null;

      default:
        try
        {
          // Integer.decode also accepts "0x", "#" and leading-zero octal forms. Bad text becomes
          // 1.
          returnObject = Integer.decode( encoded );
        }
        catch( NumberFormatException nfe )
        {
          returnObject = new Integer( 1 );
        }
    }
    return returnObject;
  }

  /**
   * Retrieves the mask of supported properties, each represented by a single bit.
   * @return integer representing the property mask.
   */
  public int getPropertyMask()
  {
    return mask;
  }

  /**
   * Sets the mask of properties. This implementation is capable of
   * supporting all properties.
   * 
   * @param msk mask of ints, each representing one supported object
   * @return int a set of bits representing properties requested that are not
   *         supported. Since this is a Basic implementation of
   *         GraphicProperties, it will always return 0.
   */
  public int setPropertyMask( int msk )
  {
    // Every bit is accepted, so no bit is ever reported as unsupported.
    mask = msk;
    return 0;
  }

  /**
   * Tells whether a property is set in the mask.
   * @param property one of the properties that can be returned from getProperty
   *          mask
   * @return is an individual property supported
   */
  public boolean isPropertySupported( int property )
  {
    // True when any bit of the argument is in the mask, so a multi-bit argument needs only one
    // match.
    return ( getPropertyMask() & property ) > 0;
  }

  /**
   * This method returns the position of the lowest set bit, which is the
   * position of the property's object in the properties array.
   */
  protected int getFirstBit( int property )
  {
    int i = 0;
    // Returns the index of the lowest set bit: 16 gives 4 and 24 gives 3. The argument must have a
    // bit set; getPropertyObject and setPropertyObject call this only after their mask test has
    // passed.
    while( ( property & 1 ) != 1 )
    {
      if( property == 254 )
      {
        return -1;
      }
      property = property >>> 1;
      ++i;
    }
    return i;
  }

  /**
   * Retrieves the property associated with the specified mask, returns null
   * if it is not set.
   */
  public Object getPropertyObject( int property )
  {
    // A property whose bit is not in the mask reads as null, even if its slot still holds an
    // object.
    if( ( mask & property ) > 0 )
    {
      return properties[ getFirstBit( property ) ];
    }
    else
    {
      return null;
    }
  }

  /**
   * Sets a property associated with a particular mask.
   */
  public void setPropertyObject( int property, Object object )
  {
    // Writes are dropped silently unless the bit is already in the mask, so the mask must be set
    // first.
    if( ( mask & property ) > 0 )
    {
      properties[ getFirstBit( property ) ] = object;
    }
  }

  /**
   * This method copies the properties from this object into the target
   * object.
   */
  public void copyInto( GraphicalProperties target )
  {
    // The mask is copied before the objects because setPropertyObject here ignores bits not yet in
    // the mask.
    target.setPropertyMask( getPropertyMask() );
    int currentTest = 1;
    for( int i = 0; i < maxProp; i++ )
    {
      // Null slots are not written, so the target keeps whatever it held there.
      if( properties[ i ] != null )
      {
        target.setPropertyObject( currentTest, properties[ i ] );
      }
      currentTest = currentTest << 1;
    }
  }

  /**
   * Copies the properties from another object onto this map.
   */
  public void copyFrom( GraphicalProperties source )
  {
    source.copyInto( this );
  }

  /**
   * Adds a listener to be notified of property changes.
   * @param gpl the change listener to add
   */
  public void addGPChangeListener( GPChangeListener gpl )
  {
    if( m_gpChangeListeners == null )
    {
      // The list is created on the first add. It allows duplicates, so a listener added twice is
      // notified twice and must be removed twice.
      m_gpChangeListeners = new ArrayList();
    }
    m_gpChangeListeners.add( gpl );
  }

  /**
   * This method removes the provided listener from the listener list.
   * 
   * @param gpl the listener to remove
   */
  public void removeGPChangeListener( GPChangeListener gpl )
  {
    if( m_gpChangeListeners != null )
    {
      m_gpChangeListeners.remove( gpl );
    }
  }

  /**
   * This method fires a GPChangeEvent to all Listeners when a Property has
   * Changed
   * 
   * @param mask the mask of properties which has changed
   */
  protected void fireGPChangeEvent( int mask )
  {
    if( m_gpChangeListeners != null )
    {
      Iterator enm = m_gpChangeListeners.iterator();
      while( enm.hasNext() )
      {
        GPChangeListener gpcl = (GPChangeListener) enm.next();
        // Null entries are skipped.
        if( gpcl != null )
        {
          gpcl.gpChanged( mask );
        }
      }
    }
  }

  /**
   * This method generates a string from the current values of all the
   * properties stored within it, separated by "|" delimiters.
   * 
   * @return returns a string representing the current object
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    int currentTest = 1;
    // Every slot ends with "|", set or not, so positions match setString and the output always
    // holds 255 delimiters.
    for( int i = 0; i < properties.length; i++ )
    {
      if( properties[ i ] != null )
      {
        switch( currentTest )
        {
          // colors
          case LINE_COLOR:
          case FILL_COLOR:
          case FONT_COLOR:
          case SECONDARY_COLOR:
            buf.append( "0x" );
            // Alpha is dropped and the hex is not zero-padded. Red gives "0xff0000" and blue gives
            // "0xff", which Color.decode reads back as the same blue.
            int rgb = ((Color) properties[ i ]).getRGB() & 0x00ffffff;
            String hex = Integer.toHexString( rgb );
            buf.append( hex );
            break;
            
          // font
          case FONT_TYPE:
            MRFont tempF = (MRFont) properties[ i ];
            buf.append( tempF.encode() );
            break;

          // Nothing is written for property 64, so it reads back as unset.
          case RESERVED1:
            break;

          default:
            // Other values are written with their own toString, which decodeProperty must be able
            // to parse back.
            buf.append( properties[ i ] );
            break;
        }
      }
      buf.append( "|" );
      currentTest = currentTest << 1;
    }
    return buf.toString();
  }

  protected static final int maxProp = 255;
  /**
   * Slot i holds the object for bit 1 << i.
   */
  protected Object properties[] = new Object[255];
  protected int mask;

  private List m_gpChangeListeners;
}
