package oracle.bm.javadoc;

import java.net.URL;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;
import oracle.javatools.data.PropertyStorage;
import oracle.jdeveloper.javadoc.JProjectJavadoc;

/**
 * HashStructure adapter to access UMLJavadocOptions values.
 *
 */
public class UmlJavadocOptions extends HashStructureAdapter
{
  //------------------------------------------------------------------------
  // MEMBERS
  
  private final URL _projectURL;
  
  //------------------------------------------------------------------------
  // CONSTRUCTORS

  /**
   * Create UMLJavadocOptions instance for provided HashStructure.
   * 
   * @param hash HashStructure in which to store javadoc options.
   * @param projectURL The owning project's URL.
   */
  public UmlJavadocOptions(HashStructure hash, URL projectURL)
  {
    super(hash);
    _projectURL = projectURL;      
  }
  
  //------------------------------------------------------------------------
  // PUBLIC

  public static final String DATA_KEY =
    JProjectJavadoc.class.getName();

  /**
   * Image formats are stored as plain ints 0 to 3, and setImageFormat does not check the range.
   */
  public static final int IMAGE_FORMAT_JPG = 0;
  public static final int IMAGE_FORMAT_PNG = 1;
  public static final int IMAGE_FORMAT_SVG = 2;
  public static final int IMAGE_FORMAT_SVGZ = 3;

  /**
   * Embed values 4 and 5 do not overlap the image format values, and setEmbedDiagram stores any
   * int unchecked.
   */
  public static final int EMBED_DIAGRAM_IN_FRAME = 4;
  public static final int EMBED_DIAGRAM_INLINE = 5;
  
  /**
   * Retrieves JProjectJavadoc from PropertyStorage, creating if it does not exist.
   * 
   * @param propertyData PropertyStorage containing JProjectJavadoc.
   * @param projectURL The URL of the owning project.
   * @return UMLJavadocOptions instance holding the javadoc options.
   */
  public static UmlJavadocOptions getInstance
    (PropertyStorage propertyData, URL projectURL)
  {
    // Get_or_create immediate estructure with given key in
    // given property storage and wrap it for access.
    return new UmlJavadocOptions(findOrCreate(propertyData, DATA_KEY), projectURL);
  }

  /**
   * Set whether to generate diagram documentation.
   * Default: true.
   * 
   * @param genDiagramDoc true or false.
   */
  public void setGenDiagramDoc(boolean genDiagramDoc)
  {
    // If this key was never written, isGenDiagramDoc returns true.
    _hash.putBoolean(GEN_DIAGRAM_DOC, genDiagramDoc);
  }

  /**
   * Check if generating diagram documentation.
   * 
   * @return true or false.
   */
  public boolean isGenDiagramDoc()
  {
    return _hash.getBoolean(GEN_DIAGRAM_DOC, true);
  }
  
  /**
   * Set diagram image format.
   * Default: <code>IMAGE_FORMAT_PNG</code>.
   * 
   * @param imageFormat <code>IMAGE_FORMAT_XXX</code> constant.
   */
  public void setImageFormat(int imageFormat)
  {
    _hash.putInt(IMAGE_FORMAT, imageFormat);
  }
  
  /**
   * Returns the diagram image format.
   * Default: <code>IMAGE_FORMAT_PNG</code>.
   * 
   * @return Diagram image format.
   */
  public int getImageFormat()
  {
    int format;
    try
    {
      // If the stored value does not parse as an int, this throws NumberFormatException, and the
      // catch below handles it.
      format = _hash.getInt(IMAGE_FORMAT, IMAGE_FORMAT_PNG);
    }
    catch(NumberFormatException nfe)
    {
      /* Legacy preference set to boolean. Reset with new int value. */
      format = IMAGE_FORMAT_PNG;      
      // Writing the default back means later reads parse cleanly, so this getter can change the
      // stored structure.
      setImageFormat(format);      
    }
    return format;
  }

  /**
   * Returns where to embed the diagram image.
   * 
   * Default: <code>EMBED_DIAGRAM_INLINE</code>.
   * 
   * @return Embed preference.
   */
  public int getEmbedDiagram()
  {
    int embed;
    try
    {
      embed = _hash.getInt(EMBED_DIAGRAM, EMBED_DIAGRAM_INLINE);
    }
    catch(NumberFormatException nfe)
    {
      /* Legacy preference set to boolean. Reset with new int value. */
      embed = EMBED_DIAGRAM_INLINE;      
      // Same write-back as getImageFormat, so reading the value can also store
      // EMBED_DIAGRAM_INLINE.
      setEmbedDiagram(embed);      
    }
    return embed;
  }

  /**
   * Set where to embed the diagram image.
   * <p>
   * <code>EMBED_DIAGRAM_IN_FRAME</code> or <code>EMBED_DIAGRAM_INLINE</code>
   * 
   * @param embed The embed preference.
   */
  public void setEmbedDiagram(int embed)
  {
    _hash.putInt(EMBED_DIAGRAM, embed);
  }

  //------------------------------------------------------------------------
  // KEYS
  
  public static final String GEN_DIAGRAM_DOC = "genDiagramDoc";
  /**
   * These strings are the stored names, so renaming one makes previously saved values read as
   * defaults.
   */
  public static final String IMAGE_FORMAT = "imageFormat";
  public static final String EMBED_DIAGRAM = "embedDiagram";
}
