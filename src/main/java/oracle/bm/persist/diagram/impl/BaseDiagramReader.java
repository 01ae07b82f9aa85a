/*
 * Loads a persisted diagram by SAX-parsing its XML into maps of layers, diagram properties and
 * structure, then asks the Diagram to build itself from the layers. The nested DiagramHandler is a
 * state machine: it first waits for version processing instructions, then reads the structure
 * section, then optional artifacts, then ordinary elements. It keeps the container being filled, a
 * stack of parent containers and a parallel stack of keys. If parsing raises a VersionException,
 * the reader migrates the file through the migrator registry and parses the result again. Shapes
 * that cannot be restored are listed in a dialog that lets the user continue or abort.
 */
package oracle.bm.persist.diagram.impl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Window;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementContainer;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.util.BaseGraphicalProperties;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.migration.ComponentVersion;
import oracle.bm.migration.Migrator;
import oracle.bm.migration.MigratorRegistry;
import oracle.bm.migration.URLMigratorContext;
import oracle.bm.persist.BaseVersionChecker;
import oracle.bm.persist.Util;
import oracle.bm.persist.VersionChecker;
import oracle.bm.persist.VersionException;
import oracle.bm.persist.VersionMigrationFailureException;
import oracle.bm.persist.artifact.common.ArtifactContentHandler;
import oracle.bm.persist.artifact.common.DefaultArtifactContentHandler;
import oracle.bm.persist.artifact.common.NullArtifactContentHandler;
import oracle.bm.persist.diagram.DiagramConstants;
import oracle.bm.persist.diagram.DiagramReader;
import oracle.bm.render.MRFont;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRInsets;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.sax.ErrorHandler;
import oracle.bm.util.ui.HintLabel;
import oracle.ide.Ide;
import oracle.ide.controls.progress.DetailedProgressWatcher;
import oracle.ide.help.HelpSystem;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.IdeUtil;
import oracle.ide.util.ThreadContext;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * Implements DiagramReader with a fixed parse-then-build sequence; subclasses can supply their own
 * handler through createDiagramHandler and adjust the diagram in postInitialParse before any
 * elements are created.
 */
public class BaseDiagramReader implements DiagramReader, DiagramConstants
{
    public BaseDiagramReader()
    {
    }

    @Override
    public void loadDiagram(Diagram diagram, URL file) throws Exception
    {
        // Parsing uses the version data of the diagram's registered type, so version instructions
        // in the file are checked against that type.
        DiagramHandler handler = parseDiagram(file, diagram.getRegisteredDiagram().getDiagramVersionData());
        diagram.setDiagDetails(handler.m_diagramProperties);
        // The hook runs after diagram details are set but before createFromRootInLayers, so a
        // subclass sees the parsed maps before any shapes exist.
        postInitialParse(handler, diagram, file);
        // Returns the element references the diagram could not resolve; validateOnLoad then
        // returns shapes it dropped. Both lists feed the missing-shapes dialog.
        List unrecognizedElementReferences = diagram.createFromRootInLayers(handler.m_layers);
        List ignoredShapes = diagram.validateOnLoad();
        // Any unresolved reference or ignored shape triggers the dialog. If the user aborts, the
        // dialog throws and the load stops here. Otherwise the diagram is marked modified, because
        // its contents now differ from the file.
        if (ignoredShapes.size() + unrecognizedElementReferences.size() > 0)
        {
            showDialogForMissingShapes(diagram, handler, ignoredShapes, unrecognizedElementReferences);
            diagram.markModified(true);
        }
        // Records whether a migration rewrote the file before it could be read, based on the flag
        // set in parseDiagram.
        diagram.setFileVersionChanged(handler.m_versionUpgraded);
    }

    /**
     * Works out the registered diagram type from the file suffix so the matching version data is
     * used; falls back to no version data when the suffix is missing, too short, or matches no
     * registered type.
     */
    public DiagramHandler parseDiagram(URL file) throws Exception
    {
        String suffix = URLFileSystem.getSuffix(file);
        // The suffix includes its leading character, which substring(1) strips; requiring length 2
        // ensures at least one character remains, so ".abc" looks up "abc".
        if (suffix != null && suffix.length() >= 2)
        {
            RegisteredDiagram rd = DiagramRoot.getRegisteredDiagramAddin(suffix.substring(1));
            if (rd != null)
            {
                return parseDiagram(file, rd.getDiagramVersionData());
            }
            return parseDiagram(file, null);
        }
        return parseDiagram(file, null);
    }
    /**
     * Parses the file with a fresh handler. On a VersionException it migrates the file and calls
     * itself again on the migrated URL, so a file several versions old can pass through repeated
     * migrate-and-reparse rounds.
     */
    public DiagramHandler parseDiagram(URL file, ComponentVersion[] versionData) throws Exception
    {
        // The stream is closed on success, before migration, and again in the outer catch when
        // anything fails.
        InputStream stream = new BufferedInputStream(URLFileSystem.openInputStream(file));

        try
        {
            DiagramHandler handler = createDiagramHandler(versionData);
            try
            {
                SAXParser reader = new SAXParser();
                reader.setContentHandler(handler);
                // Errors reported by the SAX parser go to the shared ErrorHandler rather than
                // being silently ignored.
                reader.setErrorHandler(new ErrorHandler());
                reader.parse(stream);
                stream.close();
                return handler;
            }
            catch (VersionException ve)
            {
                // perform cleanup to ensure that we can write to this file
                stream.close();
                // The migrator context wraps the file's URL; after migration, getURL supplies the
                // location to reparse.
                URLMigratorContext ctxt = new URLMigratorContext(file);
                try
                {
                    Migrator migrator = MigratorRegistry.getInstance().getMigrator(ve.getType());
                    // If no migrator is registered for the version type, or the migrator reports
                    // failure, the load fails with the file, type and both versions attached.
                    if (migrator == null || !migrator.migrate(ctxt, ve.getOldVersion(), ve.getNewVersion()))
                    {
                        throw new VersionMigrationFailureException(file, ve.getType(), ve.getOldVersion(), ve.getNewVersion());
                    }
                    // The recursive parse runs inside the try, so the context is disposed only
                    // after the migrated content has been read.
                    handler = parseDiagram(ctxt.getURL(), versionData);
                    // Set on the handler from the successful reparse, since that is the one
                    // returned to loadDiagram.
                    handler.m_versionUpgraded = true;
                    return handler;
                }
                finally
                {
                    ctxt.dispose();
                }
            }
        }
        catch (Exception ex)
        {
            // Covers failures both before and during parsing, including migration failures, and
            // closes the stream before rethrowing. The stream may already be closed at this point,
            // and closing a BufferedInputStream twice has no further effect.
            if (stream != null)
            {
                stream.close();
            }
            throw ex;
        }
    }
    /**
     * The default handler has no artifact support, so artifact tags go to a
     * NullArtifactContentHandler. The versionData may be null when parseDiagram(URL) found no
     * registered type.
     */
    protected DiagramHandler createDiagramHandler(ComponentVersion[] versionData)
    {
       return new DiagramHandler(new BaseVersionChecker(versionData), false);
    }

    /**
     * Opportunity for subclasses to process diagram before diagram elements are
     * to be created.
     *
     * @param handler the DiagramHandler which has parsed the diagram
     * @param diagram the diagram being loaded
     * @param url the URL of the persisted diagram being read
     */
    protected void postInitialParse(DiagramHandler handler, Diagram diagram,
        URL url) throws Exception
    {
    }

    /**
     * This method gets called when there were shapes which could not be fully
     * read from file -- in the middle of loading.  I need to warn the user and /or
     * ask how I should continue: if the user wants to cancel the loading process,
     * I'll throw a little exception to stop things in their tracks.
     */
    private void showDialogForMissingShapes(Diagram diagram, DiagramHandler handler,
        List ignoredShapes, List unrecognizedElementReferences) throws Exception
    {
        // I need to create a string to describe the list of missing stuff
        // and then be able to ignore shapes from the list if the user wants me to continue loading
        ResourceBundle rb = BundleLoader.getBundle("oracle.bm.persist.res.PersistResource");
        // Each list entry is formatted with this pattern: argument 0 is the structure name and
        // argument 1 is the shape's presentation name or the raw reference type.
        MessageFormat mf = new MessageFormat(rb.getString("CannotLoad.text"));
        // Sized for the worst case, where every missing item finds a name; items whose reference
        // appears in no structure set are left out of the list.
        Vector missingShapes = new Vector(ignoredShapes.size() + unrecognizedElementReferences.size());
        Iterator it = ignoredShapes.iterator();
        while (it.hasNext())
        {
            ElementContainer nextShape = (ElementContainer) it.next();
            ElementReference ref = nextShape.getPrimaryElement();
            String name = null;
            // Scans all structure entries, each a named InfoSet of element references built from a
            // shape tag. If several sets contain the reference, the last one scanned provides the
            // name.
            Iterator search = handler.m_structure.keys();
            while (search.hasNext())
            {
                String nextName = (String) search.next();
                InfoSet nextSet = (InfoSet) handler.m_structure.get(nextName);
                if (nextSet.contains(ref))
                {
                    name = nextName;
                }
            }
            if (name != null)
            {
                String formattedName = mf.format(new String[]
                    {name, diagram.getRegisteredShape(ref.getType()).getPresentationName()});
                missingShapes.add(formattedName);
            }
        }
        Iterator refIterator = unrecognizedElementReferences.iterator();
        while (refIterator.hasNext())
        {
            ElementReference ref = (ElementReference) refIterator.next();
            String name = null;
            Iterator search = handler.m_structure.keys();
            while (search.hasNext())
            {
                String nextName = (String) search.next();
                InfoSet nextSet = (InfoSet) handler.m_structure.get(nextName);
                if (nextSet.contains(ref))
                {
                    name = nextName;
                }
            }
            if (name != null)
            {
                String formattedName = mf.format(new String[]
                    { name, ref.getType() });
                missingShapes.add(formattedName);
            }
        }
        MessageFormat mfTitle = new MessageFormat(rb.getString("CannotLoad.title"));
        // this dialog would usually come up modally, so I don't want to parent myself on the IDE if there is already a window there
        Window w = IdeUtil.findActiveModalWindow();
        if (w == null)
        {
            w = Ide.getMainWindow();
        }
        JEWTDialog dlg = JEWTDialog.createDialog(w, mfTitle.format(new String[]{diagram.getDiagramName()}), JEWTDialog.BUTTON_DEFAULT);
        JList missingList = new JList(missingShapes);
        JScrollPane scroll = new JScrollPane(missingList,
            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        HintLabel hint = new HintLabel(rb.getString("CannotLoad.hint"));
        JPanel panel = new JPanel(new BorderLayout());
        int insetSize = 2;
        Insets insets = new Insets(insetSize, insetSize, insetSize, insetSize);
        // Lays out the hint above a scrollable list, with 2-pixel insets. The list row is the one
        // allowed to stretch vertically.
        LayoutBuilder builder = new LayoutBuilder();
        builder.add(hint, insets, 1, false, true);
        builder.nl();
        builder.add(scroll, insets, 1, true, true);
        builder.nl();
        builder.nl();
        builder.addToPanel(panel);
        dlg.setContent(panel);
        dlg.setPreferredSize(450, 300);
        dlg.setResizable(true);
        dlg.setOKButtonText(rb.getString("Continue.text"));
        // The mnemonic is the first character of the localized resource string, so that string
        // must not be empty.
        dlg.setOKButtonMnemonic(rb.getString("Continue.mnemonic").charAt(0));
        dlg.setCancelButtonText(rb.getString("AbortLoad.text"));
        dlg.setCancelButtonMnemonic(rb.getString("AbortLoad.mnemonic").charAt(0));
        HelpSystem.getHelpSystem().registerTopic(panel, "f1_mcomunabletolocateelems_html");
        // runDialog returns true only for the OK (Continue) button; Cancel or closing the dialog
        // counts as abort.
        boolean dlgSuccess = dlg.runDialog();
        dlg.dispose();
        if (!dlgSuccess)
        {
            // The QuietException propagates out of loadDiagram and ends the load of this diagram.
            throw new CWException.QuietException(); // just to signal to the outside world that I really don't want to load this diagram
        }
    }

    /**
     * SAX content handler that builds nested InfoMap, InfoSet, InfoTuple, graphical-properties and
     * array values from the diagram XML. m_current is the container now receiving values; entering
     * a nested container pushes it onto m_stack and pushes that container's name onto
     * m_currentKey. Leaving a container pops both and stores the finished child in its parent
     * under the popped key.
     */
    public static class DiagramHandler implements ContentHandler
    {
        /**
         * Parse states. Processing always starts in VERSION_CHECK, moves to STRUCTURE_START, then
         * STRUCTURE_END, then ARTIFACT and ARTIFACT_END, and ends in ELEMENT. TEXT is entered from
         * ELEMENT for each string value and left at its end tag.
         */
        private static final int s_WAITING_FOR_ELEMENT = 0;
        private static final int s_WAITING_FOR_TEXT = 1;
        private static final int s_WAITING_FOR_ARTIFACT = 2;
        private static final int s_WAITING_FOR_ARTIFACT_END = 3;
        private static final int s_WAITING_FOR_STRUCTURE_START = 4;
        private static final int s_WAITING_FOR_STRUCTURE_END = 5;
        private static final int s_WAITING_FOR_VERSION_CHECK = 6;

        private final boolean m_supportsArtifact;
        protected final ArtifactContentHandler m_artifactHandler;
        protected InfoMap m_layers = new InfoMap();
        protected InfoMap m_diagramProperties = new InfoMap();
        protected InfoMap m_structure = new InfoMap();
        /**
         * Target of addToCurrent. Its runtime type decides how a value is stored: keyed put, set
         * add, tuple slot, property bit or list append.
         */
        private Object m_current;
        private LinkedList m_currentKey = new LinkedList();
        /*default*/ StringBuffer m_currentBuffer = new StringBuffer();
        private LinkedList m_stack = new LinkedList();
        private int m_state = s_WAITING_FOR_VERSION_CHECK;

        private final VersionChecker m_versionChecker;

        // set when the file had to be migrated to a newer version before it could be read
        protected boolean m_versionUpgraded = false;

        /**
         * With artifact support, artifact tags are parsed by a DefaultArtifactContentHandler;
         * without it, a NullArtifactContentHandler takes them and non-artifact tags go straight to
         * the regular element logic.
         */
        public DiagramHandler(final VersionChecker vc, final boolean artifactsSupport)
        {
            m_versionChecker = vc;
            m_supportsArtifact = artifactsSupport;
            if (supportsArtifacts())
            {
                m_artifactHandler = new DefaultArtifactContentHandler(true);
            }
            else
            {
                m_artifactHandler = new NullArtifactContentHandler(true);
            }
        }

        public DataElement[] getDefinedDataElements()
        {
            if (supportsArtifacts())
            {
                // Only the default artifact handler records created elements; without artifact
                // support an empty array is returned.
                return (DataElement[])m_artifactHandler.getElementsCreated().toArray(new DataElement[m_artifactHandler.getElementsCreated().size()]);
            }
            return new DataElement[0];
        }

        // -----------------------------------------------------------
        // INTERFACE ContentHandler
        // -----------------------------------------------------------
        public void processingInstruction(String target, String data) throws SAXException
        {
            // Processing instructions come before the root element, so the version checker has
            // collected all version data by the time the first startElement validates it.
            checkInterrupted();
            if (m_versionChecker != null)
            {
                Map attributeMap = Util.parseProcessingInstructionData(data);
                // Only instructions whose data parses to exactly one name/value pair are passed
                // on. The target, the single name and its value go to the version checker; other
                // instructions are ignored.
                if (attributeMap != null && attributeMap.size() == 1)
                {
                    String[] attributes =
                        (String[]) attributeMap.keySet().toArray(
                            new String[attributeMap.size()]);
                    m_versionChecker.processVersionProcessingInstruction(target, attributes[0],
                                                                         (String) attributeMap.get(
                                                                             attributes[0]));
                }
            }
        }

        public void setDocumentLocator(Locator locator) {}
        public void skippedEntity(String name) throws SAXException
        {
            checkInterrupted();
        }
        public void startDocument() throws SAXException
        {
            checkInterrupted();
        }
        public void endDocument() throws SAXException
        {
            checkInterrupted();
        }
        public void startPrefixMapping(String prefix, String uri) throws SAXException
        {
            checkInterrupted();
        }
        public void endPrefixMapping(String prefix) throws SAXException
        {
            checkInterrupted();
        }
        public void startElement(String namespaceURI, String localName, String rawName,
                                 Attributes attrs) throws SAXException
        {
            checkInterrupted();
            // The first element of any kind triggers validation of the collected version data and
            // is then re-dispatched in STRUCTURE_START, so it is not lost. Validation happens
            // exactly once per parse.
            if (m_state == s_WAITING_FOR_VERSION_CHECK)
            {
                // version checking must be performed prior to any attempts to process
                // the content
                if (m_versionChecker != null)
                {
                    m_versionChecker.validateVersionInformation();
                }
                m_state = s_WAITING_FOR_STRUCTURE_START;
                startElement(namespaceURI, localName, rawName, attrs);
                return;
            }
            // Until a structure tag appears, every other element is skipped.
            if (m_state == s_WAITING_FOR_STRUCTURE_START)
            {
                if (localName.equals("structure"))
                {
                    // start of structure element
                    startElementContainer(namespaceURI, localName, rawName, attrs);
                    m_state = s_WAITING_FOR_STRUCTURE_END;
                }
            }
            else if (m_state == s_WAITING_FOR_ARTIFACT)
            {
                if (localName.equals("artifact"))
                {
                    // start of artifact element
                    m_state = s_WAITING_FOR_ARTIFACT_END;
                    m_artifactHandler.startElement(namespaceURI, localName, rawName, attrs);
                }
                // without artifact support, anything other than an artifact tag is handled as a regular element
                else if(!supportsArtifacts())
                {
                    // The state changes before the re-dispatch, so this element and everything
                    // after it go through the ordinary element path.
                    m_state =s_WAITING_FOR_ELEMENT;
                    startElement(namespaceURI, localName, rawName, attrs);
                    return;
                }
            }
            else if (m_state == s_WAITING_FOR_ARTIFACT_END)
            {
                // process content of artifact tag
                m_artifactHandler.startElement(namespaceURI, localName, rawName, attrs);
            }
            else if (m_state == s_WAITING_FOR_ELEMENT)
            {
                // look for start of an element
                if (isContainer(localName))
                {
                    startElementContainer(namespaceURI, localName, rawName, attrs);
                }
                else
                {
                    startElementElement(namespaceURI, localName, rawName, attrs);
                }
            }
            else if (m_state == s_WAITING_FOR_STRUCTURE_END)
            {
                // found start of structure data -- process
                if (isContainer(localName))
                {
                    startElementContainer(namespaceURI, localName, rawName, attrs);
                }
                else
                {
                    startElementElement(namespaceURI, localName, rawName, attrs);
                }
            }
            else
            {
                System.err.println("******* not processing " + localName);
            }
        }
        public void endElement(String namespaceURI, String localName, String rawName) throws SAXException
        {
            checkInterrupted();
            // In the structure state only shape and structure end tags pop the stack. A shape's
            // InfoSet is stored in m_structure under the shape's name attribute, which the
            // missing-shapes dialog later searches.
            if (m_state == s_WAITING_FOR_STRUCTURE_END)
            {
                // end of a container element
                if (localName.equals("structure") || localName.equals("shape"))
                {
                    // An empty stack means the top-level structure map itself has ended. It is
                    // already held by the m_structure field, so dropping m_current loses nothing.
                    if (m_stack.size() > 0)
                    {
                        Object store = m_current;
                        m_current = m_stack.getLast();
                        m_stack.removeLast();
                        // allows me to add shapeMaps to a layer directly without the wrapping infoMap
                        addToCurrent((String) m_currentKey.getLast(), store, false);
                        m_currentKey.removeLast();
                    }
                    else
                    {
                        // do nothing else - we must be finished with current and we must be able to safely discard it now
                        m_current = null;
                    }
                    if (localName.equals("structure"))
                    {
                        // After structure, the handler looks for artifacts; without artifact
                        // support, the next non-artifact tag switches it to ELEMENT state.
                        m_state = s_WAITING_FOR_ARTIFACT;
                    }
                }
            }
            else if (m_state == s_WAITING_FOR_ARTIFACT_END)
            {
                m_artifactHandler.endElement(namespaceURI, localName, rawName);
                // The artifact handler reports when its artifact tag has closed; until then, every
                // nested event is forwarded to it.
                if (m_artifactHandler.isFinished())
                {
                    m_state = s_WAITING_FOR_ELEMENT;
                }
            }
            else if (m_state == s_WAITING_FOR_ELEMENT && isContainer(localName))
            {
                // An array's collected items become a typed Java array before being stored in the
                // parent, so the parent receives, for example, an int[] rather than a list.
                if (localName.equals("array"))
                {
                    ScalarOrNotList list = (ScalarOrNotList)m_current;
                    m_current = list.toArraySpecial();
                }
                // Top-level containers (diagramProperty, layer, structure) clear the stack when
                // they start, so when one ends the stack is empty and m_current is reset rather
                // than added anywhere.
                if (m_stack.size() > 0)
                {
                    Object store = m_current;
                    m_current = m_stack.getLast();
                    m_stack.removeLast();
                    // allows me to add shapeMaps to a layer directly without the wrapping infoMap
                    addToCurrent((String) m_currentKey.getLast(), store, false);
                    m_currentKey.removeLast();
                }
                else
                {
                    m_current = null;
                }
            }
            else if (m_state == s_WAITING_FOR_TEXT)
            {
                // A finished string element stores its accumulated text under the key pushed in
                // startElementElement, and parsing returns to ELEMENT state.
                addToCurrent((String) m_currentKey.getLast(), m_currentBuffer.toString(), false);
                m_state = s_WAITING_FOR_ELEMENT;
                m_currentKey.removeLast();
                m_currentBuffer.setLength(0);
            }
        }
        public void characters(char ch[], int start, int length) throws SAXException
        {
            // Text outside string elements and artifacts is dropped, so whitespace between tags
            // never reaches the maps.
            if (m_state == s_WAITING_FOR_TEXT)
            {
                m_currentBuffer.append(new String(ch, start, length));
            }
            else if (m_state == s_WAITING_FOR_ARTIFACT_END)
            {
                m_artifactHandler.characters(ch, start, length);
            }
        }
        public void ignorableWhitespace(char ch[], int start, int length) throws SAXException
        {
            // does nothing
        }
        // -----------------------------------------------------------
        // OTHER FUNCTIONALITY
        // -----------------------------------------------------------
        public void startElementContainer(String namespaceURI, String localName, String rawName, Attributes attrs) throws SAXException
        {
            checkInterrupted();
            // The three top-level container tags point m_current at the handler's own result maps
            // and clear the stack, which forgets any unfinished nesting.
            if (localName.equals("diagramProperty"))
            {
                m_current = m_diagramProperties;
                m_stack.clear();
            }
            else if (localName.equals("layer"))
            {
                m_current = m_layers;
                m_stack.clear();
            }
            else if (localName.equals("structure"))
            {
                m_current = m_structure;
                m_stack.clear();
            }
            else
            {
                // The parent is pushed only if one exists. The key from the name attribute is
                // always pushed, and endElement later pops it to store this container under that
                // name.
                if (m_current != null)
                {
                    m_stack.addLast(m_current);
                }
                m_currentKey.addLast(attrs.getValue("name"));
                if (localName.equals("shapeMap"))
                {
                    m_current = new InfoMap.RootMap();
                }
                else if (localName.equals("infoMap"))
                {
                    m_current = new InfoMap();
                }
                else if (localName.equals("infoList"))
                {
                    m_current = new InfoSet();
                }
                else if (localName.equals("infoTuple"))
                {
                    m_current = new InfoTuple();
                }
                else if (localName.equals("graphicalProperties"))
                {
                    BaseGraphicalProperties props = new BaseGraphicalProperties();
                    m_current = props;
                }
                else if (localName.equals("array"))
                {
                    m_current = new ScalarOrNotList();
                }
                else if (localName.equals("shape"))
                {
                    m_current = new InfoSet();
                }
            }
        }
        
        /**
         * Converts one leaf element into a value object and adds it to m_current under its name
         * attribute. Most geometric and color types accept either a comma-separated value
         * attribute or separate named attributes.
         */
        public void startElementElement(String namespaceURI, String localName, String rawName, Attributes attrs) throws SAXException
        {
            checkInterrupted();
            String key = attrs.getValue("name");
            Object object = null;
            boolean scalar = false;
            boolean doLater = false;
            String scalarText = attrs.getValue("scalar");
            // scalar="true" on any item in an array marks the whole enclosing ScalarOrNotList as
            // scalar, so it later becomes a primitive array.
            if (scalarText != null && scalarText.equals("true"))
            {
                scalar = true;
            }
            String value = attrs.getValue("value");
            if (localName.equals("dimension"))
            {
                if (value != null && value.length() > 0)
                {
                    // A value of "1.5,2" gives [1.5f, 2.0f], so the dimension is 1.5 wide and 2
                    // high; without a value attribute the width and height attributes are parsed
                    // instead.
                    float[] arr = convertStringToFloats(value);
                    object = new MRDimension(arr[0], arr[1]);
                }
                else
                {
                    object = new MRDimension(Float.parseFloat(attrs.getValue("width")),Float.parseFloat(attrs.getValue("height")));
                }
            }
            else if (localName.equals("insets"))
            {
                if (value != null && value.length() > 0)
                {
                    float[] arr = convertStringToFloats(value);
                    // The comma form is read positionally in the same top, left, bottom, right
                    // order as the named-attribute form below.
                    object = new MRInsets(arr[0], arr[1], arr[2], arr[3]);
                }
                else
                {
                    object = new MRInsets(Float.parseFloat(attrs.getValue("top")), Float.parseFloat(attrs.getValue("left")),
                                          Float.parseFloat(attrs.getValue("bottom")), Float.parseFloat(attrs.getValue("right")));
                }
            }
            else if (localName.equals("point"))
            {
                if (value != null && value.length() > 0)
                {
                    float[] arr = convertStringToFloats(value);
                    object = new Point2D.Float(arr[0], arr[1]);
                }
                else
                {
                    object = new Point2D.Float(Float.parseFloat(attrs.getValue("x")),Float.parseFloat(attrs.getValue("y")));
                }
            }
            else if (localName.equals("rect"))
            {
                if (value != null && value.length() > 0)
                {
                    float[] arr = convertStringToFloats(value);
                    object = new Rectangle2D.Float(arr[0], arr[1],  arr[2], arr[3]);
                }
                else
                {
                    object = new Rectangle2D.Float(Float.parseFloat(attrs.getValue("x")), Float.parseFloat(attrs.getValue("y")),
                                                   Float.parseFloat(attrs.getValue("width")), Float.parseFloat(attrs.getValue("height")));
                }
            }
            else if (localName.equals("string"))
            {
                // The value of a string is its element text, which arrives later through
                // characters, so storing it waits for endElement.
                doLater = true;
                m_state = s_WAITING_FOR_TEXT;
                m_currentKey.addLast(key);
            }
            else if (localName.equals("long"))
            {
                object = new Long(value);
            }
            else if (localName.equals("integer"))
            {
                object = new Integer(value);
            }
            else if (localName.equals("float"))
            {
                object = new Float(value);
            }
            else if (localName.equals("boolean"))
            {
                object = new Boolean(value);
            }
            else if (localName.equals("color"))
            {
                if (value != null && value.length() > 0)
                {
                    int[] arr = convertStringToInts(value);
                    // The comma form lists red, green, blue and alpha as decimal components, for
                    // example "255,0,0,128" gives a semi-transparent red.
                    object = new Color(arr[0], arr[1], arr[2], arr[3]);
                }
                else
                {
                    int rgb = Integer.decode(attrs.getValue("rgb"));
                    int alpha = Integer.decode(attrs.getValue("alpha"));
                    // Integer.decode accepts decimal or hex forms such as "0xFF0000". Alpha 128
                    // shifted left 24 bits and ORed with rgb 0xFF0000 gives 0x80FF0000, and
                    // hasalpha=true keeps that alpha byte.
                    object = new Color(((alpha << 24) | rgb), true);
                }
            }        
            else if (localName.equals("elemRef"))
            {
                String clazz = attrs.getValue("class");
                String erType = attrs.getValue("type");
                String sValue = attrs.getValue("sValue");
                String sType = attrs.getValue("sType");
                // Building the reference is delegated to the recogniser registry, which receives
                // the class, value, type and the secondary sValue and sType attributes.
                object = PersistenceRecogniserRegistry.getInstance().createElementReference(clazz, value, erType, sValue, sType);
            }
            else if (localName.equals("null"))
            {
                //ignore... we'll get nulls so we better not panic.
            }
            else if (localName.equals("font")) 
            {
                String familyName = attrs.getValue("fontFamily");
                float fontSize = Float.parseFloat(attrs.getValue("fontSize"));
                int fontStyle = Font.PLAIN;
                if ("italic".equals(attrs.getValue("fontStyle")))
                {
                    // Style flags combine, so italic plus bold gives Font.ITALIC | Font.BOLD,
                    // which is 3.
                    fontStyle |= Font.ITALIC;
                }
                if ("bold".equals(attrs.getValue("fontWeight")))
                {
                    fontStyle |= Font.BOLD;
                }
                object = new MRFont(familyName, fontStyle, fontSize);
            }
            if (!doLater)
            {
                addToCurrent(key, object, scalar);
            }
        }
        private void addToCurrent(String key, Object object, boolean isScalar)
        {
            // Maps store the value by key; sets ignore the key and append the value.
            if (m_current instanceof InfoMap)
            {
                ((InfoMap) m_current).put(key, object);
            }
            else if (m_current instanceof InfoSet)
            {
                ((InfoSet) m_current).add(object);
            }
            else if (m_current instanceof InfoTuple)
            {
                InfoTuple tup = (InfoTuple) m_current;
                // A tuple has three fixed slots chosen by the key; values under any other key are
                // dropped.
                if (key.equals("object"))
                {
                    tup.setObject(object);
                }
                else if (key.equals("elementReference"))
                {
                    tup.setElementReference((ElementReference) object);
                }
                else if (key.equals("flag"))
                {
                    tup.setFlag((Boolean) object);
                }
            }
            else if (m_current instanceof GraphicalProperties)
            {
                GraphicalProperties gp = (GraphicalProperties) m_current;
                // The key's position in PROPERTY_NAMES selects a bit. For example, a key at index
                // 3 gives mask 8, which is ORed into the existing mask so properties set earlier
                // stay flagged, and the value is stored against that mask.
                int bit = GraphicalProperties.PROPERTY_NAMES.indexOf(key);
                int mask = 1 << bit;
                gp.setPropertyMask(gp.getPropertyMask() | mask);
                gp.setPropertyObject(mask, object);
            }
            else
            {
                // The only remaining container type is the array list; a scalar item switches the
                // whole list to scalar mode.
                ScalarOrNotList list = (ScalarOrNotList) m_current;
                if (isScalar)
                {
                    list.setScalar(true);
                }
                list.add(object);
            }
        }
        
        /**
         * Splits on commas and ignores empty tokens, so "1,,2" yields two floats. A non-numeric
         * token raises NumberFormatException.
         */
        public float[] convertStringToFloats(String toConvert)
        {
            StringTokenizer st = new StringTokenizer(toConvert, ",", false);
            float[] arr = new float[st.countTokens()];
            for (int counter = 0; counter < arr.length; counter++)
            {
                arr[counter] = Float.parseFloat(st.nextToken());
            }
            return arr;
        }
        
        /**
         * Same splitting as convertStringToFloats, for integers such as color components;
         * "255,0,0,128" gives four ints.
         */
        public int[] convertStringToInts(String toConvert)
        {
            StringTokenizer st = new StringTokenizer(toConvert, ",", false);
            int[] arr = new int[st.countTokens()];
            for (int counter = 0; counter < arr.length; counter++)
            {
                arr[counter] = Integer.parseInt(st.nextToken());
            }
            return arr;
        }
        
        /**
         * Returns true only for the ten container tag names, which decide whether a start tag
         * opens a nested container or produces a leaf value.
         */
        private boolean isContainer(String localName)
        {
            return ((!localName.equals("infoMap"))
                && (!localName.equals("shapeMap"))
                && (!localName.equals("infoList"))
                && (!localName.equals("infoTuple"))
                && (!localName.equals("graphicalProperties"))
                && (!localName.equals("diagramProperty"))
                && (!localName.equals("layer"))
                && (!localName.equals("array"))
                && (!localName.equals("shape"))
                && (!localName.equals("structure")))
                ? false : true;
        }
        
        protected boolean supportsArtifacts()
        {
            return m_supportsArtifact;
        }
        
        /**
         * Looks up the progress watcher attached to the current thread. If the user cancelled, it
         * throws a SAXException that aborts the parse; every callback except characters,
         * ignorableWhitespace and setDocumentLocator checks this.
         */
        protected void checkInterrupted() throws SAXException
        {
            DetailedProgressWatcher dpw = (DetailedProgressWatcher) ThreadContext.getContext().get(
                DetailedProgressWatcher.DPW_KEY);
            if (dpw != null && dpw.isCancelled())
            {
                throw new SAXException("Interrupted");
            }
        }
    }

    /**
     * For determining at the end of an array whether it could have been an array of scalar values (as opposed to Objects)
     * Determined whether the variable is declared scalar or isn't.  At the end of the array we can determine if the
     * array ought to be an array of scalars such as ints or floats as opposed to an array of Objects
     * All the objects inside must be of the same type (as per the DTD).
     */
    public static final class ScalarOrNotList extends ArrayList
    {
        /**
         * Set by addToCurrent when any item carried scalar="true"; it decides whether
         * toArraySpecial produces a primitive array or an object array.
         */
        boolean m_scalar = false;

        public void setScalar(boolean scalar)
        {
            m_scalar = scalar;
        }

        public boolean isScalar()
        {
            return m_scalar;
        }

        public Object toArraySpecial()
        {
            if (m_scalar)
            {
                return toArrayScalar();
            }
            else
            {
                return toArrayObject();
            }
        }

        public Object toArrayObject()
        {
            // The array's component type is the runtime class of the first item, so two
            // Point2D.Float items give a Point2D.Float[]. An empty list gives Object[0], and every
            // item must share the first item's type.
            Class clazz = isEmpty() ? Object.class : get(0).getClass();
            Object[] object = (Object[]) Array.newInstance(clazz, size());
            return toArray(object);
        }

        public Object toArrayScalar()
        {
            Class clazz = isEmpty() ? void.class : get(0).getClass();
            // Integer, Float and Boolean are mapped to their primitive types, so items 1 and 2
            // give int[]{1, 2}. Items of any other class keep their wrapper or object type.
            if (clazz.equals(Integer.class))
            {
                clazz = int.class;
            }
            else if (clazz.equals(Float.class))
            {
                clazz = float.class;
            }
            else if (clazz.equals(Boolean.class))
            {
                clazz = boolean.class;
            }
            Object object = Array.newInstance(clazz, size());
            for (int counter = 0; counter < Array.getLength(object); counter++)
            {
                // Array.set unwraps each boxed item into the primitive slot when the component
                // type is primitive.
                Array.set(object, counter, get(counter));
            }
            return object;
        }
    }
}
