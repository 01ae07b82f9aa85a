/*
 * Shows an alert whose error text runs to 80 lines, each made of the same stack frame repeated 8
 * times. A helper thread clicks OK once the dialog appears and records the dialog's bounds. The
 * test then checks that the box lies inside the screen's usable window bounds.
 */
package oracle.bm.util.alert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;

import oracle.bm.addinUtil.IdeTestStart;

import org.junit.jupiter.api.Test;

/** The message box that shows alerts. */
class CWAlertTest
{
  @Test
  void aLongTextScrollsInABoxThatStaysOnTheScreen() throws Exception
  {
    CWAlertData data = new CWAlertData();
    data.setPackageName("oracle.bm.diagrammer");
    data.setKey("ShapeCreateFailed");
    data.setErrorMessageText(("\tat oracle.bm.diagrammer.track.TrackerStack.processEvent(TrackerStack.java:231)".repeat(8)
                              + "\n").repeat(80));
    AtomicReference<Rectangle> box = new AtomicReference<>();
    Thread ok = IdeTestStart.clickWhenShown(JDialog.class, "OK", true, true, null, w -> box.set(w.getBounds()));
    assertEquals(CWAlert.s_YES, new CWAlert(data).showAlert(null));
    // Joining the clicking thread ensures the bounds were recorded before they are read.
    // box.toString() puts those bounds into the failure message.
    IdeTestStart.waitForClick(ok);
    assertTrue(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().contains(box.get()),
               box.toString());
  }
}
