// Stand-in for the IDE host's Java model: a package over the source path and the JDK.
package oracle.javatools.parser.java.v2.internal;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.javatools.parser.java.v2.model.SourceElement;

/**
 * A package: the top-level classes of its folders under the source roots and of the JDK's modules,
 * and the sub-packages of both.
 */
final class JpPackage
  implements JavaPackage
{
  private static Set<String> s_jdkPackages;

  private final JavaModel m_model;
  private final String m_name;

  JpPackage(JavaModel model, String name)
  {
    m_model = model;
    m_name = name;
  }

  private static synchronized Set<String> jdkPackages()
  {
    if (s_jdkPackages == null)
    {
      s_jdkPackages = new TreeSet<>();
      for (Module m : ModuleLayer.boot().modules())
      {
        s_jdkPackages.addAll(m.getPackages());
      }
    }
    return s_jdkPackages;
  }

  public boolean isSourceElement()
  {
    return false;
  }

  public SourceElement getSourceElement()
  {
    return null;
  }

  public String getName()
  {
    return Types.simpleName(m_name);
  }

  public String getQualifiedName()
  {
    return m_name;
  }

  public JavaPackage getOwningPackage()
  {
    if (m_name.isEmpty())
    {
      return null;
    }
    int dot = m_name.lastIndexOf('.');
    return new JpPackage(m_model, dot < 0 ? "" : m_name.substring(0, dot));
  }

  private String path()
  {
    return m_name.replace('.', File.separatorChar);
  }

  public Collection getDeclaredClasses()
  {
    Collection<Object> list = new ArrayList<>();
    Set<String> seen = new TreeSet<>();
    for (File root : m_model.getSourceRoots())
    {
      File[] files = new File(root, path()).listFiles((d, n) -> n.endsWith(".java"));
      if (files == null)
      {
        continue;
      }
      java.util.Arrays.sort(files);
      for (File f : files)
      {
        JpSourceFile sf = m_model.getSourceFile(f);
        if (sf == null)
        {
          continue;
        }
        for (Object c : sf.getSourceClasses())
        {
          if (seen.add(((JavaClass)c).getName()))
          {
            list.add(c);
          }
        }
      }
    }
    if (!m_name.isEmpty() && jdkPackages().contains(m_name))
    {
      for (String n : jdkClassNames())
      {
        if (seen.add(n))
        {
          BinClass c = BinClass.forName(m_name + "." + n);
          if (c != null)
          {
            list.add(c);
          }
        }
      }
    }
    return list;
  }

  /** The simple names of the JDK's top-level classes in this package. */
  private Set<String> jdkClassNames()
  {
    Set<String> names = new TreeSet<>();
    try
    {
      FileSystem jrt = FileSystems.getFileSystem(URI.create("jrt:/"));
      Path pkg = jrt.getPath("/packages", m_name);
      if (!Files.isDirectory(pkg))
      {
        return names;
      }
      try (DirectoryStream<Path> modules = Files.newDirectoryStream(pkg))
      {
        for (Path module : modules)
        {
          Path dir = jrt.getPath("/modules", module.getFileName().toString(), path().replace(File.separatorChar, '/'));
          if (!Files.isDirectory(dir))
          {
            continue;
          }
          try (DirectoryStream<Path> classes = Files.newDirectoryStream(dir, "*.class"))
          {
            for (Path c : classes)
            {
              String n = c.getFileName().toString();
              n = n.substring(0, n.length() - 6);
              if (n.indexOf('$') < 0 && !n.equals("module-info") && !n.equals("package-info"))
              {
                names.add(n);
              }
            }
          }
        }
      }
    }
    catch (IOException | RuntimeException e)
    {
      // without the runtime image the JDK's classes are not listed
    }
    return names;
  }

  public Collection getPackages()
  {
    Set<String> names = new TreeSet<>();
    for (File root : m_model.getSourceRoots())
    {
      File[] dirs = new File(root, path()).listFiles(File::isDirectory);
      if (dirs != null)
      {
        for (File d : dirs)
        {
          if (d.getName().matches("[\\p{javaJavaIdentifierStart}][\\p{javaJavaIdentifierPart}]*"))
          {
            names.add(d.getName());
          }
        }
      }
    }
    String prefix = m_name.isEmpty() ? "" : m_name + ".";
    for (String p : jdkPackages())
    {
      if (p.startsWith(prefix) && p.length() > prefix.length())
      {
        String rest = p.substring(prefix.length());
        int dot = rest.indexOf('.');
        names.add(dot < 0 ? rest : rest.substring(0, dot));
      }
    }
    Collection<Object> list = new ArrayList<>();
    for (String n : names)
    {
      list.add(new JpPackage(m_model, prefix + n));
    }
    return list;
  }

  public boolean equals(Object o)
  {
    return o instanceof JpPackage && ((JpPackage)o).m_name.equals(m_name)
      && ((JpPackage)o).m_model == m_model;
  }

  public int hashCode()
  {
    return m_name.hashCode();
  }

  public String toString()
  {
    return m_name;
  }
}
