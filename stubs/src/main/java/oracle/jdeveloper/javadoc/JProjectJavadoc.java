// Stand-in for the IDE host's Javadoc settings of a project.
package oracle.jdeveloper.javadoc;

/**
 * The Javadoc settings of a project. Its class name keys the settings stored with the project.
 */
public class JProjectJavadoc
{
  public JProjectJavadoc()
  {
  }
}
