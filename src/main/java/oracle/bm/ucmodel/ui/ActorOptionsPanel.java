/*
 * Builds a Swing options panel with a hint label and two tri-state check boxes, each bound to a
 * namespace key ("pathOfClass" and "stereotypeOfClass"). The constructor runs three private steps
 * in a fixed order: createComponents fills the fields and registers one transfer per check box,
 * layoutComponents places those fields in a column layout, and localizeComponentsMethod applies
 * two resource bundles to the finished panel. The nested PanelContentHandler hands this class and
 * the same two keys to the generic handler, so its key list must stay in step with the transfers
 * registered here.
 */
package oracle.bm.ucmodel.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JFrame;

import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.ide.util.Namespace;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

/**
 * Custom panel, e.g. pluggable into a preferences panel
 *
 * Shows on-diagram display options.
 */
public class ActorOptionsPanel extends BasePanel {

    /**
     * Creates, lays out and localizes the components.
     */
    public ActorOptionsPanel() {
        super();
        setName( "ActorOptionsPanel" );
        // Creation must come first, because layoutComponents reads the fields and they stay null
        // until createComponents assigns them.
        createComponents();
        layoutComponents();
        // Localization runs last, after every component has been created, named and added to the
        // panel.
        localizeComponentsMethod();
    }

    private HintLabel m_HintText;
    private oracle.bm.util.ui.TriStateCheckBox m_ShowPackage;
    private oracle.bm.util.ui.TriStateCheckBox m_ShowStereotype;

    private int m_testField;

    /**
     * auto-creates the components in this panel. Where appropriate, the
     * component name will match the retrieval key. Otherwise projects in the
     * panel will need to call 'getComponent(String key)' to retrieve a
     * component.
     */
    private void createComponents() {
        m_HintText = new HintLabel();
        m_HintText.setName("HintText");

        m_ShowPackage = new oracle.bm.util.ui.TriStateCheckBox();
        m_ShowPackage.setName( "ShowPackage" );

        m_ShowStereotype = new oracle.bm.util.ui.TriStateCheckBox();
        m_ShowStereotype.setName("ShowStereotype");

        try {
            // Both registrations share one try block, so if the first throws, the second is
            // skipped. The exception is printed and swallowed, and construction goes on.
            registerTransfer( new ToggleNamespaceTransfer( Namespace.class,
                                                           "pathOfClass",
                                                           m_ShowPackage ) );
            registerTransfer( new ToggleNamespaceTransfer( Namespace.class,
                                                           "stereotypeOfClass",
                                                           m_ShowStereotype ) );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Method layoutComponents.
     */
    private void layoutComponents() {
        final int insetSize = 2;
        final Insets i = new Insets( insetSize, insetSize, insetSize, insetSize );

        LayoutBuilder builder = new LayoutBuilder();

        Component c = m_HintText;
        // The anchor is reset before each add, and every cell uses NORTHWEST.
        builder.setDefaultAnchor( GridBagConstraints.NORTHWEST );
        // The hint label spans two columns, and nl closes its row, so it sits alone above the
        // check boxes.
        builder.add( c, i, 2, false, true );
        builder.nl();

        c = m_ShowPackage;
        builder.setDefaultAnchor( GridBagConstraints.NORTHWEST );
        // Each check box takes one column with no nl between them, so both share the second row.
        builder.add( c, i, 1, false, true );

        c = m_ShowStereotype;
        builder.setDefaultAnchor( GridBagConstraints.NORTHWEST );
        builder.add( c, i, 1, false, true );

        builder.nl();

        // A vertical filler row follows the controls. addToPanel then installs the built layout on
        // this panel, so it must be the last call.
        builder.addVFiller();
        builder.nl();
        builder.addToPanel( this );
    }

    /**
     * Method to localise all the components This method is generated based on
     * the resources that are present.
     */
    private void localizeComponentsMethod() {
        try {
            // The typemodel bundle is applied before the ucmodel bundle. Any failure to load or
            // apply either one is printed and rethrown as an IllegalStateException naming that
            // bundle, so the constructor fails instead of returning the panel.
            ResourcePicker rp = new ResourcePicker( BundleLoader.getBundle( "oracle.bm.typemodel.res.DiagramPrefResource" ) );
            rp.start( this );
        } catch ( Exception ex ) {
            ex.printStackTrace();
            throw new IllegalStateException("Cannot find resource for oracle.bm.typemodel.res.DiagramPrefResource");
        }

        try {
            ResourcePicker rp = new ResourcePicker( BundleLoader.getBundle( "oracle.bm.ucmodel.res.DiagramPrefResource" ) );
            rp.start( this );
        } catch ( Exception ex ) {
            ex.printStackTrace();
            throw new IllegalStateException("Cannot find resource for oracle.bm.ucmodel.res.DiagramPrefResource");
        }
    }

    /**
     * auto-creates accessors. mutators are not required unless some
     * transformation is desired on the data
     */
    public HintLabel getHintText() {
        return m_HintText;
    }

    public oracle.bm.util.ui.TriStateCheckBox getShowPackage() {
        return m_ShowPackage;
    }

    public oracle.bm.util.ui.TriStateCheckBox getShowStereotype() {
        return m_ShowStereotype;
    }

    /**
     * Test method.
     */
    public static void main( String argv[] ) {
        // Standalone check that shows the panel in the centre of a packed JFrame, outside any
        // preferences dialog.
        final JFrame frame = new JFrame( "Test" );
        frame.getContentPane().setLayout( new BorderLayout() );
        frame.getContentPane().add( "Center", new ActorOptionsPanel() );
        frame.pack();
        frame.setVisible( true );
    }

    /**
     * Construct a panel content handler.
     * @param presentationName String
     * @param isInitialSelection boolean
     */
    public static class PanelContentHandler
        extends GenericPanelContentHandler {

        /**
         * Uses the "displayPreference" namespace.
         */
        public PanelContentHandler( String presentationName ) {
            // Defaults the namespace to "displayPreference" and isInitialSelection to false. Both
            // shorter constructors end up in the three-argument one.
            this( "displayPreference", presentationName, false );
        }

        public PanelContentHandler( String namespace, String presentationName ) {
            this( namespace, presentationName, false );
        }

        public PanelContentHandler( String namespace, String presentationName,
                                    boolean isInitialSelection ) {
            // The key array lists the preferences this panel edits, and it must match the keys
            // given to the transfers in createComponents.
            super( ActorOptionsPanel.class, new String[] { "pathOfClass", "stereotypeOfClass"  }, namespace,
                   presentationName, isInitialSelection );
        }
    }
}
