/*
 * Drives the Java class diagram end to end in a started IDE. Before each test the project from
 * JCMStart gets four source files: the generic class A, which extends the abstract class B and
 * implements I, plus the enum E. Tests open diagrams through a wizard whose dialog answers with a
 * fixed name, drop source nodes or palette items, and edit, draw or delete shapes. They then check
 * both the diagram's shapes and the Java files on disk. Source changed outside the diagram is
 * reported with JavaManager.fileChanged and followed by JCMStart.settle before the diagram is
 * checked. Most tests end by requiring JCMStart.s_alerts to be empty; it is cleared in setUp.
 */
package oracle.bm.jcm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.List;

import oracle.bm.addinUtil.IDEAppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.BaseDiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.ListShape;
import oracle.bm.diagrammer.shape.TextShape;
import javax.swing.SwingUtilities;

import oracle.bm.jcm.jot.JCMAssociationAdapter;
import oracle.bm.jcm.jot.JCMJotUpdater;
import oracle.bm.jcm.jot.JCMUMLPropertyAdapter;
import oracle.bm.jcm.shape.JCMPackage;
import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceMethod;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import oracle.jdeveloper.java.JavaManager;

/**
 * The jobs of the Java class diagram ({@code oxd_jcm2}) on the source of the project's src
 * folder, from the add-ins started as the start does.
 */
public class JCMDiagramTest
{
  /**
   * Set in setUp before every test: the project and the four source files, which are written again
   * each time.
   */
  private Project m_project;
  private File m_a;
  private File m_b;
  private File m_i;
  private File m_e;

  /** The diagram wizard with the given file name typed into its dialog. */
  static JCMSoloModelWizard wizard(String name)
  {
    // The dialog is replaced, so the wizard runs without any user input. Whatever the other
    // arguments are, the answer is the given name with the oxd_jcm2 extension.
    return new JCMSoloModelWizard()
    {
      protected String doModelDialog(Project project, java.awt.Frame parent, String type, String fileName,
                                     String packageName, URL path, boolean ignoreCase)
      {
        return name + ".oxd_jcm2";
      }
    };
  }

  @BeforeEach
  public void setUp() throws Exception
  {
    m_project = JCMStart.start();
    // Cleared here so that alerts raised by an earlier test cannot fail a later one.
    JCMStart.s_alerts.clear();
    // A has a type parameter, a superclass, an interface, two fields, a constructor, a method and
    // a nested class, so a single drop fills every compartment. Its List<B> field gives the "A
    // references B" edge that later tests rely on.
    m_a = JCMStart.write(m_project, "p/A.java",
                         "package p;\n\nimport java.util.List;\n\npublic class A<T extends Number> extends B implements I\n{\n"
                         + "  private int x;\n  private List<B> bs;\n  public A() {}\n  public void m(String s) {}\n"
                         + "  public static class In {}\n}\n");
    m_b = JCMStart.write(m_project, "p/B.java", "package p;\n\npublic abstract class B\n{\n}\n");
    m_i = JCMStart.write(m_project, "p/I.java", "package p;\n\npublic interface I\n{\n  void run();\n}\n");
    m_e = JCMStart.write(m_project, "p/E.java", "package p;\n\npublic enum E\n{\n  X, Y;\n}\n");
  }

  private IDEAppContext dropAll(String name) throws Exception
  {
    IDEAppContext ctx = JCMStart.newDiagram(m_project, wizard(name));
    JCMStart.drop(ctx, JCMStart.javaNode(m_a), JCMStart.javaNode(m_b), JCMStart.javaNode(m_i), JCMStart.javaNode(m_e));
    return ctx;
  }

  @Test
  public void newDiagramSavesClosesAndReopens() throws Exception
  {
    IDEAppContext ctx = dropAll("saved");
    // The node is looked up by its URL so that the URL and file are still known after the diagram
    // is closed.
    JCMSoloNode node = (JCMSoloNode) NodeFactory.find(ctx.getContext().getNode().getURL());
    File file = new File(node.getURL().getPath());
    JCMStart.saveAndClose(ctx);
    // The diagram file exists on disk after saveAndClose.
    assertTrue(file.isFile());

    IDEAppContext reopened = JCMStart.open(node.getURL());
    // Opening the saved file gives a solo node again, so its node type survives the save.
    assertTrue(reopened.getContext().getNode() instanceof JCMSoloNode);
    Diagram d = reopened.getCurrentDiagram();
    assertNotNull(JCMStart.shape(d, "A"));
    // Edge shapes are found by labels such as "A extends B".
    assertNotNull(JCMStart.shape(d, "A extends B"));
    // Attribute entries are named class::field in source order, and they are the same after the
    // reopen.
    assertEquals(List.of("p.A::x", "p.A::bs"), JCMStart.entries(JCMStart.shape(d, "A"), "attributesOfClass"));
    assertEquals(List.of(), JCMStart.s_alerts);
  }

  @Test
  public void droppedSourceShowsClassesMembersAndEdges() throws Exception
  {
    Diagram d = dropAll("dropped").getCurrentDiagram();
    BaseDiagramShape a = JCMStart.shape(d, "A");
    // The type parameter T is listed as an entry of its own, in the same class::name form.
    assertEquals(List.of("p.A::T"), JCMStart.entries(a, "typeParamsOfClass"));
    assertEquals(List.of("p.A::x", "p.A::bs"), JCMStart.entries(a, "attributesOfClass"));
    // The constructor is listed as <init>, and parameter types are written fully qualified.
    assertEquals(List.of("p.A::<init>()", "p.A::m(java.lang.String)"), JCMStart.entries(a, "operationsOfClass"));
    // The nested class In is listed among the other information as a JID string.
    assertEquals(List.of("JID;;p;;A;;In"), JCMStart.entries(a, "otherInfoOfClass"));
    // Enum constants have their own compartment, in declaration order.
    assertEquals(List.of("p.E::X", "p.E::Y"), JCMStart.entries(JCMStart.shape(d, "E"), "enumValuesOfClass"));
    assertEquals(List.of("p.I::run()"), JCMStart.entries(JCMStart.shape(d, "I"), "operationsOfClass"));
    assertNotNull(JCMStart.shape(d, "A extends B"));
    assertNotNull(JCMStart.shape(d, "A implements I"));
    assertNotNull(JCMStart.shape(d, "A references B"));
    assertEquals(List.of(), JCMStart.s_alerts);
  }

  @Test
  public void paletteWritesNewSourceFilesAndFoldersAndRenamesPackages() throws Exception
  {
    // With p as the default package, the package made from the palette is then looked for as a
    // folder under src/p.
    oracle.jdeveloper.model.JavaProject.getInstance(m_project).setDefaultPackage("p");
    IDEAppContext ctx = JCMStart.newDiagram(m_project, wizard("palette"));
    JCMStart.paletteDrop(ctx, "JavaClass", 50, 50);
    JCMStart.paletteDrop(ctx, "JavaInterface", 300, 50);
    JCMStart.paletteDrop(ctx, "JavaEnum", 50, 300);
    JCMStart.paletteDrop(ctx, "JavaPackage", 300, 300);
    assertTrue(JCMStart.read(m_project, "Class1.java").contains("public class Class1"));
    assertTrue(JCMStart.read(m_project, "Interface1.java").contains("public interface Interface1"));
    assertTrue(JCMStart.read(m_project, "Enum1.java").contains("public enum Enum1"));
    File p = new File(m_project.getURL().getPath(), "src/p");
    // The package from the palette gets a folder whose name starts with "package", and exactly one
    // such folder has to exist.
    String[] made = p.list((dir, n) -> n.startsWith("package"));
    assertEquals(1, made.length);

    // renaming the package in place moves its folder and the classes in it
    JCMStart.write(m_project, "p/" + made[0] + "/X.java", "package p." + made[0] + ";\n\npublic class X\n{\n}\n");
    BaseDiagramShape pkg = JCMStart.shape(ctx.getCurrentDiagram(), made[0]);
    // Typing a qualified name into the package shape's name slot renames the package. Its old
    // folder disappears, and X's package declaration follows the new name.
    JCMStart.edit(JCMStart.view(ctx), ((TextShape) pkg.getShape("nameOfShape")).getSlot(0), "p.moved");
    assertFalse(new File(p, made[0]).exists());
    assertTrue(JCMStart.read(m_project, "p/moved/X.java").startsWith("package p.moved;"));
    assertEquals(List.of(), JCMStart.s_alerts);
  }

  @Test
  public void secondClassFromThePaletteInTheDefaultPackageTakesTheNextName() throws Exception
  {
    IDEAppContext ctx = JCMStart.newDiagram(m_project, wizard("twice"));
    JCMStart.paletteDrop(ctx, "JavaClass", 50, 50);
    // The second class dropped from the palette is named Class2, because Class1 already exists.
    JCMStart.paletteDrop(ctx, "JavaClass", 300, 50);
    assertTrue(JCMStart.read(m_project, "Class2.java").contains("public class Class2"));
    assertNotNull(JCMStart.shape(ctx.getCurrentDiagram(), "Class2"));
  }

  @Test
  public void edgesEditTheSource() throws Exception
  {
    JCMStart.write(m_project, "p/C.java", "package p;\n\npublic class C\n{\n}\n");
    JCMStart.write(m_project, "p/J.java", "package p;\n\npublic interface J\n{\n}\n");
    IDEAppContext ctx = JCMStart.newDiagram(m_project, wizard("edges"));
    // C and J are dropped together with B, and C has no relations to them yet. Each edge call that
    // follows draws an edge of the given registered type from the first shape to the second, and
    // the test checks what this writes into C.java.
    JCMStart.drop(ctx, JCMStart.javaNode(new File(m_b.getParentFile(), "C.java")),
                  JCMStart.javaNode(new File(m_b.getParentFile(), "J.java")), JCMStart.javaNode(m_b));
    Diagram d = ctx.getCurrentDiagram();
    BaseDiagramShape c = JCMStart.shape(d, "C");
    BaseDiagramShape b = JCMStart.shape(d, "B");
    BaseDiagramShape j = JCMStart.shape(d, "J");
    assertNotNull(JCMStart.edge(d, "JavaExtends", c, b));
    assertNotNull(JCMStart.edge(d, "JavaImplements", c, j));
    assertNotNull(JCMStart.edge(d, "JavaAssociation", c, b));
    assertNotNull(JCMStart.edge(d, "JavaAssociation$JavaAssCollection", c, j));
    String c2 = JCMStart.read(m_project, "p/C.java");
    // Extends and implements clauses are written with fully qualified names.
    assertTrue(c2.contains("public class C extends p.B implements p.J"), c2);
    assertTrue(c2.contains("p.B b;"), c2);
    // A collection association writes a raw java.util.Collection field, with an @associates tag
    // that names the element type.
    assertTrue(c2.contains("@associates <{p.J}>") && c2.contains("java.util.Collection j;"), c2);
    assertEquals(List.of(), JCMStart.s_alerts);
  }

  @Test
  public void implementsDrawnAgainLeavesTheInterfaceListAlone() throws Exception
  {
    Diagram d = dropAll("implementsTwice").getCurrentDiagram();
    JCMStart.edge(d, "JavaImplements", JCMStart.shape(d, "A"), JCMStart.shape(d, "I"));
    String a = JCMStart.read(m_project, "p/A.java");
    // The whole clause, up to the line end, is still exactly what setUp wrote.
    assertTrue(a.contains("extends B implements I\n"), a);
  }

  @Test
  public void renameAndEditInPlaceChangeTheSource() throws Exception
  {
    Diagram d = dropAll("rename").getCurrentDiagram();
    // The diagram that dropAll just opened is the current editor.
    IDEAppContext ctx = (IDEAppContext) EditorManager.getEditorManager().getCurrentEditor();
    BaseDiagramShape b = JCMStart.shape(d, "B");
    // Renaming B to q.Base moves the class into package q. The old file is deleted, and A gets an
    // import together with the new superclass name.
    JCMStart.edit(JCMStart.view(ctx), ((TextShape) b.getShape("nameOfShape")).getSlot(0), "q.Base");
    assertFalse(m_b.exists());
    assertTrue(JCMStart.read(m_project, "q/Base.java").contains("public abstract class Base"));
    String a1 = JCMStart.read(m_project, "p/A.java");
    assertTrue(a1.contains("import q.Base;") && a1.contains("extends Base implements I"), a1);
    BaseDiagramShape a = JCMStart.shape(d, "A");
    // Replacing the text of the field's slot rewrites the whole declaration, including its
    // modifier, type and name.
    JCMStart.edit(JCMStart.view(ctx), JCMStart.slot(a, "attributesOfClass", "p.A::x"), "protected long y");
    String a2 = JCMStart.read(m_project, "p/A.java");
    assertTrue(a2.contains("  protected long y;") && !a2.contains("int x"), a2);
    // The renamed field keeps its place before bs in the compartment.
    assertEquals(List.of("p.A::y", "p.A::bs"), JCMStart.entries(JCMStart.shape(d, "A"), "attributesOfClass"));
    BaseDiagramShape ref = JCMStart.shape(d, "A references Base");
    // Editing the reference edge's starbordName slot writes an @label tag onto the field in A; the
    // field keeps its name bs, and its element type follows the rename to Base.
    JCMStart.edit(JCMStart.view(ctx), ((TextShape) ref.getShape("starbordName")).getSlot(0), "parts");
    String a3 = JCMStart.read(m_project, "p/A.java");
    assertTrue(a3.contains("@label parts") && a3.contains("private List<Base> bs;"), a3);
    assertEquals(List.of(), JCMStart.s_alerts);
  }

  @Test
  public void fieldEditedInPlaceKeepsTheSpacesOfItsLiteralAndItsLineComment() throws Exception
  {
    // The field s shares its declaration with t. Its literal holds two spaces, and a line comment
    // follows the comma.
    JCMStart.write(m_project, "p/B.java", "package p;\n\npublic abstract class B\n{\n  String s = \"a  b\", // first\n    t;\n}\n");
    IDEAppContext ctx = dropAll("literal");
    JCMStart.edit(JCMStart.view(ctx), JCMStart.slot(JCMStart.shape(ctx.getCurrentDiagram(), "B"), "attributesOfClass", "p.B::s"),
                  shown -> "final " + shown);
    String b = JCMStart.read(m_project, "p/B.java");
    // Once the declaration is joined onto one line, the line comment becomes a block comment, and
    // the double space inside the literal is kept.
    assertTrue(b.contains("  final String s = \"a  b\", /* first */ t;\n"), b);
    assertEquals(List.of(), JCMStart.s_alerts);
  }

  @Test
  public void enumConstantsAreEditedAndAddedInPlace() throws Exception
  {
    IDEAppContext ctx = dropAll("constants");
    Diagram d = ctx.getCurrentDiagram();
    JCMStart.edit(JCMStart.view(ctx), JCMStart.slot(JCMStart.shape(d, "E"), "enumValuesOfClass", "p.E::X"), "W");
    ListShape list = (ListShape) JCMStart.shape(d, "E").getShape("enumValuesOfClass");
    // The list's last slot is used to add a value: text typed there becomes a new constant after
    // the existing ones.
    JCMStart.edit(JCMStart.view(ctx), list.getSlot(list.getSlotCount() - 1), "Z");
    assertTrue(JCMStart.read(m_project, "p/E.java").contains("W, Y, Z;"), JCMStart.read(m_project, "p/E.java"));
    // The first edit renamed X to W in place, so the order W, Y, Z follows the source.
    assertEquals(List.of("p.E::W", "p.E::Y", "p.E::Z"), JCMStart.entries(JCMStart.shape(d, "E"), "enumValuesOfClass"));
    assertEquals(List.of(), JCMStart.s_alerts);
  }

  @Test
  public void enumConstantsCompartmentTellsWhatItIsFor() throws Exception
  {
    ListShape list = (ListShape) JCMStart.shape(dropAll("tooltip").getCurrentDiagram(), "E").getShape("enumValuesOfClass");
    // The point lies far outside every entry, so the compartment's own tooltip is shown.
    assertEquals("Use this compartment to add a new enum value.",
                 list.getToolTipText(new java.awt.geom.Point2D.Float(-1000, -1000), false));
  }

  @Test
  public void fieldAndMethodAreAddedInPlaceToANewEnum() throws Exception
  {
    IDEAppContext ctx = JCMStart.newDiagram(m_project, wizard("enumfield"));
    // A new enum from the palette; no default package is set, so its file is read as Enum1.java.
    JCMStart.paletteDrop(ctx, "JavaEnum", 50, 50);
    ListShape constants = (ListShape) JCMStart.shape(ctx.getCurrentDiagram(), "Enum1").getShape("enumValuesOfClass");
    // Each compartment's last slot adds a new member, so the constant, the field and the method
    // each end up in the source.
    JCMStart.edit(JCMStart.view(ctx), constants.getSlot(constants.getSlotCount() - 1), "X");
    ListShape fields = (ListShape) JCMStart.shape(ctx.getCurrentDiagram(), "Enum1").getShape("attributesOfClass");
    JCMStart.edit(JCMStart.view(ctx), fields.getSlot(fields.getSlotCount() - 1), "int code");
    ListShape methods = (ListShape) JCMStart.shape(ctx.getCurrentDiagram(), "Enum1").getShape("operationsOfClass");
    JCMStart.edit(JCMStart.view(ctx), methods.getSlot(methods.getSlotCount() - 1), "void go()");
    String text = JCMStart.read(m_project, "Enum1.java");
    assertTrue(text.contains("X;") && text.contains("int code;") && text.contains("void go()"), text);
    assertEquals(List.of(), JCMStart.s_alerts);
  }

  @Test
  public void fieldIsAddedInPlaceToAnEnumWhoseConstantsEndWithAComma() throws Exception
  {
    IDEAppContext ctx = JCMStart.newDiagram(m_project, wizard("trailingComma"));
    JCMStart.paletteDrop(ctx, "JavaEnum", 50, 50);
    // Enum1 is rewritten so that its constant list ends with a comma and no semicolon. fileChanged
    // and settle then let the diagram take in the new source before the edit.
    File f = JCMStart.write(m_project, "Enum1.java", "public enum Enum1\n{\n  X, Y,\n}\n");
    JavaManager.fileChanged(f.toURI().toURL());
    JCMStart.settle();
    ListShape fields = (ListShape) JCMStart.shape(ctx.getCurrentDiagram(), "Enum1").getShape("attributesOfClass");
    JCMStart.edit(JCMStart.view(ctx), fields.getSlot(fields.getSlotCount() - 1), "int code");
    String text = JCMStart.read(m_project, "Enum1.java");
    // The new field has to follow a semicolon, which is added behind the trailing comma and gives
    // "X, Y,;".
    assertTrue(text.contains("X, Y,;") && text.contains("int code;"), text);
    assertEquals(List.of(), JCMStart.s_alerts);
  }

  @Test
  public void deleteRemovesTheSource() throws Exception
  {
    Diagram d = dropAll("delete").getCurrentDiagram();
    oracle.bm.diagrammer.util.BaseShapeSet set = new oracle.bm.diagrammer.util.BaseShapeSet();
    set.addShape(JCMStart.shape(d, "A implements I"));
    JCMStart.delete(d, set);
    // Deleting the implements edge removes "implements I" from A's declaration and leaves the
    // space before the line end.
    assertTrue(JCMStart.read(m_project, "p/A.java").contains("public class A<T extends Number> extends B \n{"));
    assertNull(JCMStart.shape(d, "A implements I"));
    set = new oracle.bm.diagrammer.util.BaseShapeSet();
    // Operations are addressed by their signature with fully qualified parameter types.
    set.addShape(JCMStart.slot(JCMStart.shape(d, "A"), "operationsOfClass", "p.A::m(java.lang.String)"));
    JCMStart.delete(d, set);
    assertFalse(JCMStart.read(m_project, "p/A.java").contains("void m("));
    File k = JCMStart.write(m_project, "p/K.java", "package p;\n\npublic class K\n{\n  public void two(int a, String b) {}\n}\n");
    // K is dropped into the current editor, which is the diagram that dropAll opened.
    JCMStart.drop((IDEAppContext) EditorManager.getEditorManager().getCurrentEditor(), JCMStart.javaNode(k));
    set = new oracle.bm.diagrammer.util.BaseShapeSet();
    // Two parameter types in an entry are separated by a comma and a space.
    set.addShape(JCMStart.slot(JCMStart.shape(d, "K"), "operationsOfClass", "p.K::two(int, java.lang.String)"));
    JCMStart.delete(d, set);
    assertFalse(JCMStart.read(m_project, "p/K.java").contains("two("));
    set = new oracle.bm.diagrammer.util.BaseShapeSet();
    set.addShape(JCMStart.shape(d, "E"));
    // Deleting a class shape deletes its source file and removes the shape from the diagram.
    JCMStart.delete(d, set);
    assertFalse(m_e.exists());
    assertNull(JCMStart.shape(d, "E"));
    assertEquals(List.of(), JCMStart.s_alerts);
  }

  @Test
  public void erasedClassLeavesTheOtherOpenDiagram() throws Exception
  {
    IDEAppContext other = JCMStart.newDiagram(m_project, wizard("eraseOther"));
    // E is also shown on a second diagram that stays open.
    JCMStart.drop(other, JCMStart.javaNode(m_e));
    Diagram d = dropAll("erase").getCurrentDiagram();
    oracle.bm.diagrammer.util.BaseShapeSet set = new oracle.bm.diagrammer.util.BaseShapeSet();
    set.addShape(JCMStart.shape(d, "E"));
    JCMStart.delete(d, set);
    assertFalse(m_e.exists());
    // Erasing E through one diagram removes its shape from the other open diagram as well.
    assertNull(JCMStart.shape(other.getCurrentDiagram(), "E"));
    assertEquals(List.of(), JCMStart.s_alerts);
  }

  @Test
  public void erasedClassLeavesAClosedDiagramAlone() throws Exception
  {
    IDEAppContext closed = JCMStart.newDiagram(m_project, wizard("eraseClosed"));
    JCMStart.drop(closed, JCMStart.javaNode(m_e));
    Diagram old = closed.getCurrentDiagram();
    // The diagram is closed, but its Diagram object is kept for the check below.
    JCMStart.saveAndClose(closed);
    Diagram d = dropAll("eraseAfterClose").getCurrentDiagram();
    oracle.bm.diagrammer.util.BaseShapeSet set = new oracle.bm.diagrammer.util.BaseShapeSet();
    set.addShape(JCMStart.shape(d, "E"));
    JCMStart.delete(d, set);
    assertFalse(m_e.exists());
    // The closed diagram is left alone, and its Diagram object still holds E's shape.
    assertNotNull(JCMStart.shape(old, "E"));
    assertEquals(List.of(), JCMStart.s_alerts);
  }

  @Test
  public void erasedClassClosesItsCodeEditor() throws Exception
  {
    Diagram d = dropAll("eraseEdited").getCurrentDiagram();
    // E's code editor is opened before the class is erased.
    CodeEditor editor = editSource(JCMStart.shape(d, "E"));
    oracle.bm.diagrammer.util.BaseShapeSet set = new oracle.bm.diagrammer.util.BaseShapeSet();
    set.addShape(JCMStart.shape(d, "E"));
    JCMStart.delete(d, set);
    assertFalse(m_e.exists());
    // Erasing the class also closes the editor that showed its source.
    assertFalse(EditorManager.getEditorManager().getEditors().contains(editor));
    assertEquals(List.of(), JCMStart.s_alerts);
  }

  @Test
  public void edgesOfAGoneClassResolveToNothing() throws Exception
  {
    IDEAppContext ctx = dropAll("gone");
    // Standard error is captured so that exceptions that are printed but swallowed during resolve
    // can be detected. The finally block restores it even when an assertion fails.
    java.io.PrintStream err = System.err;
    java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
    System.setErr(new java.io.PrintStream(printed, true));
    try
    {
      // as a diagram reopened after its class was deleted checks its edges
      assertNull(ctx.resolve(oracle.bm.data.ElementReference.createElementReference("p.Gone extends p.B", "JavaExtends")));
      assertNull(ctx.resolve(oracle.bm.data.ElementReference.createElementReference("p.Gone implements p.I",
                                                                                     "JavaImplements")));
    }
    finally
    {
      System.setErr(err);
    }
    // No printed stack trace or exception message may have appeared while resolving.
    assertFalse(printed.toString().contains("Exception"), printed.toString());
  }

  @Test
  public void followsSourceChangedOutside() throws Exception
  {
    Diagram d = dropAll("follow").getCurrentDiagram();
    // B gains a field on disk, outside the diagram. Only after fileChanged and settle does the
    // shape show the field.
    JCMStart.write(m_project, "p/B.java", "package p;\n\npublic abstract class B\n{\n  protected String name;\n}\n");
    JavaManager.fileChanged(m_b.toURI().toURL());
    JCMStart.settle();
    assertEquals(List.of("p.B::name"), JCMStart.entries(JCMStart.shape(d, "B"), "attributesOfClass"));
    assertEquals(List.of(), JCMStart.s_alerts);
  }

  @Test
  public void removedExtendsOfAnInterfaceTakesItsEdge() throws Exception
  {
    // J extends I, so dropping both gives an "J extends I" edge.
    File j = JCMStart.write(m_project, "p/J.java", "package p;\n\npublic interface J extends I\n{\n}\n");
    IDEAppContext ctx = JCMStart.newDiagram(m_project, wizard("ifaceExtends"));
    JCMStart.drop(ctx, JCMStart.javaNode(j), JCMStart.javaNode(m_i));
    assertNotNull(JCMStart.shape(ctx.getCurrentDiagram(), "J extends I"));
    JCMStart.write(m_project, "p/J.java", "package p;\n\npublic interface J\n{\n}\n");
    JavaManager.fileChanged(j.toURI().toURL());
    JCMStart.settle();
    // Once the clause is gone from the source, its edge disappears from the open diagram.
    assertNull(JCMStart.shape(ctx.getCurrentDiagram(), "J extends I"));
  }

  @Test
  public void interfaceExtendsEdgeReopensWithoutTheInvalidShapesPrompt() throws Exception
  {
    File j = JCMStart.write(m_project, "p/J.java", "package p;\n\npublic interface J extends I\n{\n}\n");
    IDEAppContext ctx = JCMStart.newDiagram(m_project, wizard("ifaceReopen"));
    JCMStart.drop(ctx, JCMStart.javaNode(j), JCMStart.javaNode(m_i));
    URL url = ctx.getContext().getNode().getURL();
    JCMStart.saveAndClose(ctx);
    java.util.concurrent.atomic.AtomicReference<String> seen = new java.util.concurrent.atomic.AtomicReference<>();
    // The helper clicks "Continue" if a dialog with that button appears, and is handed seen to
    // report it. seen staying null shows that no dialog came up while the diagram reopened.
    Thread answer = oracle.bm.addinUtil.IdeTestStart.clickWhenShown("Continue", seen);
    try
    {
      JCMStart.open(url);
    }
    finally
    {
      // The helper thread is stopped whether or not the open succeeded.
      answer.interrupt();
    }
    assertNull(seen.get());
  }

  @Test
  public void removedFieldTakesItsAssociationEdge() throws Exception
  {
    Diagram d = dropAll("unref").getCurrentDiagram();
    // A is rewritten without the bs field and without the type parameter, but still extends B and
    // implements I.
    JCMStart.write(m_project, "p/A.java", "package p;\n\npublic class A extends B implements I\n{\n  public void run() {}\n}\n");
    JavaManager.fileChanged(m_a.toURI().toURL());
    JCMStart.settle();
    // The reference edge goes with its field, while the implements edge stays.
    assertNull(JCMStart.shape(d, "A references B"));
    assertNotNull(JCMStart.shape(d, "A implements I"));
    assertEquals(List.of(), JCMStart.s_alerts);
  }

  @Test
  public void fieldRemovedWhileClosedTakesItsAssociationEdgeOnReopen() throws Exception
  {
    IDEAppContext ctx = dropAll("unrefClosed");
    URL url = ctx.getContext().getNode().getURL();
    JCMStart.saveAndClose(ctx);
    JCMStart.write(m_project, "p/A.java", "package p;\n\npublic class A extends B implements I\n{\n  public void run() {}\n}\n");
    JavaManager.fileChanged(m_a.toURI().toURL());
    // A prompt is allowed here; the helper clicks Continue if one shows, so the reopen does not
    // stall on it.
    Thread answer = oracle.bm.addinUtil.IdeTestStart.clickWhenShown("Continue", null);
    Diagram d;
    try
    {
      d = JCMStart.open(url).getCurrentDiagram();
    }
    finally
    {
      answer.interrupt();
    }
    // The edge of the field removed while the diagram was closed is gone after the reopen, and the
    // implements edge remains.
    assertNull(JCMStart.shape(d, "A references B"));
    assertNotNull(JCMStart.shape(d, "A implements I"));
  }

  /** Runs Go to Source on the shape, on the event thread as its menu item does; answers the code editor. */
  private static CodeEditor editSource(BaseDiagramShape shape) throws Exception
  {
    // invokeAndWait runs the action on the event thread. Checked exceptions are wrapped because
    // the Runnable cannot throw them, and invokeAndWait hands them back to the caller inside an
    // InvocationTargetException.
    SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        shape.getRegisteredElement().editSource(null, shape);
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    });
    // The editor may become current only after the event-thread action has returned, so this waits
    // for it before answering it.
    oracle.bm.addinUtil.IdeTestStart.waitFor("the code editor of " + shape + " to be current", () ->
      EditorManager.getEditorManager().getCurrentEditor() instanceof CodeEditor);
    return (CodeEditor) EditorManager.getEditorManager().getCurrentEditor();
  }

  @Test
  public void goToSourceOpensTheCodeEditorAtTheClass() throws Exception
  {
    Diagram d = dropAll("source").getCurrentDiagram();
    BaseDiagramShape a = JCMStart.shape(d, "A");
    CodeEditor editor = editSource(a);
    // The editor shows A's own source file.
    assertEquals(m_a.toURI().toURL().getPath(), editor.getContext().getNode().getURL().getPath());
    String text = editor.getTextComponent().getText();
    // The caret stands at the start of A's declaration.
    assertEquals(text.indexOf("public class A"), editor.getTextComponent().getCaretPosition());
  }

  @Test
  public void openCodeEditorShowsTheSourceTheDiagramWrote() throws Exception
  {
    IDEAppContext ctx = dropAll("shown");
    Diagram d = ctx.getCurrentDiagram();
    BaseDiagramShape a = JCMStart.shape(d, "A");
    CodeEditor editor = editSource(a);
    JCMStart.edit(JCMStart.view(ctx), JCMStart.slot(JCMStart.shape(d, "A"), "attributesOfClass", "p.A::x"),
                  "protected long y");
    // An edit made in the diagram shows at once in the open code editor's buffer.
    assertTrue(editor.getTextComponent().getText().contains("protected long y;"), editor.getTextComponent().getText());
    oracle.bm.diagrammer.util.BaseShapeSet set = new oracle.bm.diagrammer.util.BaseShapeSet();
    set.addShape(JCMStart.shape(d, "A implements I"));
    JCMStart.delete(d, set);
    // After the edge is deleted, the editor's whole text matches the file on disk.
    assertEquals(JCMStart.read(m_project, "p/A.java"), editor.getTextComponent().getText());
  }

  @Test
  public void renamedClassRenamesItsCodeEditorTab() throws Exception
  {
    IDEAppContext ctx = dropAll("tab");
    Diagram d = ctx.getCurrentDiagram();
    CodeEditor editor = editSource(JCMStart.shape(d, "B"));
    JCMStart.edit(JCMStart.view(ctx), ((TextShape) JCMStart.shape(d, "B").getShape("nameOfShape")).getSlot(0), "Base");
    javax.swing.JTabbedPane area = oracle.ide.Ide.getMainWindow().getEditorArea();
    // The tab title follows the renamed class's new file name.
    assertEquals("Base.java", area.getTitleAt(area.indexOfComponent(editor.getGUI())));
  }

  /**
   * Drills into a new package of the parent package ("" for a top-level one) holding X and the
   * interface Y; answers the package's diagram.
   */
  private IDEAppContext drillDown(String parent) throws Exception
  {
    // The default package decides where the palette makes the new package: under parent, or at the
    // top level when parent is empty.
    oracle.jdeveloper.model.JavaProject.getInstance(m_project).setDefaultPackage(parent);
    IDEAppContext ctx = JCMStart.newDiagram(m_project, wizard("drill" + parent));
    JCMStart.paletteDrop(ctx, "JavaPackage", 100, 100);
    File p = new File(m_project.getURL().getPath(), "src/" + parent);
    // The first folder whose name starts with "package" is taken as the one just made.
    String made = p.list((dir, n) -> n.startsWith("package"))[0];
    // For example, parent p and a made folder packageX give the folder p/packageX and the package
    // name p.packageX.
    String dir = parent.isEmpty() ? made : parent + "/" + made;
    String name = dir.replace('/', '.');
    JCMStart.write(m_project, dir + "/X.java", "package " + name + ";\n\npublic class X\n{\n  int n;\n}\n");
    JCMStart.write(m_project, dir + "/Y.java", "package " + name + ";\n\npublic interface Y\n{\n  void run();\n}\n");
    JCMPackage pkg = (JCMPackage) JCMStart.shape(ctx.getCurrentDiagram(), made);
    // doDrillDown runs on the event thread, as the shape's own action would, and failures are
    // wrapped so that invokeAndWait passes them back.
    SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        pkg.doDrillDown();
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    });
    IDEAppContext inner = oracle.bm.addinUtil.IdeTestStart.currentEditor(ctx, IDEAppContext.class, "the diagram of the package " + made);
    // The package's diagram is an oxd_java file under the model folder, on a path that mirrors the
    // package.
    assertTrue(inner.getContext().getNode().getURL().getPath().endsWith("/model/" + dir + "/" + made + ".oxd_java"));
    return inner;
  }

  @Test
  public void drillIntoPackageOpensItsDiagram() throws Exception
  {
    // Drills into a nested package and then into a top-level one.
    for (String parent : new String[] { "p", "" })
    {
      IDEAppContext inner = drillDown(parent);
      assertNotNull(JCMStart.shape(inner.getCurrentDiagram(), "X"));
      assertNotNull(JCMStart.shape(inner.getCurrentDiagram(), "Y"));
    }
    assertEquals(List.of(), JCMStart.s_alerts);
  }

  @Test
  public void associationKindsWriteTheirFields() throws Exception
  {
    IDEAppContext inner = drillDown("p");
    Diagram d = inner.getCurrentDiagram();
    BaseDiagramShape x = JCMStart.shape(d, "X");
    BaseDiagramShape y = JCMStart.shape(d, "Y");
    for (String kind : new String[] { "JavaAssArray", "JavaAssList", "JavaAssMap", "JavaAssSet" })
    {
      // Each association kind draws its own edge from X to Y.
      assertNotNull(JCMStart.edge(d, "JavaAssociation$" + kind, x, y), kind);
    }
    // The package's name is taken from the folder that holds its diagram.
    String pkg = new File(inner.getContext().getNode().getURL().getPath()).getParentFile().getName();
    String src = JCMStart.read(m_project, "p/" + pkg + "/X.java");
    // The array kind writes a typed array field, named y.
    assertTrue(src.contains("p." + pkg + ".Y[] y;"), src);
    for (String c : new String[] { "List y0;", "Map y1;", "Set y2;" })
    {
      // The other kinds write raw java.util fields, each tagged @associates with Y. The names y0,
      // y1 and y2 follow because y is already taken.
      assertTrue(src.contains("@associates <{p." + pkg + ".Y}>\n   */\n  java.util." + c), src);
    }
    assertEquals(List.of(), JCMStart.s_alerts);
  }

  @Test
  public void associatesTagWithoutTheWrapperOrTextGivesTheEdgeAndTheShape() throws Exception
  {
    // Customer's @associates tag names Order without the braces wrapper, and Note's tag is empty.
    File c = JCMStart.write(m_project, "p/Customer.java", "package p;\n\nimport java.util.List;\n\npublic class Customer\n{\n"
                            + "  /**\n   * @associates Order\n   */\n  private List orders;\n}\n");
    File o = JCMStart.write(m_project, "p/Order.java", "package p;\n\npublic class Order\n{\n}\n");
    File n = JCMStart.write(m_project, "p/Note.java", "package p;\n\nimport java.util.List;\n\npublic class Note\n{\n"
                            + "  /**\n   * @associates\n   */\n  private List lines;\n}\n");
    IDEAppContext ctx = JCMStart.newDiagram(m_project, wizard("associates"));
    JCMStart.drop(ctx, JCMStart.javaNode(c), JCMStart.javaNode(o), JCMStart.javaNode(n));
    Diagram d = ctx.getCurrentDiagram();
    assertNotNull(JCMStart.shape(d, "Customer references Order"), "the edge of the field tagged @associates Order");
    // The empty tag gives no edge, but Note is still drawn and its field still listed.
    assertNotNull(JCMStart.shape(d, "Note"), "the shape of Note, whose field has an empty @associates tag");
    assertEquals(List.of("p.Note::lines"), JCMStart.entries(JCMStart.shape(d, "Note"), "attributesOfClass"));
  }

  @Test
  public void associationEndMovedOntoAClassThatCannotBeWrittenStaysInItsClass() throws Exception
  {
    File c = JCMStart.write(m_project, "p/C.java", "package p;\n\npublic class C\n{\n  B b;\n}\n");
    // D is being edited: its method does not parse yet
    File dFile = JCMStart.write(m_project, "p/D.java", "package p;\n\npublic class D\n{\n  void draft()\n  {\n"
                                + "    int n = ;\n  }\n}\n");
    IDEAppContext ctx = JCMStart.newDiagram(m_project, wizard("moveEnd"));
    JCMStart.drop(ctx, JCMStart.javaNode(c), JCMStart.javaNode(dFile), JCMStart.javaNode(m_b));
    Diagram d = ctx.getCurrentDiagram();
    // The edge comes from C's field of type B.
    DiagramEdge edge = (DiagramEdge) JCMStart.shape(d, "C references B");
    EdgeTargetElement target = (EdgeTargetElement) JCMStart.shape(d, "D");
    // the source end dropped on D, as the edge tracker does
    SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        // The reparent runs under the diagram lock on the event thread, as the edge tracker does.
        JCMStart.view(ctx).getDoc().performDiagramLockedAction(() ->
        {
          edge.getRegisteredEdge().reparentEdge(edge, true, new RegisteredEdge.EdgeContext(
            (DiagramElementContainer) ((DiagramElement) target).getParentDiagramElement(), null, target, null, null, null));
          return Boolean.TRUE;
        });
      }
      catch (Exception e)
      {
        // D's file cannot be written: the move is refused
      }
    });
    JCMStart.settle();
    String text = JCMStart.read(m_project, "p/C.java");
    // C keeps its field, so the refused move changed nothing in C.java.
    assertTrue(text.contains("B b;"), "C.java after the refused move keeps its field: " + text);
  }

  @Test
  public void referenceTypeOfAnAssociationChangesToACollectionAndBack() throws Exception
  {
    JCMStart.write(m_project, "p/C.java", "package p;\n\npublic class C\n{\n  B b;\n}\n");
    // The association is found from the field's id alone, without any diagram.
    JCMAssociationAdapter assoc = JCMAssociationAdapter.findAssociation("p.C::b");
    // Changing to a collection rewrites the field as a raw Collection with an @associates tag.
    assertTrue(assoc.setReferenceType(JCMUMLPropertyAdapter.REFTYPE_COLLECTION), "the change to a collection");
    String text = JCMStart.read(m_project, "p/C.java");
    assertTrue(text.contains("@associates <{p.B}>") && text.contains("java.util.Collection b;"), text);
    assertTrue(assoc.setReferenceType(JCMUMLPropertyAdapter.REFTYPE_OBJECT), "the change back to an object");
    text = JCMStart.read(m_project, "p/C.java");
    // Changing back restores the typed field and removes the tag.
    assertTrue(text.contains("p.B b;") && !text.contains("@associates"), text);
  }

  @Test
  public void createConstructorWritesTheGivenParameters() throws Exception
  {
    JCMStart.write(m_project, "p/K.java", "package p;\n\npublic class K\n{\n  int n;\n  void set(String name, int n) {}\n}\n");
    SourceClass k = JavaManager.getJavaManager(m_project).getSourceClass("p.K");
    // The method is cloned with the class's source file as owner, and the clone's parameters serve
    // as the constructor's parameters.
    SourceMethod set = (SourceMethod) ((SourceMethod) k.getSourceMethods().get(0)).cloneSelf(k.getOwningSourceFile());
    JCMJotUpdater updater = new JCMJotUpdater(m_project, k);
    // prepare comes before the change, and commit writes the change into the file.
    updater.prepare();
    assertTrue(updater.createConstructor(set.getSourceParameters(), Modifier.PUBLIC, null));
    assertTrue(updater.commit());
    String text = JCMStart.read(m_project, "p/K.java");
    assertTrue(text.contains("public K(String name, int n)"), "K.java with the constructor of two parameters: " + text);
  }

  @Test
  public void oldJavaDiagramIsMigratedOnOpen() throws Exception
  {
    // an oxd_java diagram of before version 1.0: classes referred to by CID, no JCMDiagram version
    IDEAppContext ctx = drillDown("p");
    JCMNode node = (JCMNode) ctx.getContext().getNode();
    File file = new File(node.getURL().getPath());
    JCMStart.saveAndClose(ctx);
    // The version header is removed, and every JID value is rewritten into the older CID text of
    // the form "::p.<package>.<class>::<type>". This gives the diagram the shape of one saved
    // before version 1.0.
    String text = java.nio.file.Files.readString(file.toPath())
      .replace("<?Oracle-JDeveloper JCMDiagram=\"1.0\"?>\n", "")
      .replaceAll("class=\"o:b:JID\"(\\s+name=\"[^\"]*\"\\s+)type=\"(\\w+)\"(\\s+)value=\"JID;;p/(\\w+);;###;;(\\w+)\"",
                  "class=\"o:b:CID\"$1type=\"$2\"$3value=\"::p.$4.$5::$2\"");
    // Makes sure the rewrite matched, so that the open below really has to migrate the file.
    assertTrue(text.contains("::JavaInterface\"") && !text.contains("JCMDiagram") && !text.contains("o:b:JID"));
    java.nio.file.Files.writeString(file.toPath(), text);

    IDEAppContext opened = JCMStart.open(node.getURL());
    assertTrue(opened.getContext().getNode() instanceof JCMNode);
    Diagram d = opened.getCurrentDiagram();
    // The operation entries name the package by the folder that drillDown made.
    assertEquals(List.of("p.%s.Y::run()".formatted(file.getParentFile().getName())),
                 JCMStart.entries(JCMStart.shape(d, "Y"), "operationsOfClass"));
    // After the open, X's primary element refers to it by JID again, so the old references were
    // migrated.
    assertTrue(JCMStart.shape(d, "X").getPrimaryElement().getReferenceID() instanceof oracle.bm.jcm.resolve.JID);
    assertEquals(List.of(), JCMStart.s_alerts);
  }

  @Test
  public void currentJavaDiagramPassesTheProjectMigration() throws Exception
  {
    // an oxd_jcm2 diagram is written without a JCMDiagram version, so the project migration takes
    // it through the JCMDiagram migration, which must leave its JID references as they are
    IDEAppContext ctx = dropAll("current");
    URL url = ctx.getContext().getNode().getURL();
    File file = new File(url.getPath());
    JCMStart.saveAndClose(ctx);

    // Runs the project migrator over the whole project, as happens when a project is migrated.
    oracle.ide.migration.NodeMigrator.getNodeMigrator(oracle.ide.model.ProjectMigrator.MIGRATOR_NAME)
      .migrate(new oracle.ide.migration.MigrationInfo[] { new oracle.ide.migration.MigrationInfo(m_project, null) }, null);

    String migrated = java.nio.file.Files.readString(file.toPath());
    // The migration adds the JCMDiagram version to the file.
    assertTrue(migrated.contains("JCMDiagram=\"1.0\""));
    // The class reference keeps its JID form, and the edge keeps its plain text name.
    assertTrue(migrated.contains("value=\"JID;;p;;###;;A\"") && migrated.contains("value=\"p.A extends p.B\""));
    Diagram d = JCMStart.open(url).getCurrentDiagram();
    assertNotNull(JCMStart.shape(d, "A extends B"));
    assertNotNull(JCMStart.shape(d, "A references B"));
    assertEquals(List.of(), JCMStart.s_alerts);
  }

  @Test
  public void invalidRenameIsRefusedWithAnAlert() throws Exception
  {
    IDEAppContext ctx = dropAll("invalid");
    BaseDiagramShape b = JCMStart.shape(ctx.getCurrentDiagram(), "B");
    // "1B" is not a valid Java name, so the rename raises one alert and B's file stays where it
    // is.
    JCMStart.edit(JCMStart.view(ctx), ((TextShape) b.getShape("nameOfShape")).getSlot(0), "1B");
    assertEquals(1, JCMStart.s_alerts.size());
    assertTrue(JCMStart.s_alerts.get(0).contains("The element name is invalid"), JCMStart.s_alerts.get(0));
    assertTrue(m_b.exists());
  }

  @Test
  public void innerClassRenamedInPlaceToATakenNameIsRefused() throws Exception
  {
    File k = JCMStart.write(m_project, "p/K.java", "package p;\n\npublic class K\n{\n  class X {}\n  class Y {}\n}\n");
    IDEAppContext ctx = JCMStart.newDiagram(m_project, wizard("innerTaken"));
    JCMStart.drop(ctx, JCMStart.javaNode(k));
    // The shape is expanded so that its nested classes can be reached.
    oracle.bm.diagrammer.shape.BaseDiagramNode node = JCMStart.expand(JCMStart.shape(ctx.getCurrentDiagram(), "K"));
    BaseDiagramShape y = JCMStart.nested(node, "Y");
    // Renaming Y to X, a name that K already uses, is refused with an alert, and both the source
    // and the nested shape still hold Y.
    JCMStart.edit(JCMStart.view(ctx), ((TextShape) y.getShape("nameOfShape")).getSlot(0), "X");
    assertEquals(1, JCMStart.s_alerts.size());
    assertTrue(JCMStart.s_alerts.get(0).contains("A class with this name already exists"), JCMStart.s_alerts.get(0));
    assertTrue(JCMStart.read(m_project, "p/K.java").contains("class Y"), JCMStart.read(m_project, "p/K.java"));
    assertNotNull(JCMStart.nested(node, "Y"));
  }

  @Test
  public void extendsRefusesCyclesAndEnums() throws Exception
  {
    Diagram d = dropAll("cycle").getCurrentDiagram();
    oracle.bm.jcm.registry.RJCMExtends ext = (oracle.bm.jcm.registry.RJCMExtends) d.getRegisteredDiagram()
      .getRegisteredElement("JavaExtends");
    EdgeTargetElement a = (EdgeTargetElement) JCMStart.shape(d, "A");
    EdgeTargetElement b = (EdgeTargetElement) JCMStart.shape(d, "B");
    EdgeTargetElement e = (EdgeTargetElement) JCMStart.shape(d, "E");
    // B extending A would make a cycle, because A already extends B.
    assertFalse(ext.isValidConnection(b, a));
    // An enum can neither extend a class nor be extended by one.
    assertFalse(ext.isValidConnection(e, b));
    assertFalse(ext.isValidConnection(b, e));
  }
}
