/*
 * A panel holding one JScrollBar, placed by its own inner layout manager. The bar fills the area
 * inside the insets, minus a square at its trailing end as large as the panel's thickness and
 * minus a spacing gap. The orientation is fixed by the constructor, and any value other than
 * s_VERTICAL gives a horizontal bar.
 */
package oracle.bm.diagrammer.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
 * A panel holding a single scroll bar.  The bar's length is shortened by
 * the panel's thickness, leaving room at its end.
 */
public class ScrollContainer
    extends JPanel {
    // constants
    public static final int s_HORIZONTAL = 0;
    public static final int s_VERTICAL = 1;
    /**
     * Gap in pixels between the end of the bar and the reserved square; it is also added to the
     * minimum size along the bar's axis.
     */
    private static final int s_SPACING = 1;
    // attributes
    private final int m_orientation;

    /**
     * The panel's only child. The layout manager reaches it through getScrollBar rather than
     * through the parent argument.
     */
    private final JScrollBar m_bar;

    public ScrollContainer(int orientation) {
        super();
        // save attributes
        m_orientation = orientation;
        // configure container
        setLayout(new MyLayoutManager());
        // create bar
        m_bar =
                new JScrollBar((orientation == s_VERTICAL) ? JScrollBar.VERTICAL :
                               JScrollBar.HORIZONTAL);
        // add bar
        add(m_bar);
    }

    public JScrollBar getScrollBar() {
        return m_bar;
    }

    public boolean isVertical() {
        return (m_orientation == s_VERTICAL);
    }

    public boolean isHorizontal() {
        return !isVertical();
    }


    /**
     * A LayoutManager for a ScrollContainer
     */
    public final class MyLayoutManager
            implements LayoutManager {
        /**
         * An inner, non-static class: it reads the enclosing panel's orientation and bar, so it
         * lays out only that ScrollContainer, and it uses the parent argument only for its size
         * and insets.
         */
        protected MyLayoutManager() {
        }

        /**
         * Adding and removing components are ignored, because the layout places only the bar.
         */
        public void addLayoutComponent(String name, Component comp) {
        }

        public void layoutContainer(Container parent) {
            Dimension bounds = parent.getSize();
            Insets insets = parent.getInsets();
            bounds.width -= insets.left + insets.right;
            bounds.height -= insets.top + insets.bottom;
            // determine orientation
            if (!isVertical()) {
                // For example, a horizontal panel of 200x16 with no insets leaves 184 after the
                // 16-pixel square, and the bar is placed at (0,0) at 183x16. A vertical panel of
                // 16x200 gives a 16x183 bar.
                bounds.width -= bounds.height;
            } else {
                bounds.height -= bounds.width;
            }
            // configure the scroll bar
            if (!isVertical()) {
                // configure the scroll bar
                int x = 0;
                Dimension dim = new Dimension(bounds.width - s_SPACING, bounds.height);
                // The local x (and y in the vertical case) is always 0, so the bar starts at the
                // top-left corner inside the insets.
                getScrollBar().setBounds(x + insets.left, insets.top, dim.width,
                                         dim.height);
            } else {
                // configure the scroll bar
                int y = 0;
                Dimension dim = new Dimension(bounds.width, bounds.height - s_SPACING);
                getScrollBar().setBounds(insets.left, y + insets.top, dim.width,
                                         dim.height);
            }
        }

        public Dimension minimumLayoutSize(Container parent) {
            Dimension temp = getScrollBar().getMinimumSize();
            Dimension dim = new Dimension(temp.width, temp.height);
            if (!isVertical()) {
                dim.width += s_SPACING;
            } else {
                dim.height += s_SPACING;
            }
            return dim;
        }

        public Dimension preferredLayoutSize(Container parent) {
            // This is the panel's own getMinimumSize, which asks this manager's minimumLayoutSize
            // unless a minimum size has been set on the panel.
            return getMinimumSize();
        }

        public void removeLayoutComponent(Component comp) {
        }

    }

}
