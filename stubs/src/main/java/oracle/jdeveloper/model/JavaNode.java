// Stand-in for the IDE host's node of a Java source file.
package oracle.jdeveloper.model;

import java.io.IOException;
import java.net.URL;

import oracle.ide.model.TextNode;
import oracle.jdeveloper.java.JavaManager;

/**
 * The node of a {@code .java} file. Its text is read when it is opened; saving writes the text only
 * if it was opened and changed, so saving never overwrites what the Java source model wrote; the
 * Java models then read the file again.
 */
public class JavaNode
  extends TextNode
{
  public JavaNode()
  {
  }

  public JavaNode(URL url)
  {
    super(url);
  }

  protected void saveImpl() throws IOException
  {
    if (isOpen() && isDirty())
    {
      super.saveImpl();
      JavaManager.fileChanged(getURL());
    }
  }
}
