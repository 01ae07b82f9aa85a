/*
 * Shows the elements of an editor's associated list in a single-selection table, one column per
 * given property, optionally wrapped with New and Delete buttons plus move up and move down
 * buttons when the list's reference property has a sequence property. createUIComponent builds the
 * table and registers one listener object that keeps the table selection and the list editor's
 * current element in step and enables the view as the list comes and goes. setUp registers the
 * list editor as a saver and adds a context handler that routes a requested property either to a
 * table column or to a subpage. Subpages made through createSubPage get their own controller and
 * layout builder; addToLayoutBuilder shows them as cards, with a category combo box when there is
 * more than one. Both setUp and addToLayoutBuilder read the subpage list when they are called, so
 * subpages must be created before them.
 */
package oracle.bm.edit.elementdialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import oracle.bali.ewt.layout.NamelessCardLayout;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.edit.control.AbstractControl;
import oracle.bm.edit.control.CompositeControlAction;
import oracle.bm.edit.control.ContextHandler;
import oracle.bm.edit.control.Control;
import oracle.bm.edit.control.ControlAction;
import oracle.bm.edit.control.ControlLayoutBuilder;
import oracle.bm.edit.control.Controller;
import oracle.bm.edit.control.DefaultController;
import oracle.bm.edit.control.DefaultControlAction;
import oracle.bm.edit.control.FieldLabel;
import oracle.bm.edit.editor.AssociatedList;
import oracle.bm.edit.editor.ElementEvent;
import oracle.bm.edit.editor.IElementListener;
import oracle.bm.edit.editor.IListListener;
import oracle.bm.edit.editor.ListEditor;
import oracle.bm.edit.editor.ListEvent;
import oracle.bm.edit.field.EditorSaver;
import oracle.bm.edit.field.FieldFactoryRegistry;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.edit.field.PropertyElementPair;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaProperty;
import oracle.bm.util.ui.Bar;
import oracle.bm.util.ui.table.AntiCellEditor;
import oracle.bm.util.ui.table.ForwardingScrollPane;
import oracle.bm.util.ui.table.SingleSelectionTable;
import oracle.javatools.util.BundleLoader;

public class SACListField extends AbstractControl {

  /**
   * Supplies the button and category label texts; its runtime class is also the base against which
   * SequenceButton resolves its icon image names.
   */
  private static final ResourceBundle RESOURCES =
     BundleLoader.getBundle( "oracle.bm.edit.elementdialog.res.SACListFieldResources" );

  /**
   * Preferred width of the list component when subpages share the layout and the list spans a
   * single column.
   */
  private static final int DEFAULT_WIDTH = 200;

  private ListEditor m_listEditor;
  private MetaProperty[] m_properties;
  private boolean m_hasButtons;
  private AssociatedList m_list;
  /**
   * Null when the reference property has no sequence property; then no move buttons are added and
   * new elements get no sequence value.
   */
  private MetaNumber m_sequenceProperty = null;
  /**
   * SubPage objects in order of creation; a page's position here is also its index in the category
   * combo box.
   */
  private ArrayList m_pages = new ArrayList();

  /**
   * The four view fields below stay null until createUIComponent runs, and the button classes read
   * m_table in their constructors.
   */
  private SingleSelectionTable m_table = null;
  private ForwardingScrollPane m_scrollPane = null;
  private JComponent m_component = null;
  /**
   * Only created when there is more than one subpage.
   */
  private JComboBox m_chooser = null;


  public SACListField( ListEditor listEditor, MetaProperty[] properties, boolean hasButtons )
  {
    // Both checks run before any field is set, so a rejected call leaves no partial state; an
    // empty property array would give a table with no columns.
    if ( listEditor == null )
      throw new IllegalArgumentException( "Missing editor" );

    if ( properties == null || properties.length == 0 )
      throw new IllegalArgumentException( "Missing properties" );

    m_listEditor = listEditor;
    m_properties = properties;
    m_hasButtons = hasButtons;

    m_list = listEditor.getAssociatedList();
    // Read once here, so the move buttons depend on the reference property at construction time.
    m_sequenceProperty = m_list.getReferenceProperty().getSequenceProperty();
  }


  public SACListField( ListEditor listEditor, MetaProperty[] properties )
  {
    this( listEditor, properties, true );
  }


  protected ListEditor getListEditor()
  {
    return m_listEditor;
  }

  protected MetaProperty[] getProperties()
  {
    return m_properties;
  }


  protected String getControlName()
  {
    return m_listEditor.getType().getName();
  }

  protected Component createUIComponent()
  {
    // The table model is told the property count, and createColumnModel builds one column per
    // property in the same order, so column index equals property index.
    m_table = new SingleSelectionTable( createTableModel(), createColumnModel() );

    // Look and feel touches
    final String id = UIManager.getLookAndFeel().getID();
    // Under the Aqua look and feel the grid lines take the table's foreground colour.
    if ( "Aqua".equals( id )) {
	  m_table.setGridColor( m_table.getForeground());
    }

    // Links both directions: a table selection sets the editor's current element, and a change of
    // current element moves the table selection or edit.
    class EditorSynchroniser implements IElementListener, ListSelectionListener, IListListener {
      public void valueChanged( ListSelectionEvent e ) {
        // An empty table counts as no selection, so the editor's current element is left alone
        // when there is nothing to select.
        int r = ( m_table.getRowCount() == 0 ? -1 : m_table.getSelectedRow() );
        if ( r != -1 )
          m_listEditor.setCurrentElement( r );
      }

      public void elementChanged( ElementEvent e ) {
        int index = m_listEditor.indexOfCurrentElement();
        // An index of -1 means the current element is no longer in the list: any cell edit is
        // dropped and the editor is pointed back at whatever row the table still selects.
        if ( index == -1 ) {
          m_table.removeEditor();
          int r = ( m_table.getRowCount() == 0 ? -1 : m_table.getSelectedRow() );
          if ( r != -1 )
            m_listEditor.setCurrentElement( r );
        } else {
          // While a cell is being edited the edit moves to the same column on the new row instead
          // of only changing the selection.
          if (m_table.isEditing()) {
            m_table.editCellAt(index, m_table.getEditingColumn());
          } else {
            m_table.setRowSelectionInterval( index, index );
          }
        }
      }

      /**
       * The event argument is not read, which lets createUIComponent call this with null for the
       * initial state.
       */
      public void listChanged(ListEvent e ) {
        boolean enable = (m_list.hasList());
        m_component.setEnabled(enable);
        m_scrollPane.setEnabled(enable);
      }
    }

    // One object serves the list, the editor and the table selection model.
    EditorSynchroniser stub = new EditorSynchroniser();
    m_list.addListListener( stub );
    m_listEditor.addElementListener( stub );
    m_table.getSelectionModel().addListSelectionListener( stub );

    m_scrollPane = new ForwardingScrollPane(m_table);
    m_component = m_scrollPane;

    // The buttons are built only after m_table exists, since their constructors register with its
    // selection model.
    if ( m_hasButtons ) {
      ButtonedComponent bc = new ButtonedComponent(m_scrollPane);
      addButtons(bc);
      m_component = bc;

      // Pass focus on from the container to its first child
      bc.addFocusListener( new FocusAdapter() {
        public void focusGained( FocusEvent e )
        {
          // Moves focus on from the container in traversal order, so the container itself does not
          // keep it.
          FocusManager.getCurrentManager().focusNextComponent( bc );
        }
      });
    }

    // A zero preferred size leaves the final size to the layout; addToLayoutBuilder may replace it
    // with DEFAULT_WIDTH.
    m_component.setPreferredSize( new Dimension( 0, 0 ) );  // Should get everything

    // Label goes above table and appropriate margins
    FieldLabel label = new FieldLabel(m_listEditor.getType().getNlsPluralName(), m_table);
    label.setName("listlabel");
    // Five pixels of space below the label separate it from the table.
    label.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));

    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout());
    panel.add(label, BorderLayout.NORTH);
    panel.add(m_component, BorderLayout.CENTER);
    m_component = panel;

    // NB we do this outside the construction of the EditorSynchroniser
    // so we should have built both the table and the buttons to reflect the
    // actual state of the list.
    stub.listChanged(null);
    stub.valueChanged(null);

    // With at least one row the first cell opens for editing at once.
    if ( m_table.getRowCount() > 0)
      m_table.editCellAt( 0, 0 );

    return m_component;
  }



  public void setUp( Controller controller )
  {
    // Register this list as a saver so it gets saved.
    controller.addSaver( new EditorSaver( m_listEditor ));

    controller.addContextHandler
      ( new ContextHandler()
        {
          // Properties are matched from last to first; a match whose element the editor can no
          // longer edit falls through to the subpages instead of being handled here.
          public ControlAction canHandle( Object context )
          {
            // Usual case is a PropertyElementPair
            final PropertyElementPair pep;

            if ( context instanceof PropertyElementPair ) {
              // See if we can handle this property
              pep = (PropertyElementPair)context;
              final MetaProperty property = pep.getProperty();
              int i = m_properties.length - 1;
              while ( i >= 0 ) {
                if ( m_properties[ i ].equals( property )) {
                  final DataElement element = pep.getElement();

                  // Only elements this editor can still edit are handled
                  if ( m_listEditor.canEdit( element ) ) {
                    // This is the field for this property
                    final int column = i;
                    return new DefaultControlAction()
                      {
                        public void doIt()
                        {
                          m_listEditor.setCurrentElement( element );
                          // column is the matched property's index, which is also its table column
                          // because columns were built in property order.
                          m_table.editCellAt( m_table.getSelectedRow(), column );
                          m_table.requestFocus();
                        }
                      };
                  }
                }
                i -= 1;
              }
            }

            // We don't have the property that's being asked for.  See if we
            // have any page that can handle it; the first one found is used.

            if ( m_pages.size() == 1 ) {
              DefaultController subController
                = ( (SubPage)m_pages.get(0) ).getController();
              return subController.canHandle( context );
            }

            // Pages are searched from last to first, so when pages 0, 1 and 2 can all handle a
            // context, page 2 is the one used.
            for ( int i = m_pages.size() - 1; i >= 0; -- i ) {
              DefaultController subController
                = ( (SubPage)m_pages.get( i ) ).getController();
              ControlAction action = subController.canHandle( context );
              if ( action.hasAction() ) {
                final int index = i;
                // The first action selects the page in the chooser, whose listener flips the card
                // to it; the page's own action then runs.
                return new CompositeControlAction
                  ( new DefaultControlAction()
                    {
                      public void doIt()
                      {
                        m_chooser.setSelectedIndex( index );
                      }
                    }
                  , action
                  );
              }
            }

            // Don't know how to handle this context
            return ControlAction.NULL;
          }
        }
      );

    // Register our subpages with the main controller as savers and
    // validators.
    for ( int i = m_pages.size() - 1; i >= 0; -- i ) {
      DefaultController subController
        = ( (SubPage)m_pages.get( i ) ).getController();
      controller.addSaver( subController );
      controller.addValidator( subController );
    }
  }


  public void addToLayoutBuilder( ControlLayoutBuilder clb, int columnSpan )
  {
    if ( m_pages.size() > 0 ) {
      // There are subpages : display a combo box "Category" with the subpages

      // Ensure that the table will fit nicely
      JComponent comp = (JComponent)getUIComponent();
      // With a span of one the list gets a fixed preferred width of 200 so the subpages beside it
      // keep room; wider spans keep the zero size.
      if ( columnSpan == 1 )
        comp.setPreferredSize( new Dimension( DEFAULT_WIDTH, 0 ) );
      clb.add( getUIComponent(), CONTROL_INSETS, columnSpan, true, false );
      clb.addHGap();

      clb.pushPanel();
      JPanel subPages = new JPanel();
      NamelessCardLayout layout = (NamelessCardLayout)NamelessCardLayout.getLayoutManager();
      subPages.setLayout( layout );
      // Panels are made here, and SubPage.getComponent throws if called before createPanel, so the
      // flips below must come after this loop.
      for ( int i = m_pages.size() - 1; i >= 0; -- i ) {
        SubPage subPage = (SubPage)m_pages.get( i );
        subPage.createPanel();
        subPages.add( subPage.getComponent() );
      }

      final int colspan;
      if ( m_pages.size() > 1 ) {

        // The combo box lists the SubPage objects and shows their toString text.
        m_chooser = new JComboBox( m_pages.toArray() );
        m_chooser.setName("category");
        // Give the JComboBox a reasonable height but disallow the stretching
        // of the width.
        Dimension zeroWidth = new Dimension(0, m_chooser.getPreferredSize().height);
        // Keeping the preferred height but a zero width stops the combo box from widening the
        // layout.
        m_chooser.setPreferredSize(zeroWidth);

        m_chooser.addActionListener
          ( new ActionListener()
            {
              public void actionPerformed( ActionEvent e )
              {
                // Flip to chosen panel
                SubPage subPage
                  = (SubPage)m_pages.get( m_chooser.getSelectedIndex() );
                NamelessCardLayout.flipToComponent( subPage.getComponent() );
              }
            }
          );
        // Selecting index 0 ties the visible card to the first page.
        m_chooser.setSelectedIndex( 0 );

        clb.add( new FieldLabel( RESOURCES.getString( "categorylabel" ), m_chooser )
               , LABEL_INSETS, 1, false, false );
        clb.add( m_chooser, CONTROL_INSETS, 1, false, true );
        clb.nl();

        // With a chooser, the label and combo box take two columns, so the bars and page panel
        // below span two as well.
        colspan = 2;
      } else {
        // Flip to the first one
        NamelessCardLayout.flipToComponent( ((SubPage)m_pages.get( 0 )).getComponent() );
        colspan = 1;
      }

      clb.add( new Bar(), CONTROL_INSETS, colspan, false, true );
      clb.nl();
      // The page panel is the only row here allowed to stretch vertically.
      clb.add( subPages, null, colspan, true, true );
      clb.nl();
      clb.add( new Bar(), new Insets( 5, 0, 0, 0 ), colspan, false, true );
      clb.popPanel();
    } else {
      // The list control needs to stretch both ways!
      clb.add( getUIComponent(), CONTROL_INSETS, columnSpan, true, true );
    }
  }

  protected TableModel createTableModel()
  {
    return new ListTableModel( m_list, m_properties.length );
  }


  /**
   * A null control from the factory stops the build with an exception instead of leaving a column
   * out.
   */
  protected TableColumnModel createColumnModel()
  {
    TableColumnModel tcm = new DefaultTableColumnModel();
    for ( int i = 0; i < m_properties.length; i++ ) {
      Control control = createControl( i );
      if ( control == null )
        throw new IllegalStateException( "Missing control" );
      // Each column takes its renderer, editor and header text from the field control made for
      // that property.
      tcm.addColumn( createTableColumn( i, control.getCellRenderer(), control.getCellEditor(), control.getHeaderText() ));
    }

    return tcm;
  }



  protected Control createControl( int index )
  {
    return FieldFactoryRegistry.getInstance().createField( m_listEditor, m_properties[ index ] );
  }


  protected TableColumn createTableColumn
    ( int index, TableCellRenderer tcr, TableCellEditor tce, String headerText )
  {
    TableCellEditor cellEditor = tce;
    TableColumn column;

    // Renderer and header text are required; only the editor may be absent.
    if ( tcr == null )
      throw new IllegalStateException( "Missing cell renderer" );

    if ( headerText == null )
      throw new IllegalArgumentException( "Missing column header text" );

    if ( cellEditor == null )
      // Renderer-only column
      cellEditor = new AntiCellEditor();

    // Columns start 75 pixels wide, and the model index equals the property index.
    column = new TableColumn( index, 75, tcr, cellEditor );
    column.setHeaderValue( headerText );

    return column;
  }



  protected void addButtons( ButtonedComponent bc )
  {
    // Buttons are added in the order New, Delete, then up and down when there is a sequence
    // property.
    bc.addButton( new AddButton() );
    bc.addButton( new DeleteButton() );

    if ( m_sequenceProperty != null ) {
      // Allow move up and down buttons
      SequenceButton downButton = new SequenceButton( "down.gif", "downx.gif", +1 );
      SequenceButton upButton = new SequenceButton( "up.gif", "upx.gif", -1 );
      // Each move button names the other as its next component, so focus can move to the partner
      // when one is disabled while focused.
      downButton.setNextComponent( upButton );
      upButton.setNextComponent( downButton );
      bc.addButton( upButton );
      bc.addButton( downButton );
    }
  }


  public FieldLayoutBuilder createSubPage( String category )
  {
    // Add a new panel to this control
    SubPage page = new SubPage( category );
    // Fields laid out through the returned builder belong to this page's controller, which setUp
    // later registers.
    m_pages.add( page );
    return page.getLayoutBuilder();
  }


  public FieldLayoutBuilder createSubPage()
  {
    // Add a new panel to this control
    return createSubPage( null );  // null category
  }




  private class DeleteButton extends JButton implements ActionListener, ListSelectionListener {

    public DeleteButton() {
      super( RESOURCES.getString( "deletebutton" ) );
      setName( "deletebutton" );
      setDefaultCapable(false);
      setMargin( new Insets(1, 1, 1, 1) );
      addActionListener( this );
      m_table.getSelectionModel().addListSelectionListener( this );

      // A button made while nothing is selected starts disabled.
      setEnabled(m_table.getSelectedRow() != -1);
    }

    public void actionPerformed( ActionEvent e ) {
      // Selection and editing column are read before deleting, because removing the row changes
      // both.
      int index = m_table.getSelectedRow();
      int editingColumn = m_table.getEditingColumn();
      m_table.removeEditor();

      m_listEditor.getCacheUser().deleteDataElement( m_listEditor.getCurrentElement() );

      // Move the selection to the next element
      int rowsLeft = m_table.getRowCount();
      // Keeps the same row position: deleting row 0 of three leaves index 0, now the former row 1;
      // deleting row 2 of three gives rowsLeft 2, so index drops to 1, the new last row.
      if ( rowsLeft > 0 ) {
        m_scrollPane.validate();
        if ( index >= rowsLeft )
          // Move selection to last item
          index -= 1;

        if (editingColumn != -1) {
          m_table.editCellAt(index, editingColumn);
        } else {
          m_table.setRowSelectionInterval( index, index );
        }
        this.requestFocus();
      } else {
        setEnabled(false);
        // look for other focusable component in this layout
        FocusManager.getCurrentManager().focusPreviousComponent(this);
      }
    }

    public void valueChanged( ListSelectionEvent e ) {
      setEnabled(m_table.getRowCount() != 0 && m_table.getSelectedRow() != -1);
    }
  }



  private class AddButton extends JButton implements ActionListener, IListListener {

    public AddButton() {
      super( RESOURCES.getString( "newbutton" ) );
      setName( "newbutton" );
      setDefaultCapable(false);
      // A click leaves the focus where it is: focus taken on the press can arrive after the action
      // and would end the table's edit of the new row.
      setRequestFocusEnabled(false);
      setMargin( new Insets(1, 1, 1, 1) );
      addActionListener( this );
      m_list.addListListener(this);
      // Only enabled while the list exists.
      setEnabled(m_list.hasList());
    }

    public void actionPerformed( ActionEvent e ) {

      IProjectCache cc = m_listEditor.getCacheUser();
      DataElement de = cc.createDataElement( m_listEditor.getType() );
      // Set reference and sequence values for list
      if ( m_sequenceProperty != null ) {
        // Append to end of list by adding 10 to current last element
        int last = m_list.size() - 1;
        if ( last >= 0 ) {
          DataElement lastElement = m_list.get( last );
          Integer sequence = (Integer)lastElement.getProperty( m_sequenceProperty );
          if ( sequence != null )
            de.setProperty( m_sequenceProperty, new Integer( sequence.intValue() + 10 ) );
        } else
          // List is empty : start sequence at 0
          de.setProperty( m_sequenceProperty, new Integer( 0 ) );
      }
      // Links the new element to the parent editor's current element through the reference
      // property.
      de.setProperty(m_list.getReferenceProperty(),
                     m_list.getParentEditor().getCurrentElement().getId() );

      // newly created element will be at last row
      int index = m_table.getRowCount() - 1;
      m_table.editCellAt(index, 0);
      m_table.requestFocus();
    }

    public void listChanged(ListEvent e) {
      setEnabled(e.getList().hasList());
    }
  }



  private class SequenceButton extends JButton implements ActionListener, ListSelectionListener, FocusListener, Runnable {

    /**
     * -1 for the up button, +1 for the down button.
     */
    private final int m_distance;
    private final int m_minSelection;
    private Component m_nextComponent;  // Component to focus after we are disabled

    public SequenceButton( String iconName, String disabledIconName, int distance ) {
      super( new ImageIcon( RESOURCES.getClass().getResource( iconName ) ));
      setDefaultCapable(false);
      setDisabledIcon
        ( new ImageIcon( RESOURCES.getClass().getResource( disabledIconName ) ));
      m_distance = distance;
      // Up needs a selected row of at least 1, down at least 0, before the row-count check in
      // setEnabled applies.
      m_minSelection = (distance < 0) ? -distance : 0;
      setMargin( new Insets(1, 1, 1, 1) );
      addActionListener( this );
      m_table.getSelectionModel().addListSelectionListener( this );

      setEnabled();
    }

    public void actionPerformed( ActionEvent e ) {
      try {
        int selectedRow = m_table.getSelectedRow();
        DataElement selectedDE = m_list.get( selectedRow );
        DataElement otherDE = m_list.get( selectedRow + m_distance);

        // Swap over the sequence numbers of the selected element
        // and the one above or below
        Object newSeq = otherDE.getProperty( m_sequenceProperty );
        otherDE.setProperty
          ( m_sequenceProperty, selectedDE.getProperty( m_sequenceProperty ) );
        selectedDE.setProperty( m_sequenceProperty, newSeq );
        // The selection follows the moved element, which stays the editor's current element
        int index = m_list.indexOf( selectedDE );
        m_table.setRowSelectionInterval( index, index );
      } catch ( IndexOutOfBoundsException iobe ) {
        // The selected row is the edge of the list.  Unlikely to occur as the button will
        // be disabled but we cover it anyway
        removeFocusListener( this );
      }
    }

    public void valueChanged( ListSelectionEvent e ) {
      setEnabled();
    }



    /**
     * A focused button that has a partner is not disabled at once: it listens for its focus loss
     * and queues run to clear the focus owner, and focusLost finishes the job.
     */
    public void setEnabled( boolean enabled ) {
    // Cannot disable the focused button in a pair.  Clear the focus later and,
    // once it is lost, move it to the next component and disable.
      if ( m_nextComponent != null && !enabled && hasFocus() ) {
        addFocusListener( this );
        SwingUtilities.invokeLater( this );
      } else {
        super.setEnabled( enabled );
      }
    }



    public void focusGained( FocusEvent e ) {
    // Can ignore
    }



    /**
     * Runs only after the deferred disable: it stops listening, hands focus to the partner, then
     * disables without going back through the override.
     */
    public void focusLost( FocusEvent e ) {
      removeFocusListener( this );
      m_nextComponent.requestFocus();
      super.setEnabled( false );
    }



    public void run() {
      KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();
    }



    private void setEnabled() {
      int selection = m_table.getSelectedRow();
      // With four rows and row 0 selected, up gets 0 >= 1, false, and down gets 0 + 1 < 4, true;
      // with row 3 selected, down gets 4 < 4, false.
      setEnabled( (selection >= m_minSelection) &&
                  (selection + m_distance < m_table.getRowCount() ));
    }



    public void setNextComponent(Component nextComponent) {
      m_nextComponent = nextComponent;
    }
}



  /**
   * One category page: a controller, a layout builder that feeds it, and a panel made on demand.
   */
  private static class SubPage {

    private String m_title;
    private DefaultController m_controller = new DefaultController();
    private FieldLayoutBuilder m_flb = new FieldLayoutBuilder(m_controller);
    private JPanel m_panel = null;

    public SubPage( String title ) {
      m_title = title;
    }

    public String toString() {
      // This text is what the category combo box shows; an untitled page shows a fixed placeholder
      // text.
      return (m_title == null) ? "NLS!null" : m_title;
    }



    public FieldLayoutBuilder getLayoutBuilder() {
      return m_flb;
    }



    public DefaultController getController() {
      return m_controller;
    }



    /**
     * Valid only after createPanel, which addToLayoutBuilder calls for every page.
     */
    public Component getComponent() {
      if ( m_panel == null )
        throw new IllegalStateException( "Panel needs to be initialised" );

      return m_panel;
    }



    /**
     * Each call makes a new panel and lays the builder's fields onto it.
     */
    public void createPanel() {
      m_panel = new JPanel();
      m_flb.addToPanel( m_panel );
    }
  }
}
