/*
 * Hands out drawing contexts and printer jobs, and keeps one default page format per orientation.
 * createDC returns a proxy context when there is no viewport transform. Otherwise it builds a base
 * context and wraps it when high contrast mode is on. getDefaultPageFormat builds a
 * locale-dependent format on first use and stores it through setDefaultPageFormat in a two-slot
 * array. A format a caller stored earlier is returned instead. The static letter format is the
 * fallback when building fails.
 */
package oracle.bm.render;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Locale;

import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRInsets;
import oracle.bm.render.geom.MRViewportTransform;
import oracle.bm.render.print.MRPageFormat;
import oracle.bm.render.print.MRPrinterJob;
import oracle.ide.natives.accessibility.HighContrast;

/**
 * 渲染库的工具箱类，负责创建绘图上下文和打印作业，并提供缺省页面格式。
 */
public class Toolkit {
    /**
     * getDefaultPageFormat treats index 1 as portrait and index 0 as landscape; any other index
     * throws ArrayIndexOutOfBoundsException in the accessors below.
     */
    private MRPageFormat[] m_overridePageFormat = new MRPageFormat[2];

    // We create this static dimension here so that it can be used even if all
    // of the dynamic code fails.
    protected static final MRPageFormat s_defaultPageFormat =
        new MRPageFormat() {
            public MRDimension getPageSize() {
                // Sizes are in hundredths of an inch, so this is an 8.5 by 11 inch page of 850 by
                // 1100 units.
                return new MRDimension(8.5f * 100, 11 * 100);
            }

            public String getPrinterName() {
                return null;
            }

            public MRDimension getImageableSize() {
                // The 50-unit insets on each side make up the difference: 50 + 750 + 50 = 850 and
                // 50 + 1000 + 50 = 1100.
                return new MRDimension(7.5f * 100, 10 * 100);
            }

            public Rectangle2D.Float getImageableArea() {
                return new Rectangle2D.Float(50, 50, 7.5f * 100, 10 * 100);
            }

            public Point2D.Float getImageableOffset() {
                return new Point2D.Float(50, 50);
            }

            public MRInsets getInsets() {
                return new MRInsets(50, 50, 50, 50);
            }

            public int getOrientation() {
                // The same value getDefaultPageFormat uses as the portrait index.
                return MRPageFormat.PORTRAIT;
            }
        };

    private static Toolkit s_defaultToolkit;
    public static Toolkit getDefaultToolkit() {
        if (s_defaultToolkit == null) {
            s_defaultToolkit = new Toolkit();
        }
        return s_defaultToolkit;
    }

    /**
     * Always returns the static letter format, ignoring the locale and any format stored through
     * setDefaultPageFormat.
     */
    public static MRPageFormat getDefaultQuickPageFormat() {
        return s_defaultPageFormat;
    }
    
    /**
     * Without a viewport transform a proxy context is returned and the other arguments are
     * ignored; otherwise graphics must be a Graphics2D or the cast throws ClassCastException.
     */
    public DrawingContext createDC(MRDrawingContextPreferences prefs, int type, Graphics graphics,
                                   MRViewportTransform vptx) {
        if (vptx == null) {
            return ProxyContext.newInstance();
        }
        DrawingContext dc = new BaseDrawingContext(prefs, type, (Graphics2D)graphics, vptx);
        if (HighContrast.isHighContrastModeEnabled()) {
            // 高对比度模式下返回 HCDrawingContext
            return new HCDrawingContext(prefs, dc);
        } else {
            return dc;
        }
    }

    public MRPrinterJob createPrinterJob() {
        return new MRPrinterJob();
    }

    /**
     * Replaces any format already stored for the orientation; rejecting null keeps a filled slot
     * from being emptied through this method.
     */
    public void setDefaultPageFormat(MRPageFormat myPageFormat,
                                     int orientation) {
        if (myPageFormat == null) {
            throw new IllegalArgumentException("Cannot make this null");
        }
        m_overridePageFormat[orientation] = myPageFormat;
    }

    /**
     * Returns true when a format is already stored for the orientation, whether a caller set it or
     * getDefaultPageFormat built it.
     */
    protected boolean isPageFormatDefaulted(int orientation) {
        return m_overridePageFormat[orientation] != null;
    }

    /**
     * Synchronized so that two concurrent calls of this method do not both build a format for the
     * same orientation.
     */
    public synchronized MRPageFormat getDefaultPageFormat(int orientation) {
        if (!isPageFormatDefaulted(orientation)) {
            MRPageFormat pf = null;
            // Only index 1 counts as portrait, so index 0 yields a landscape format.
            boolean isPortrait = (orientation == 1);
            try {
                //
                // If we're in the US, set the page format to a UI defined 
                // value in hundredths of an inch (Letter). Anywhere else,
                // use A4 dimensions.
                if (Locale.getDefault().equals(Locale.US)) {
                    pf = new MRPageFormat() {
                            public String getPrinterName() {
                                return null;
                            }
                         
                            public MRDimension getPageSize() {
                                // isPortrait is captured when the format is built, so each stored
                                // format answers for one fixed orientation.
                                if (isPortrait) {
                                    return new MRDimension(8.5f * 100, 11 * 100);
                                }
                                 else {
                                     // Landscape swaps the portrait sides, giving 1100 by 850.
                                     return new MRDimension(11 * 100, 8.5f * 100);
                                }
                         
                            }
                         
                            public MRDimension getImageableSize() {
                                if (isPortrait) {
                                    return new MRDimension(7.5f * 100, 10 * 100);
                                }
                                 else {
                                     return new MRDimension(10 * 100,
                                                            7.5f * 100);
                                }
                         
                            }
                         
                            public Rectangle2D.Float getImageableArea() {
                                if (isPortrait) {
                                    return new Rectangle2D.Float(50, 50, 7.5f *
                                                                 100,
                                                                 10 * 100);
                                }
                                 else {
                                     return new Rectangle2D.Float(50, 50,
                                                                  10 * 100,
                                                                  7.5f * 100);
                                }
                         
                            }
                         
                            public Point2D.Float getImageableOffset() {
                                return new Point2D.Float(50, 50);
                            }
                         
                            public MRInsets getInsets() {
                                return new MRInsets(50, 50, 50, 50);
                            }
                         
                            public int getOrientation() {
                                // Reports 1 or 0, the same values used as slot indexes in
                                // m_overridePageFormat.
                                return isPortrait ? 1 : 0;
                            }
                        };
                } else {
                    // These sizes are in points, not hundredths of an inch; 595.276 and 841.89 are
                    // the short and long A4 sides, swapped for landscape.
                    double width =
                        isPortrait ? 595.276 : 841.89;
                    double height =
                        isPortrait ? 841.89 : 595.276;

                    // Each imageable side is the page side minus two margins of x: 595.276 - 2 ×
                    // 70.8661 ≈ 453.543 and 841.89 - 2 × 70.8661 ≈ 700.157.
                    double swidth = isPortrait ? 453.543 : 700.157;
                    double sheight = isPortrait ? 700.157 :
                                     453.543;

                    double x = 70.8661;
                    double y = 70.8661;
                    boolean landscape = !isPortrait;
                    pf = new PageFormatJava2(width, height, swidth, sheight, x,
                                             y, landscape);
                }
                // Once stored, later calls skip the whole build, so a locale change after the
                // first call has no effect on this orientation.
                setDefaultPageFormat(pf, orientation);

            } catch (Throwable t) {
            }
        }

        // Any failure while building leaves the slot empty, so the static letter format is
        // returned and the build is tried again on the next call.
        if (m_overridePageFormat[orientation] != null) {
            return m_overridePageFormat[orientation];
        }

        return Toolkit.s_defaultPageFormat;
    }
}
