/*
 * Merges the graphical properties of several shapes into one editable set. The mask is the union
 * of the members' masks. A property slot is filled only when every member's non-null value for it
 * is equal, and stays at its default otherwise. copyBack then has each member pull the group's
 * values back through its own copyFrom.
 */
package oracle.bm.diagrammer.util;

public class GroupGraphicalProperties extends BaseGraphicalProperties {

    protected GraphicalProperties[] shapes;

    public GroupGraphicalProperties(GraphicalProperties shapes[]) {
        super();
        this.shapes = shapes;
        this.mask = 0;

        for (int i = 0; i < shapes.length; i++) {
            this.mask |= shapes[i].getPropertyMask();
        }

        int currentTest = 1;
        Object lastTemp = null;
        Object thisTemp = null;

        // currentTest starts at 1 and doubles each pass, so slot i is matched with mask bit 1<<i.
        // After 32 shifts currentTest becomes 0, so the later passes match no property.
        for (int i = 0; i < 255; i++) {
            if ((this.mask & currentTest) > 0) {
                if (shapes.length > 0) {
                    lastTemp = shapes[0].getPropertyObject(currentTest);
                }

                boolean differences = false;
                for (int j = 1; j < shapes.length; j++) {
                    thisTemp = shapes[j].getPropertyObject(currentTest);
                    // Null values are skipped, and the first non-null one becomes the value to
                    // compare against. For example, null, red, red stores red, but red, blue sets
                    // differences and leaves the slot unset.
                    if (lastTemp == null && thisTemp != null) {
                        lastTemp = thisTemp;
                    } else if (thisTemp != null) {
                        if (!lastTemp.equals(thisTemp)) {
                            differences = true;
                        }
                    }
                }

                if (!differences && (lastTemp != null)) {
                    properties[i] = lastTemp;
                }
            }
            currentTest = currentTest << 1;
        }
    }

    public void copyBack() {
        // reset each shape's properties to the new properties
        for (int j = 0; j < shapes.length; j++) {
            // Each member copies from this group, so edits made on the group reach every shape
            // only once this method runs.
            shapes[j].copyFrom(this);
        }
    }

    public int getCount() {
        return this.shapes.length;
    }
}
