/*
 * Japanese strings for shape messages. BaseDiagramEdge.name is a pattern with two placeholders,
 * {0} and {1}, filled by whatever formats it, and DataMissing.text keeps its trailing space.
 */
package oracle.bm.diagrammer.res;

import java.util.ListResourceBundle;

public class ShapeResource_ja extends ListResourceBundle {
    public ShapeResource_ja() {
    }

    public Object[][] getContents() {
        return theResources;
    }

    static final Object[][] theResources = new Object[][]{{"DataMissing.text", "データが見つかりません。 "}, {"BaseDiagramEdge.name", "{0} - {1}"}};
    public static final String DATAMISSING_TEXT = "DataMissing.text";
    public static final String BASEDIAGRAMEDGE_NAME = "BaseDiagramEdge.name";
}
