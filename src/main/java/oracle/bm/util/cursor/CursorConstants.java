package oracle.bm.util.cursor;

import java.awt.Cursor;

/**
 * The cursor codes that trackers report and {@link CursorHandler} shows. They are the
 * predefined cursor types of {@link Cursor}.
 */
public interface CursorConstants
{
  int CURSOR_DEFAULT = Cursor.DEFAULT_CURSOR;
  int CURSOR_CROSSHAIR = Cursor.CROSSHAIR_CURSOR;
  int CURSOR_TEXT = Cursor.TEXT_CURSOR;
  int CURSOR_WAIT = Cursor.WAIT_CURSOR;
  int CURSOR_SW_RESIZE = Cursor.SW_RESIZE_CURSOR;
  int CURSOR_SE_RESIZE = Cursor.SE_RESIZE_CURSOR;
  int CURSOR_NW_RESIZE = Cursor.NW_RESIZE_CURSOR;
  int CURSOR_NE_RESIZE = Cursor.NE_RESIZE_CURSOR;
  int CURSOR_N_RESIZE = Cursor.N_RESIZE_CURSOR;
  int CURSOR_S_RESIZE = Cursor.S_RESIZE_CURSOR;
  int CURSOR_W_RESIZE = Cursor.W_RESIZE_CURSOR;
  int CURSOR_E_RESIZE = Cursor.E_RESIZE_CURSOR;
  int CURSOR_HAND = Cursor.HAND_CURSOR;
  int CURSOR_MOVE = Cursor.MOVE_CURSOR;
}
