/*
 * Serializes a Diagram into an XML document and writes it as UTF-8 to a URL. write first adds
 * processing instructions: a fixed data-version one, then any from subclasses, then one per
 * component version of the registered diagram. buildDocument then fills a root "diagram" element
 * with three parts: a "structure" section listing shapes and their element references, whatever
 * the postStructural hook adds, and a graphical section built from diagram preferences, properties
 * and layers. buildObject picks a builder by the value's runtime type, and each builder emits a
 * typed element with a "name" attribute; maps, lists, tuples, arrays and graphical properties
 * recurse back through buildObject. Map keys and shapes are sorted before writing, so output order
 * does not follow map iteration order.
 */
package oracle.bm.persist.diagram.impl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTransient;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.util.BaseShapeMap;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.migration.ComponentVersion;
import oracle.bm.persist.PrettyPrintDriver;
import oracle.bm.persist.Util;
import oracle.bm.persist.diagram.DiagramConstants;
import oracle.bm.persist.diagram.DiagramWriter;
import oracle.bm.render.MRFont;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRInsets;
import oracle.bm.util.alert.CWException;
import oracle.ide.net.URLFileSystem;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Converts a Diagram objects into an XML formatted document.
 */
public class BaseDiagramWriter implements DiagramWriter, DiagramConstants {

    // store a single instance of the shape name comparator to sort
    // all sets of shapes found in the diagram by name.
    protected static final Comparator s_SHAPE_NAME_COMPARATOR = new ShapeNameComparator();

    /**
     * Writes the diagram into the specified URL
     * 
     * @param primary the diagram to write
     * @param url the url
     * @throws Exception if anything goes wrong
     */
    public void write(Diagram primary, URL url) throws Exception {
        // The outer catch only rethrows, so any failure in building, the read-only check or
        // printing reaches the caller unchanged.
        try {
            // create the empty document
            XMLDocument doc = new XMLDocument();
            // Encoding and version go into the XML declaration that doc.print emits, and they
            // match the UTF-8 writer used below.
            doc.setEncoding("UTF-8");
            doc.setVersion("1.0");

            // add pis
            doc.appendChild(doc.createProcessingInstruction("Oracle-JDeveloper", s_PI_DATA_VERSION_CURRENT));
            // Subclass instructions land after the fixed data-version instruction and before the
            // per-component ones, so the order in the file is fixed by the order of these calls.
            this.addAdditionalProcessingInstructions(doc);

            RegisteredDiagram rd = primary.getRegisteredDiagram();

            // A null result adds no component instructions; otherwise one instruction is added per
            // array entry, in array order.
            ComponentVersion[] cv = rd.getDiagramVersionData();
            if (cv != null) {
                for (int i = 0; i < cv.length; i++) {
                    doc.appendChild(doc.createProcessingInstruction("Oracle-JDeveloper", Util.makeStandardVersionAttribute(cv[i]
                            .getComponentType(), cv[i].getVersion().getVersionString())));
                }
            }

            // The whole tree is built in memory before the target URL is touched, so an exception
            // while building leaves any existing file as it was.
            buildDocument(doc, primary);

            URL parentURL = URLFileSystem.getParent(url);

            // Parent directories are created before the check below, so canWrite on the parent
            // tests a directory that now exists.
            URLFileSystem.mkdirs(parentURL);

            // Because && binds tighter than ||, this throws when the target exists and is
            // read-only, or when the parent is not writable, whether or not the target exists.
            if (URLFileSystem.exists(url) && !URLFileSystem.canWrite(url) || !URLFileSystem.canWrite(parentURL)) {
                throw new CWException("oracle.bm.persist", "SaveReadOnly", URLFileSystem.getPlatformPathName(url));
            }

            OutputStream fileOut = URLFileSystem.openOutputStream(url);
            PrettyPrintDriver ppd = null;
            try {
                // The writer chain encodes as UTF-8 and buffers output, and PrettyPrintDriver
                // formats the tree as doc.print walks it.
                ppd = new PrettyPrintDriver(new PrintWriter(new BufferedWriter(new OutputStreamWriter(fileOut, "UTF-8"))));
                doc.print(ppd);
                ppd.flush();
                ppd.close();
                // Each reference is set to null right after its close, so the catch block below
                // closes only streams that are still open.
                ppd = null;
                fileOut.close();
                fileOut = null;
            } catch (Exception exin) {
                // On failure, whatever is still open is closed and the original exception is
                // rethrown to the outer handler.
                if (ppd != null) {
                    ppd.close();
                }
                if (fileOut != null) {
                    fileOut.close();
                }
                throw exin;
            }
        } catch (Exception exc) {
            throw exc;
        }
    }

    /**
     * This is overridden to provide additional information.
     * 
     * @param doc the document
     * @param namespace the namespace element for the ns
     * @param diagram the diagram
     */
    protected void postStructural(Document doc, Element namespace, Diagram diagram) throws Exception {
        // The default dummy empty implementation
    }

    /**
     * Hook called from write after the fixed data-version instruction; the default adds nothing,
     * and CacheBasedDiagramWriter overrides it to add the artifact data-version instruction.
     */
    protected void addAdditionalProcessingInstructions(Document doc) {
        // default does nothing
    }

    /** helper to add an attribute */
    private void addAttribute(Document doc, Element elem, String name, String value) {
        // The attribute is set directly on elem; a second call with the same name replaces the
        // earlier value.
        elem.setAttribute(name, value);
    }

    /**
     * Helper to add an elements
     */
    private Element addElement(Document doc, Node elem, String name) {
        // The element is created by doc and appended as the last child of elem, and it is returned
        // so callers can add attributes or children.
        Element element = doc.createElement(name);
        elem.appendChild(element);
        return element;
    }

    /** This builds the entire diagram information */
    private void buildDocument(Document doc, Diagram primary) throws UnresolvedElementException, Exception {
        // The root is created in the diagram namespace, and the explicit xmlns attribute in the
        // XML namespace makes the printed file declare it as the default namespace.
        Element diagram = doc.createElementNS("http://xmlns.oracle.com/jdeveloper/modeler/diagram", "diagram");
        doc.appendChild(diagram);
        diagram.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns",
                "http://xmlns.oracle.com/jdeveloper/modeler/diagram");

        // add the structural element to the document
        diagram.appendChild(doc.createComment("This is redundant information "
                + "provided by the diagrammer for the structure pane"));
        // The root's children are appended in the order comment, structure, postStructural output,
        // comment, graphical data, so reordering these calls changes the file layout.
        buildStructure(doc, diagram, primary);

        // post the structure
        postStructural(doc, diagram, primary);

        // add the diagram graphical information
        diagram.appendChild(doc
                .createComment("This is the information that is used to "
                        + "build up the shapes. Top level shapes can be found by searching for shapeMap elements"));
        buildDiagram(doc, diagram, primary);

    }

    /** this builds the structural information in the file. */
    private void buildStructure(Document doc, Element diagram, Diagram dec) {
        // Holds one "shape" element per diagram shape, nested to match containment.
        Element structure = addElement(doc, diagram, "structure");
        buildShapes(doc, structure, dec);
    }

    /** builds the structure entries for the shapes of a container */
    private void buildShapes(Document doc, Element parent, DiagramElementContainer dec) {
        // For a Diagram the shapes come from its content map cast to BaseShapeMap; for any other
        // container they come from its shape set, and the size below uses the same source.
        Iterator it = dec instanceof Diagram ? ((BaseShapeMap) ((Diagram) dec).getContentMap()).shapes() : dec.getShapeSet()
        .shapes();
        int size = dec instanceof Diagram ? ((BaseShapeMap) ((Diagram) dec).getContentMap()).size() : dec.getShapeSet()
        .size();
        List shapes = new ArrayList(size);
        while (it.hasNext()) {
            DiagramElement elem = (DiagramElement) it.next();
            // Only elements reporting isDiagramShape are kept, so other contents of the map or set
            // get no entry here.
            if (elem.isDiagramShape()) {
                shapes.add(elem);
            }
        }

        // Collections.sort is stable, so shapes with equal names keep their iteration order;
        // unnamed shapes come first.
        Collections.sort(shapes, s_SHAPE_NAME_COMPARATOR);

        for (Iterator i = shapes.iterator(); i.hasNext();) {
            DiagramShape ds = (DiagramShape) i.next();
            Element shape = addElement(doc, parent, "shape");
            shape.setAttribute("name", ds.getName());
            // The primary element reference is written with an empty key, so its elemRef carries
            // name="".
            buildElementReference(doc, shape, "", ds.getPrimaryElement());
            // Shapes that are containers recurse, so their child shapes become nested "shape"
            // elements under this one.
            if (ds instanceof DiagramElementContainer) {
                buildShapes(doc, shape, (DiagramElementContainer) ds);
            }
        }
    }

    /** builds the diagram information */
    private void buildDiagram(Document doc, Element diagram, Diagram dec) {
        InfoMap diagramProperties = new InfoMap();
        // Preferences and properties are stored into one map, which is written as a single
        // diagramProperty element; the empty key leaves it without a name attribute.
        dec.storeDiagrammerPreferences(diagramProperties);
        dec.storeDiagrammerProperties(diagramProperties);
        buildInfoMap(doc, diagram, "diagramProperty", "", diagramProperties);

        InfoMap layers = dec.getRootInLayers();
        // Layers are written as a "layer" element; any RootMap values inside become "shapeMap"
        // elements through buildObject.
        buildInfoMap(doc, diagram, "layer", "", layers);
    }

    /** builds an object into the document. */
    public void buildObject(Document doc, Element parent, String key, Object object) {
        // A transient value produces no element at all, so it disappears from its parent map, list
        // or array; null fails the instanceof test and falls through to the null branch.
        if (object instanceof InfoTransient && ((InfoTransient) object).isTransient()) {
            return;
        }
        if (object == null) {
            // Null is kept as an explicit "null" element carrying the key, so a key with a null
            // value is still recorded.
            Element mull = addElement(doc, parent, "null");
            mull.setAttribute("name", key);
        } else if (object instanceof InfoMap.RootMap) {
            buildInfoMap(doc, parent, "shapeMap", key, (InfoMap.RootMap) object);
        } else if (object instanceof InfoMap) {
            buildInfoMap(doc, parent, "infoMap", key, (InfoMap) object);
        } else if (object instanceof InfoSet) {
            buildInfoSet(doc, parent, key, (InfoSet) object);
        } else if (object instanceof InfoTuple) {
            buildInfoTuple(doc, parent, key, (InfoTuple) object);
        } else if (object instanceof MRDimension) {
            buildMRDimension(doc, parent, key, (MRDimension) object);
        } else if (object instanceof Dimension) {
            // An AWT Dimension is converted to an MRDimension so both are written the same way, as
            // a "dimension" element with float width and height.
            buildMRDimension(doc, parent, key, new MRDimension(((Dimension) object).width, ((Dimension) object).height));
        } else if (object instanceof MRInsets) {
            buildMRInsets(doc, parent, key, (MRInsets) object);
        } else if (object instanceof Point2D.Float) {
            buildMRPoint(doc, parent, key, (Point2D.Float) object);
        } else if (object instanceof Rectangle2D.Float) {
            buildMRRect(doc, parent, key, (Rectangle2D.Float) object);
        } else if (object instanceof MRFont) {
            buildMRFont(doc, parent, key, (MRFont) object);
        } else if (object instanceof String) {
            buildString(doc, parent, key, (String) object);
        } else if (object instanceof Integer) {
            buildInteger(doc, parent, key, (Integer) object);
        } else if (object instanceof Long) {
            buildLong(doc, parent, key, (Long) object);
        } else if (object instanceof Float) {
            buildFloat(doc, parent, key, (Float) object);
        } else if (object instanceof Boolean) {
            buildBoolean(doc, parent, key, (Boolean) object);
        } else if (object instanceof Color) {
            buildColor(doc, parent, key, (Color) object);
        } else if (object instanceof ElementReference) {
            buildElementReference(doc, parent, key, (ElementReference) object);
        } else if (object instanceof GraphicalProperties) {
            buildGraphicalProperties(doc, parent, key, (GraphicalProperties) object);
        } else if (object.getClass().isArray()) {
            buildArray(doc, parent, key, object);
        } else {
            System.err.println("--------- type not found " + (object != null ? object.getClass() : null));
        }
    }

    /** builds an info map */
    private void buildInfoMap(Document doc, Node parent, String type, String key, InfoMap object) {
        Element element = addElement(doc, parent, type);
        // The name attribute is added only for a non-empty key, unlike the other builders, which
        // always set it, even to "".
        if (key != null && key.length() > 0) {
            element.setAttribute("name", key);
        }
        // Keys are cast to String and sorted in natural order, so keys "b", "a" are written as "a"
        // then "b".
        List list = new ArrayList(object.keySet());
        Collections.sort(list);
        for (Iterator it = list.iterator(); it.hasNext();) {
            String nkey = (String) it.next();
            Object value = object.get(nkey);
            buildObject(doc, element, nkey, value);
        }
    }

    /** builds the info set */
    private void buildInfoSet(Document doc, Element parent, String key, InfoSet object) {
        Element element = addElement(doc, parent, "infoList");
        element.setAttribute("name", key);
        // Items are written in index order, each with an empty name, because a list's position
        // carries its identity.
        for (int counter = 0; counter < object.size(); counter++) {
            buildObject(doc, element, "", object.get(counter));
        }
    }

    /** builds an info tuple */
    private void buildInfoTuple(Document doc, Element parent, String key, InfoTuple object) {
        Element element = addElement(doc, parent, "infoTuple");
        element.setAttribute("name", key);
        ElementReference elemRef = object.getElementReference();
        if (elemRef != null) {
            buildElementReference(doc, element, "elementReference", elemRef);
        }
        // The flag is always written, as a scalar boolean named "flag", while the element
        // reference and the object appear only when non-null.
        buildBoolean(doc, element, "flag", object.getFlag(), true);
        Object stuff = object.getObject();
        if (stuff != null) {
            buildObject(doc, element, "object", stuff);
        }
    }

    private void buildMRDimension(Document doc, Element parent, String key, MRDimension object) {
        Element element = addElement(doc, parent, "dimension");
        element.setAttribute("name", key);
        // Float.toString always gives a decimal form, so a width of 10 is written as "10.0".
        element.setAttribute("width", Float.toString(object.width));
        element.setAttribute("height", Float.toString(object.height));
    }

    private void buildMRInsets(Document doc, Element parent, String key, MRInsets object) {
        Element element = addElement(doc, parent, "insets");
        element.setAttribute("name", key);
        element.setAttribute("top", Float.toString(object.top));
        element.setAttribute("left", Float.toString(object.left));
        element.setAttribute("bottom", Float.toString(object.bottom));
        element.setAttribute("right", Float.toString(object.right));
    }

    private void buildMRPoint(Document doc, Element parent, String key, Point2D.Float object) {
        Element element = addElement(doc, parent, "point");
        element.setAttribute("name", key);
        element.setAttribute("x", Float.toString(object.x));
        element.setAttribute("y", Float.toString(object.y));
    }

    private void buildMRRect(Document doc, Element parent, String key, Rectangle2D.Float object) {
        Element element = addElement(doc, parent, "rect");
        element.setAttribute("name", key);
        element.setAttribute("x", Float.toString(object.x));
        element.setAttribute("y", Float.toString(object.y));
        element.setAttribute("width", Float.toString(object.width));
        element.setAttribute("height", Float.toString(object.height));
    }

    private void buildMRFont(Document doc, Element parent, String key, MRFont object) {
        Element element = addElement(doc, parent, "font");
        element.setAttribute("name", key);
        element.setAttribute("fontFamily", object.getName());
        element.setAttribute("fontSize", Float.toString(object.getSize()));
        int style = object.getStyle();
        // style bit 1 is bold, bit 2 is italic
        element.setAttribute("fontWeight", (style & Font.BOLD) == Font.BOLD ? "bold" : "normal");
        element.setAttribute("fontStyle", (style & Font.ITALIC) == Font.ITALIC ? "italic" : "normal");
    }

    private void buildString(Document doc, Element parent, String key, String object) {
        Element element = addElement(doc, parent, "string");
        element.setAttribute("name", key);
        // The value goes in as a text node rather than an attribute, so the serializer escapes
        // markup characters in it.
        Text text = doc.createTextNode(object);
        element.appendChild(text);
    }

    private void buildInteger(Document doc, Element parent, String key, Integer object) {
        buildInteger(doc, parent, key, object.intValue(), false);
    }

    /**
     * The scalar flag marks values that come from primitive array slots, so they can be told apart
     * from boxed Integer values.
     */
    private void buildInteger(Document doc, Element parent, String key, int object, boolean scalar) {
        Element element = addElement(doc, parent, "integer");
        element.setAttribute("name", key);
        element.setAttribute("value", Integer.toString(object));
        if (scalar) {
            element.setAttribute("scalar", "true");
        }
    }

    private void buildLong(Document doc, Element parent, String key, Long object) {
        Element element = addElement(doc, parent, "long");
        element.setAttribute("name", key);
        element.setAttribute("value", object.toString());
    }

    private void buildFloat(Document doc, Element parent, String key, Float object) {
        Element element = addElement(doc, parent, "float");
        element.setAttribute("name", key);
        element.setAttribute("value", Float.toString(object.floatValue()));
    }

    private void buildBoolean(Document doc, Element parent, String key, Boolean object) {
        buildBoolean(doc, parent, key, object.booleanValue(), false);
    }

    /**
     * As with integers, scalar="true" marks primitive array slots and tuple flags; boxed Booleans
     * from buildObject leave it out.
     */
    private void buildBoolean(Document doc, Element parent, String key, boolean object, boolean scalar) {
        Element element = addElement(doc, parent, "boolean");
        element.setAttribute("name", key);
        element.setAttribute("value", object ? "true" : "false");
        if (scalar) {
            element.setAttribute("scalar", "true");
        }
    }

    private void buildColor(Document doc, Element parent, String key, Color object) {
        Element element = addElement(doc, parent, "color");
        element.setAttribute("name", key);
        // Channels are packed into one int with no zero padding: red 255, green 128, blue 0 gives
        // "0xff8000", but red 0, green 0, blue 15 gives "0xf".
        element.setAttribute("rgb", "0x"
                + Integer.toHexString(object.getRed() << 16 | object.getGreen() << 8 | object.getBlue()));
        element.setAttribute("alpha", "0x" + Integer.toHexString(object.getAlpha()));
    }

    private void buildElementReference(Document doc, Element parent, String key, ElementReference object) {
        // The reference ID is written with toString, so a null ID fails with a
        // NullPointerException before any element is added.
        Object id = object.getReferenceID();
        Element ref = addElement(doc, parent, "elemRef");
        ref.setAttribute("name", key);
        ref.setAttribute("value", id.toString());
        ref.setAttribute("type", object.getType());
        // The class tag is looked up from the recogniser registry by the reference ID and set as
        // the last attribute.
        String clazz = PersistenceRecogniserRegistry.getInstance().getClassTag(id);

        ElementReference secondary = object.getSecondary();
        // The secondary reference is optional; when present, its ID and type are written as sValue
        // and sType on the same elemRef.
        if (secondary != null) {
            ref.setAttribute("sValue", secondary.getReferenceID().toString());
            ref.setAttribute("sType", secondary.getType());
        }

        ref.setAttribute("class", clazz);
    }

    /** builds the graphical properties selected by the property mask */
    private void buildGraphicalProperties(Document doc, Element parent, String key, GraphicalProperties object) {
        Element element = addElement(doc, parent, "graphicalProperties");
        element.setAttribute("name", key);
        // Bit i of the mask selects PROPERTY_NAMES entry i; for example mask 5 (binary 101) writes
        // entries 0 and 2, calling getPropertyObject with 1 and then 4.
        int mask = object.getPropertyMask();
        for (int counter = 0; counter < GraphicalProperties.PROPERTY_NAMES.size(); counter++) {
            int current = 1 << counter;
            if ((current & mask) == current) {
                buildObject(doc, element, (String) GraphicalProperties.PROPERTY_NAMES.get(counter), object
                        .getPropertyObject(current));
            }
        }
    }

    /** Builds an array */
    private void buildArray(Document doc, Element parent, String key, Object object) {
        Element array = addElement(doc, parent, "array");
        array.setAttribute("name", key);
        // Reflection lets one method handle both primitive and object arrays of any length; a
        // zero-length array yields an empty "array" element.
        int count = Array.getLength(object);
        Class component = object.getClass().getComponentType();
        for (int counter = 0; counter < count; counter++) {
            // Boolean and int arrays are written slot by slot as scalars, and object arrays
            // recurse through buildObject, so null slots become "null" elements. Other primitive
            // component types print one message per slot and add no children.
            if (component.equals(Boolean.TYPE)) {
                buildBoolean(doc, array, "", Array.getBoolean(object, counter), true);
            } else if (component.equals(Integer.TYPE)) {
                buildInteger(doc, array, "", Array.getInt(object, counter), true);
            } else if (!component.isPrimitive()) {
                buildObject(doc, array, "", Array.get(object, counter));
            } else {
                System.err.println("Not dealing with primitive type " + component);
            }
        }

    }

    // Orders shapes by name, unnamed shapes first.
    protected static class ShapeNameComparator implements Comparator {
        /**
         * Null names sort before any non-null name, and two null names compare equal, so unnamed
         * shapes cluster at the start.
         */
        public int compare(Object o1, Object o2) {
            DiagramShape s1 = (DiagramShape) o1;
            DiagramShape s2 = (DiagramShape) o2;
            String n1 = s1.getName();
            String n2 = s2.getName();
            if (n1 == null && n2 == null) {
                return 0;
            }
            if (n1 == null) {
                return -1;
            }
            if (n2 == null) {
                return 1;
            }
            // String.compareTo is case-sensitive and compares char values, so "Zeta" sorts before
            // "alpha".
            return n1.compareTo(n2);
        }

        @Override
        public boolean equals(Object obj) {
            // The comparator holds no state, so any instance of exactly this class counts as
            // equal.
            return obj.getClass().equals(this.getClass());
        }
    }
}
