package oracle.bm.util.alert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Alert texts from the message bundles, and throwables turned into alerts.
 */
class CWExceptionTest
{
  private static Locale s_locale;

  /** The texts checked are the English ones. */
  @BeforeAll
  static void useEnglish()
  {
    s_locale = Locale.getDefault();
    Locale.setDefault(Locale.ENGLISH);
  }

  @AfterAll
  static void restoreLocale()
  {
    Locale.setDefault(s_locale);
  }

  @Test
  void alertTextsComeFromThePackageMessageBundle()
  {
    CWAlertData data = new CWAlertData();
    data.setPackageName("oracle.bm.diagrammer");
    data.setKey("DeleteDiagram");
    data.setMsgParams(new String[] { "Main" });
    assertEquals("Do you want to delete diagram Main? ", data.getMessage());
    assertEquals("YesNo", data.getButtons());
    assertNull(data.getCause());

    CWAlertData saved = new CWAlertData();
    saved.setPackageName("oracle.bm.diagrammer");
    saved.setKey("SaveDiagram");
    assertEquals("W", saved.getType());
    assertEquals("diagrammer.SDiagram", saved.getCode());
  }

  @Test
  void errorTextStandsInForAMissingKey()
  {
    CWAlertData data = new CWAlertData();
    data.setErrorMessageText("Column name is empty");
    assertEquals("Column name is empty", data.getMessage());
  }

  @Test
  void alertsAndMessagesKeepTheirOrder()
  {
    CWException cwe = new CWException("oracle.bm.diagrammer", "UserAbortedSave");
    CWAlertData summary = new CWAlertData();
    summary.setPackageName("oracle.bm.diagrammer");
    summary.setKey("SaveDiagram");
    cwe.addAlert(summary);
    assertEquals(2, cwe.getAlertDatas().size());
    assertSame(summary, cwe.getAlertDatas().get(1));
    assertEquals("The diagram could not be saved. ",
                 ((CWExceptionData) cwe.getMessages().get(1)).getMessage());
  }

  @Test
  void throwablesBecomeAlertsOfTheirKind()
  {
    CWException npe = Util.returnException(new NullPointerException());
    CWAlertData data = (CWAlertData) npe.getAlertDatas().get(0);
    assertEquals("NullPointerException", data.getKey());
    assertTrue(data.getCause().contains("java.lang.NullPointerException"));
    assertTrue(npe.getCause() instanceof NullPointerException);

    CWException io =
      Util.returnException(new InvocationTargetException(new IOException("disk")));
    assertEquals("IOException", ((CWAlertData) io.getAlertDatas().get(0)).getKey());

    CWException original = new CWException();
    assertSame(original, Util.returnException(original));
    assertThrows(CWException.class, () -> Util.throwException("oracle.bm.diagrammer", "NoDefaultDrop"));
  }
}
